/*
 * Builds the request that sends an event about inviting a listener onto the mic, and routes the
 * JSON reply to the ResponseDispatcher singleton. ChatRoomInviteGuestReq puts userid, crid,
 * guestid and the integer event into the query string of a fixed URL. It stores request method 1
 * and a form content type, then returns getBytes(this). makeServerToClientData parses the reply
 * into ChatRoomInviteGuestResp and dispatches code 0 or 1 with it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 邀请上麦
 */
public class PackageChatRoomInviteGuest extends PackageBase{

	private static final long serialVersionUID = 6246974591933795155L;
	ChatRoomInviteGuestReq req;
	
	@Override
	public cn.lorlalin.moplusand.common.message.Req getReq() {
		return req;
	};
	@Override
	public void setReq(cn.lorlalin.moplusand.common.message.Req req) {
		this.req = (ChatRoomInviteGuestReq) req;
	}

	/**
	 * 主播邀请听友上麦
	 */
	public static class ChatRoomInviteGuestReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -5858370495042063577L;

		private String userid = "";//主播用户ID
		private String crid = "";//聊天室ID
		private String guestid = "";//邀请的听友ID

		/**
		 *
	    	event                                         0     邀请听友上麦
	     	event                                         1     听友同意上麦
	     	event                                         2     听友拒绝上麦
		 */

		private int event;

		public ChatRoomInviteGuestReq() {
			super();
			setCommandId(225);
		}

		@Override
		public byte[] makeClientToServerData() {
			// event is formatted with %d and, as an int that was never set, defaults to 0, while
			// null strings become empty. Example: userid "5", crid "8", guestid "9" and event 1
			// give userid=5&crid=8&guestid=9&event=1. Values go in without URL encoding.
			String url = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_inviteguest?userid=%s&crid=%s&guestid=%s&event=%d",
	                ((userid == null) ? "" : userid),
	                ((crid == null) ? "" : crid),
	                ((guestid == null) ? "" : guestid),
	                event
	            );
			setRequestUrl(url);
			setRequestMethod(1);
			try {
				setContentType("application/x-www-form-urlencoded");
			} catch (Exception e) {
				e.printStackTrace();
				// If setting the content type throws, the stack trace is printed and
				// makeServerToClientData(null) dispatches code 0 with a null response; building
				// still continues and the bytes are still returned.
				makeServerToClientData(null);
			}
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String message) {
			super.makeServerToClientData(message);
			ChatRoomInviteGuestResp resp = null;
			boolean fail = false;
			if(message != null){
				//json解析
				Gson gson = new Gson();
				resp =  gson.fromJson(message, ChatRoomInviteGuestResp.class);
				// getResult reads the field ret, which Gson fills from the JSON key ret; any value
				// but "0", compared ignoring case, becomes code 1, and a null message skips
				// parsing and dispatches 0.
				if(!resp.getResult().equalsIgnoreCase("0")){
					fail = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(fail?1:0, resp, this, getCommand(), getSeqID());
		}

		public String getUserid() {
			return userid;
		}

		public String getCrid() {
			return crid;
		}

		/**
		 * 邀请的听友ID
		 * @return
		 */
		public String getGuestid() {
			return guestid;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		/**
		 * 
		 * @param guestid 邀请的听友ID
		 */
		public void setGuestid(String guestid) {
			this.guestid = guestid;
		}

		/**
		 * 
		 * 
	    	event                                         0     邀请听友上麦
	     	event                                         1     听友同意上麦
	     	event                                         2     听友拒绝上麦
	     	
		 * @param event
		 */
		public void setEvent(int event) {
			this.event = event;
		}
		
		public int getEvent() {
			return event;
		}
	}

	/**
	 * 主播邀请听友上麦
	 */
	public static class ChatRoomInviteGuestResp implements Serializable {
		private static final long serialVersionUID = -5096815130120584002L;
		/**
		 * The class has no setters: Gson writes these private fields directly by name, so each
		 * field name must equal its JSON key.
		 */
		private String msgtype;
		private String ret;
		private String crid;


		private String errorcode;
		private String errorinfo;

		private String status;

		public String getCrid() {
			return crid;
		}

		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}

		public String getMsgtype() {
			return msgtype;
		}
		public String getResult() {
			return ret;
		}
		public String getStatus() {
			return status;
		}
	}
	
}
