/*
 * Builds a request from ApiUrls.entreatPhotoUrl for a given user id and parses a reply carrying
 * user_id. The user id goes into the URL after the device info. It is also the only field declared
 * here that Gson writes into the JSON body. getResult returns 1 when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserIdInfo {
		
	public static class UserIdRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;
		private String userid;
		
		public UserIdRequest(){
			this.setCommandId(364);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
	
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public String getRequestUrl() {
			String url = ApiUrls.entreatPhotoUrl;
			// Arguments are device info first, then userid.
			return String.format(url, MoplusApp.getDeviceInfo(),getUserid());
		}
		
		@Override
		public int getRequestMethod() {			
			return 1;
		} 
	
		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Produces {"userid":"..."} from the one declared field when it is set; a null userid
			// is left out by Gson's default settings.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, UserIdResponse.class);
		}
	
		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise the result is 1 only when ret equals "0"
			// ignoring case.
			if(obj == null){
				return 0;
			}else{
				UserIdResponse pkt = (UserIdResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}	

	}
	
	public static class UserIdResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5465818853261357032L;
		private String user_id;

		public String getUser_id() {
			return user_id;
		}		
	}

}
