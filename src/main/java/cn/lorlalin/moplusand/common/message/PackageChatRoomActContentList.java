/*
 * Fetches the latest content list of a chat room activity over HTTP and reports the parsed JSON
 * reply. ChatRoomActContentListReq (command 236) builds a GET-style URL from userid, crid, actid,
 * uucid and size, sets request method 0 and a JSON content type, and returns the base class's
 * bytes for itself. makeServerToClientData parses the reply with Gson into
 * ChatRoomActContentListResp and sends one ResponseDispatcher.dispatch call, with errCode 0 for a
 * ret of "0" and 1 otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ContentInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomActContentList extends PackageBase {
	/**
	 * 直播室 最新T条文章列表
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	ChatRoomActContentListReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomActContentListReq) req;
	}

	public static class ChatRoomActContentListReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -6186755040121792731L;
		
		private String userid = "";//用户ID
		private String crid = "";//聊天室号
		private String actid = "";
		/**
		 * Has no default, unlike the fields above, so it stays null until it is set and is then
		 * sent as an empty parameter.
		 */
		private String uucid;//本地已有消息的最大ID。（如果本地没有消息则为空）
		private int size;//最大返回多少条消息    

		public ChatRoomActContentListReq() {
			setCommandId(236);
		}


		public String getActid() {
			return actid;
		}

		public String getCrid() {
			return crid;
		}

		public int getSize() {
			return size;
		}
		public String getUserid() {
			return userid;
		}
		public String getUucid() {
			return uucid;
		}
		public void setActid(String actid) {
			this.actid = actid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setSize(int size) {
			this.size = size;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public void setUucid(String uucid) {
			this.uucid = uucid;
		}

		@Override
		public byte[] makeClientToServerData() {

			// Each null string becomes an empty parameter, and the values are inserted as given.
			// Example: userid 7, crid 3, actid null, uucid null, size 20 gives
			// ...?userid=7&crid=3&actid=&uucid=&size=20.
			String body = String.format("http://api.example:9025/uplus-cr-http/chatroom/cr_actcontentlist?userid=%s&crid=%s&actid=%s&uucid=%s&size=%d",
					getUserid() == null ? "" : getUserid(),
					getCrid() == null ? "" : getCrid(), getActid() == null ? "" : getActid(),
							getUucid() == null ? "" : getUucid(),
							getSize());
			setRequestUrl(body);
			
			setRequestMethod(0);
			try {
				setContentType("application/json");
			} catch (Exception e) {
				e.printStackTrace();
				// On a content-type failure the reply path runs with null data, which dispatches
				// errCode 0 with a null response, and this method returns null.
				makeServerToClientData(null);
				return null;
			}
			
			// The base call comes after the URL, method and content type are set.
			super.makeClientToServerData();

			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			
			ChatRoomActContentListResp response = null;
			int errCode = 0;
			// Null data means no parsing and errCode 0. Otherwise a ret of "0" in any letter case
			// maps to 0 and anything else to 1; a missing ret throws NullPointerException.
			if (data != null) {
				response = new Gson().fromJson(data, ChatRoomActContentListResp.class);
				if (response.getResult().equalsIgnoreCase("0")) {
					errCode = 0;
				} else {
					errCode = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(errCode, response, this, getCommand(), getSeqID());
		}
	}

	public static class ChatRoomActContentListResp implements Serializable {
		/**
		 * 聊天室 单个活动的说说列表
		 */
		private static final long serialVersionUID = 1762501346159442034L;
		
		private String ret;	
		private String errorcode;   	
		private String errorinfo;
		
		private String actid;
		private String actname;
		private String acturl;
		/**
		 * Kept as a string exactly as the JSON gives it; nothing here converts it to a number.
		 */
		private String contentcount;
		/**
		 * Gson fills this field from the JSON key "uucid", but callers read and write it through
		 * getLastmsgid and setLastmsgid.
		 */
		private String uucid;
		private String more;
		private ContentInfo contents[];
		public String getActid() {
			return actid;
		}

		public String getActname() {
			return actname;
		}

		public String getActurl() {
			return acturl;
		}

		public String getContentcount() {
			return contentcount;
		}

		public ContentInfo[] getContents() {
			return contents;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		/**
		 * Returns the uucid value, which a caller can pass back as uucid in the next list request.
		 */
		public String getLastmsgid() {
			return uucid;
		}

		public String getMore() {
			return more;
		}

		public String getResult() {
			return ret;
		}
		public void setActid(String actid) {
			this.actid = actid;
		}

		public void setActname(String actname) {
			this.actname = actname;
		}

		public void setActurl(String acturl) {
			this.acturl = acturl;
		}

		public void setContentcount(String contentcount) {
			this.contentcount = contentcount;
		}

		public void setContents(ContentInfo[] contents) {
			this.contents = contents;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setLastmsgid(String uucid) {
			this.uucid = uucid;
		}

		public void setMore(String more) {
			this.more = more;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}

	}
}
