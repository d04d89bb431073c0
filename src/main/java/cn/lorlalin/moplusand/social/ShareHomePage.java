/*
 * Sends a share action to the server. SharePhotoRequest holds the shared page address, the target
 * user id, the source page type, and optional private-message and chat-room ids. getRequestUrl
 * picks one of four URL templates depending on which of msgId and chatRoomId are set, and no body
 * is sent. Gson parses the reply into ShareHomePageResponse, and getResult returns 1 only when
 * status is "ok" ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShareHomePage {
	//--------响应实体类--------
	public static class ShareHomePageResponse implements Serializable{
		private static final long serialVersionUID = 8270429413701382182L;
		String status;
		String content;
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
	
	//--------请求实体类--------
	public static class SharePhotoRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = 5099870216818941583L;
      
        String uid;				//被分享人用户userid
        String from_page;		//分享页面类型
        String share_home_page;	//分享地址
        
        String msgId;				//私信消息ID
        String chatRoomId;		//私信聊天室ID
        
        int index;
        String uucid;
        
        String photoid;
        
		public String getPhotoid() {
			return photoid;
		}

		public void setPhotoid(String photoid) {
			this.photoid = photoid;
		}
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
		
		public String getUucid() {
			// Returns an empty string for null, so the templates that take uucid never receive the
			// text null.
			return uucid != null ? uucid : "";
		}

		public void setUucid(String uucid) {
			this.uucid = uucid;
		}
		
		public String getMsgId() {
			return msgId;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public String getChatRoomId() {
			return chatRoomId;
		}

		public void setChatRoomId(String chatRoomId) {
			this.chatRoomId = chatRoomId;
		}



		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getShare_home_page() {
			return share_home_page;
		}

		public void setShare_home_page(String share_home_page) {
			this.share_home_page = share_home_page;
		}

		public String getFrom_page() {
			return from_page;
		}
		public void setFrom_page(String from_home_page) {
			this.from_page = from_home_page;
		}
		
		public SharePhotoRequest(){
			setCommandId(273);
		}
		
		
		@Override
		public String getRequestUrl() {
			// The full template, carrying both the message id and the chat-room id, is built first
			// and kept only when both ids are set; the branches below replace it otherwise. Unlike
			// uucid, a null page, uid or from_page is formatted as the text null.
			String url = String.format(ApiUrls.shareUrlFull, getShare_home_page(), getUid(), getFrom_page(), getMsgId(), getChatRoomId(), getUucid());
			if(getChatRoomId() == null && getMsgId() == null)
				url = String.format(ApiUrls.shareUrl, getShare_home_page(), getUid(), getFrom_page());
			else if(getMsgId() == null)
			{
				// This branch is taken when a chat room is set without a message id; shareUrlShow
				// takes no uucid.
				url = String.format(ApiUrls.shareUrlShow, getShare_home_page(), getUid(), getFrom_page(), getChatRoomId());
			}
			else if(getChatRoomId() == null)
			{
				// Example: msgId "m1" with chatRoomId null fails the first two tests and lands
				// here, using page, uid, from_page, "m1" and uucid.
				url = String.format(ApiUrls.shareUrlMessage, getShare_home_page(), getUid(), getFrom_page(), getMsgId(), getUucid());
			}
			return url;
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

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ShareHomePageResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				ShareHomePageResponse resp = (ShareHomePageResponse)obj;
				if(resp == null)
					return 0;
				// A null status returns 0 before equalsIgnoreCase is reached; content is never
				// consulted.
				if(resp.getStatus() == null)
					return 0;
				if(resp.getStatus().equalsIgnoreCase("ok"))
				{
					return 1;
				}
			}
			return 0;
		}
	}
}
