/*
 * Sends the user's chosen labels to the server. ChatLabelRequest serializes itself to JSON with
 * Gson as the body. The reply is read into a ChatLabelResponse, which carries only BaseResponse's
 * status. getResult returns 1 for a ret of "0" and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatLabel {

	public static class ChatLabelResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 3933647994786632855L;
		
	}
	
	public static class ChatLabelRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -1231849443605911503L;
		/**
		 * The JSON key is "labels", taken from the field name, though the accessors are named
		 * getLid/setLid. The field starts null, so Gson omits it from the body until it is set.
		 */
		private String labels;
		public String getLid() {
			return labels;
		}
		public void setLid(String lid) {
			this.labels = lid;
		}

		public ChatLabelRequest(){
			setCommandId(254);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showSetLabelUrl,  MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatLabelResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatLabelResponse response = (ChatLabelResponse) obj;
			if(response.getRet().equalsIgnoreCase("0")){
				ret = 1;
			}	
			return ret;
		}
		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			return gson.toJson(this);
		}
		
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
	}
}
