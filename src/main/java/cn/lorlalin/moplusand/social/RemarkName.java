/*
 * Looks up the remark name set for another user. RemarkNameRequest puts the device info and a
 * numeric uid into the URL and sends no body. It parses the reply into a RemarkNameResponse that
 * holds the remark name and the target user id.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RemarkName {
	public static class RemarkNameResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -4974910730492270135L;
		private String remark_name;
		/**
		 * Declared as long, so Gson must read a numeric value here. A value that cannot be read as
		 * a number makes fromJson throw instead of returning an object.
		 */
		private long to_user_id;
		
		public String getRemark_name() {
			return remark_name;
		}
		public long getTo_user_id() {
			return to_user_id;
		}
		
	}

	public static class RemarkNameRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -4914861201343120991L;
		/**
		 * Defaults to 0 when setUid is never called, and that 0 is then placed in the URL.
		 */
		private long uid;
		public long getUid() {
			return uid;
		}
		public void setUid(long uid) {
			this.uid = uid;
		}
		public RemarkNameRequest(){
			this.setCommandId(415);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}	

		@Override
		public String getRequestUrl() {
			// uid+"" turns the long into its decimal text, so 12345 becomes "12345" for the format
			// call.
			return String.format(ApiUrls.remarkUrl,MoplusApp.getDeviceInfo(),uid+"");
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			return gson.fromJson(ret, RemarkNameResponse.class);
		}
		
		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				RemarkNameResponse model = (RemarkNameResponse)obj;
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}

}
