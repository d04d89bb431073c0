/*
 * Builds the listener-side poll for a chat room's message list and turns the server's JSON reply
 * into a response object. The outer package holds one request. The request builds a query-string
 * URL from userid, crid and lastmsgid. When the reply arrives, it parses it with Gson into
 * ChatRoomListenerMsgListResp and hands it to ResponseDispatcher with a 0 or 1 status, the request
 * itself, its command and its sequence id. The response carries the message array, editor info and
 * a set of room counters, all kept as strings.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 听众轮询聊天室消息列表
 * */

public class PackageChatRoomListenerMsgList extends PackageBase {

	private static final long serialVersionUID = -8486032323823386345L;
	
	ChatRoomListenerMsgListReq req;

	public Req getReq() {
		return req;
	}

	public void setReq(Req req) {
		// The field is typed to the concrete request, so any other Req subclass passed here fails
		// the cast with a ClassCastException.
		this.req = (ChatRoomListenerMsgListReq) req;
	}
	
	public static class ChatRoomListenerMsgListReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 6782612588665745199L;
		
		/**
		 * The "" defaults keep the text null out of the URL when a setter is never called; a
		 * setter can still store null, which makeClientToServerData replaces with "".
		 */
		private String userid = "";
		private String crid = "";
		private String lastmsgid = "";
		/**
		 * isNeedClearOldSendedMsg and masterId never go into the URL; they only travel on the
		 * request object, which is passed to the dispatcher with the response.
		 */
		private boolean isNeedClearOldSendedMsg = false;
		private int masterId = 0;
		
		public ChatRoomListenerMsgListReq(){
			// The command id is fixed at construction, so every instance of this request type
			// carries the same id.
			setCommandId(207);
		}
		


		public String getCrid() {
			return crid;
		}

		public String getLastmsgid() {
			return lastmsgid;
		}
		
		public int getMasterId() {
			return masterId;
		}
		
		public String getUserid() {
			return userid;
		}

		public boolean isNeedClearOldSendedMsg() {
			return isNeedClearOldSendedMsg;
		}

		public byte[] makeClientToServerData() {

			// Each value is substituted as-is after the null check, so crid "12" with lastmsgid ""
			// ends the URL with crid=12&lastmsgid= and an empty last parameter.
			setRequestUrl(String.format("http://api.example:9025/uplus-cr-http/chatroom/cr_lmsglist?userid=%s&crid=%s&lastmsgid=%s", 
					getUserid() == null ? "" : getUserid(),
					getCrid() == null ? "" : getCrid(),
					getLastmsgid() == null ? "" : getLastmsgid()));
			// The URL, method code 0 and content type are all set before the base call and before
			// getBytes receives this object, so both see the filled-in request.
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}


		public void makeServerToClientData(String strjson) {
			// The base class gets the raw string before it is parsed here.
			super.makeServerToClientData(strjson);
			boolean isError = false;
			ChatRoomListenerMsgListResp resp = null;
			if (strjson != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(strjson, ChatRoomListenerMsgListResp.class);
				// A reply whose ret is not "0", ignoring case, is reported with status 1; for
				// example ret "0" gives 0 and ret "1001" gives 1.
				if( !resp.getRet().equalsIgnoreCase("0")){
					isError = true;
				}
			}
			
			// The parsed response is passed together with this request and its command and
			// sequence id.
			ResponseDispatcher.getInstance().dispatch(isError ? 1 : 0,
					resp, this, getCommand(), getSeqID());
		}




		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setLastmsgid(String lastmsgid) {
			this.lastmsgid = lastmsgid;
		}
		
		public void setMasterId(int masterId) {
			this.masterId = masterId;
		}
		
		public void setNeedClearOldSendedMsg(boolean isNeedClearOldSendedMsg) {
			this.isNeedClearOldSendedMsg = isNeedClearOldSendedMsg;
		}



		public void setUserid(String userid) {
			this.userid = userid;
		}
		
	}//end class.
	

	/**
	 * Gson fills this by field name, so each JSON key must match a field below, such as msgs, edit
	 * and ret; every counter arrives as a string and is not converted to a number here.
	 */
	public static class ChatRoomListenerMsgListResp implements Serializable{

		private static final long serialVersionUID = -501371036256936703L;

		ChatRoomMsg[] msgs;
		
		//主播消息发布者信息
		private CREditerInfo edit;
		
		private String show;
		private String lastshow;
		private String pv;
		private String lastmsgid;
		private String topcount;
		private String guestmsgtype;
		private String listenercount;
		private String listenertop;
		private String topguestcount;
		private String guest;
		private String fanscount;
		private String giftcount;
		private String guestcount;
		private String moremsg;
		private String errorcode;
		private String errorinfo;
		private String ret;

		/**
		 * The getter is named getEditer, but the field, and so the JSON key Gson reads, is edit.
		 */
		public CREditerInfo getEditer() {
			return edit;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getFanscount() {
			return fanscount;
		}

		public String getGiftcount() {
			return giftcount;
		}

		public String getGuest() {
			return guest;
		}

		public String getGuestcount() {
			return guestcount;
		}

		public String getGuestmsgtype() {
			return guestmsgtype;
		}

		public String getLastmsgid() {
			return lastmsgid;
		}

		public String getLastshow() {
			return lastshow;
		}

		public String getListenercount() {
			return listenercount;
		}

		public String getListenertop() {
			return listenertop;
		}

		public String getMoremsg() {
			return moremsg;
		}

		public ChatRoomMsg[] getMsgs() {
			return msgs;
		}

		public String getPv() {
			return pv;
		}

		public String getRet() {
			return ret;
		}

		public String getShow() {
			return show;
		}

		public String getTopcount() {
			return topcount;
		}

		public String getTopguestcount() {
			return topguestcount;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setFanscount(String fanscount) {
			this.fanscount = fanscount;
		}

		public void setGiftcount(String giftcount) {
			this.giftcount = giftcount;
		}

		public void setGuest(String guest) {
			this.guest = guest;
		}

		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}

		public void setGuestmsgtype(String guestmsgtype) {
			this.guestmsgtype = guestmsgtype;
		}

		public void setLastmsgid(String lastmsgid) {
			this.lastmsgid = lastmsgid;
		}

		public void setLastshow(String lastshow) {
			this.lastshow = lastshow;
		}

		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}

		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
		}

		public void setMoremsg(String moremsg) {
			this.moremsg = moremsg;
		}

		public void setMsgs(ChatRoomMsg[] msgs) {
			this.msgs = msgs;
		}

		public void setPv(String pv) {
			this.pv = pv;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setShow(String show) {
			this.show = show;
		}

		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}

		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}
		
		
		public static class CREditerInfo{
			
			public static class UserInfo{
				public String userid;
				public String nickname;
				public String avatarid;
				public String vip;
			}
			
			public UserInfo user;
			public String msgtype;
			public String status;
			
			/**
			 * Two editor infos are equal only when both have a user and their msgtype, status and
			 * user.userid match. The nickname, avatarid and vip fields are ignored, so the same
			 * user with a changed nickname still counts as equal, while two infos without a user
			 * are unequal unless they are the same object.
			 */
			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof CREditerInfo))
					return false;
				if (o == this)
					return true;

				CREditerInfo other = (CREditerInfo) o;
				// The other object's values pass through String.valueOf, so a null there becomes
				// the text "null" instead of throwing; a null msgtype or status on this side makes
				// the match fail.
				if (new StringBuilder(String.valueOf(other.msgtype)).toString().equals(msgtype)
						&& new StringBuilder(String.valueOf(other.status)).toString().equals(status)
						&& other.user != null && user != null
						&& new StringBuilder(String.valueOf(other.user.userid)).toString().equals(user.userid)
						) {
					return true;
				}
				return false;
			}
		}
		
	}//end class.
	
	/**
	 * 聊天室声音直播主播信息
	 * */
	public static class ChatRoomUser{
		public String userid;
		public String nickname;
		public String avatarid;
	}
	
	/**
	 * 聊天室开播停播编辑信息
	 * */
	public static class ChatRoomEdit{
		/**
		 * Unlike CREditerInfo, this class keeps msgtype and status as int.
		 */
		public ChatRoomUser user;
		public int msgtype;
		public int status;
	}


}//end class.
