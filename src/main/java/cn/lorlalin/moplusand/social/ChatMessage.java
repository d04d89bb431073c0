/*
 * Sends a message id and a chat room id to the server. ChatMessageRequest serializes its fields to
 * JSON with Gson as the body, and its URL holds only the device info. The reply is parsed into a
 * ChatMessageResponse with BaseResponse's status fields. getResult gives 1 for a ret of "0", else
 * 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatMessage {
	
	public static class ChatMessageResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -6860909872216340865L;
	}
	
	public static class ChatMessageRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -134993644680567306L;
		/**
		 * msgid starts null and is left out of the JSON body until it is set. crid defaults to ""
		 * and is always written.
		 */
		private String msgid;
		private String crid="";
		
		/**
		 * Unlike most packets here, this one sets no URL head type, so the HttpPacket setting
		 * stays in force.
		 */
		public ChatMessageRequest(){
			/*msgid: 消息ID
			crid: 数字，聊天室ID*/
			setCommandId(239);
		}
		
		public String getMsgid() {
			return msgid;
		}
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}
		public String getCrid() {
			return crid;
		}
		public void setCrid(String crid) {
			this.crid = crid;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showSaveContentUrl,  MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatMessageResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatMessageResponse response = (ChatMessageResponse) obj;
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
