/*
 * Fetches a list of user details from the server. BabyListRequest builds its URL from the device
 * info and a count, and getHttpEntity returns null, so nothing else is sent. getDePackageObj turns
 * the JSON reply into a BabyListResponse with Gson. getResult then maps that response to 1 when
 * the server's ret is "0", and to 0 otherwise or for a null response.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.UserDetail;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class BabyList {
	
	public static class BabyListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -4941142962776883483L;
		/**
		 * Gson fills this from the JSON key "babies". The accessors are spelled babys, but the key
		 * follows the field name.
		 */
		UserDetail[] babies;
		public UserDetail[] getBabys() {
			return babies;
		}
		public void setBabys(UserDetail[] babys) {
			this.babies = babys;
		}
	}
	
	public static class BabyListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -5846382536816603208L;
		private String userid = "";
		private String size = "";
		
		public BabyListRequest(){
			setCommandId(219);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getCount() {
			return size;
		}
		public void setCount(String count) {
			this.size = count;
		}

		@Override
		public String getRequestUrl() {
			// A null count becomes "", because String.format would otherwise insert the text
			// "null". The default "" passes through unchanged.
			return String.format(ApiUrls.showRecBabyUrl,  MoplusApp.getDeviceInfo(), getCount()==null?"":getCount());
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, BabyListResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			BabyListResponse response = (BabyListResponse) obj;
			if(response.getRet().equalsIgnoreCase("0")){
				ret = 1;
			}	
			return ret;
		}
		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}
		
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
	}
}
