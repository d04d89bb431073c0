/*
 * Fetches the list of chat labels for a user. ChatLabelListRequest puts the device info and user
 * id in the URL, and getHttpEntity returns null. The JSON reply is parsed into
 * ChatLabelListResponse, whose labellist holds ChatLabelItem entries. ChatRoomInfo's response
 * reuses the same item type.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatLabelList {

	public static class ChatLabelListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 3933647994786632855L;
		/**
		 * Set only by Gson from the key "labellist", since there is no setter.
		 */
		ChatLabelItem[] labellist;
		
		public ChatLabelItem[] getList() {
			return labellist;
		}
	}
	/**
	 * Each public field maps to a JSON key of the same name, and all of them are kept as strings.
	 */
	public static class ChatLabelItem {
		public String lid;
		public String lname;
		public String vip;
		public String selected;
		public String fcolor;
		public String fsize;
		
	}
	
	public static class ChatLabelListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -1231849443605911503L;
		private String uid;

		public ChatLabelListRequest(){
			setCommandId(252);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}

		@Override
		public String getRequestUrl() {
			// uid has no default, so an unset uid is sent as "0" rather than as String.format's
			// "null".
			return String.format(ApiUrls.showLabelUrl,  MoplusApp.getDeviceInfo(), uid==null?"0":uid);
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatLabelListResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatLabelListResponse response = (ChatLabelListResponse) obj;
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
