/*
 * Fetches a list of chat records. ChatRecordListRequest has no parameters of its own: the URL is
 * built from the device info alone, and getHttpEntity returns null. The JSON reply is parsed into
 * ChatRecordListResponse, whose recs array holds ChatRecord entries. getResult returns 1 only when
 * ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatRecord;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatRecordList {
	
	public static class ChatRecordListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 1274972155167348385L;
		/**
		 * Gson fills this from the key "recs". The accessors are spelled getRescs/setRescs.
		 */
		private ChatRecord[] recs;
		public ChatRecord[] getRescs() {
			return recs;
		}
		public void setRescs(ChatRecord[] rescs) {
			this.recs = rescs;
		}
	}
	
	public static class ChatRecordListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 7662365801844643014L;
		public ChatRecordListRequest(){
			setCommandId(213);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showRecDescUrl,  MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatRecordListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatRecordListResponse response = (ChatRecordListResponse) obj;
			// A null response, or any ret other than "0", gives 0.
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
