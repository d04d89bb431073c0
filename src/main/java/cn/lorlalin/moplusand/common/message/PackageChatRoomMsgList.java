/*
 * Requests a chat room's message list for a user, a room and a last message id, and parses the
 * reply. ChatRoomMsgListReq places userid, crid and lastmsgid in the query string. When the reply
 * arrives, it decodes it with Gson into ChatRoomMsgListResp and passes it to ResponseDispatcher
 * with a 0 or 1 status. The response holds the messages, an array of room info of which only the
 * first entry is exposed, and the lastmsgid and moremsg values.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * *消息列表
 * */

public class PackageChatRoomMsgList extends PackageBase {

	private static final long serialVersionUID = -8646707691419700080L;
	
	ChatRoomMsgListReq req;

	public Req getReq() {
		return req;
	}

	public void setReq(Req req) {
		// The field is typed to the concrete request, so any other Req subclass passed here fails
		// the cast with a ClassCastException.
		this.req = (ChatRoomMsgListReq) req;
	}

	public static class ChatRoomMsgListReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = -4837085404388676318L;
		
		private String userid = "";
		private String crid = "";
		private String lastmsgid = "";
		/**
		 * masterId and isFirst are not part of the URL; they stay on the request, which the
		 * dispatcher receives along with the response.
		 */
		int masterId = 0;
		private boolean isFirst;
		
		public ChatRoomMsgListReq(){
			setCommandId(205);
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

		public boolean isFirst() {
			return isFirst;
		}

		public byte[] makeClientToServerData() {
			
			// Null values become "", so a request with only crid "7" set ends its URL with
			// userid=&crid=7&lastmsgid=.
			setRequestUrl(String.format("http://api.example:9025/uplus-cr-http/chatroom/cr_msglist?userid=%s&crid=%s&lastmsgid=%s", 
					getUserid() == null ? "" : getUserid(),
					getCrid() == null ? "" : getCrid(),
					getLastmsgid() == null ? "" : getLastmsgid()));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		public void makeServerToClientData(String strjson) {
			super.makeServerToClientData(strjson);
			boolean isError = false;
			ChatRoomMsgListResp resp = null;
			if ( strjson != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(strjson, ChatRoomMsgListResp.class);
				// A result other than "0", ignoring case, is reported with status 1; "0" gives
				// status 0.
				if( !resp.getResult().equalsIgnoreCase("0")){
					isError = true;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(isError ? 1 : 0,
					resp, this, getCommand(), getSeqID());
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}
		
		public void setFirst(boolean isFirst) {
			this.isFirst = isFirst;
		}

		public void setLastmsgid(String lastmsgid) {
			this.lastmsgid = lastmsgid;
		}
		
		public void setMasterId(int masterId) {
			this.masterId = masterId;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
		
	}//end class.
	


	public static class ChatRoomMsgListResp implements Serializable{

		private static final long serialVersionUID = 2656623337172593838L;
		
		/**
		 * Accessed through getMsglist and setMsglist, but Gson fills it by field name, so the JSON
		 * key is msgs, and likewise ret for getResult.
		 */
		ChatRoomMsg[] msgs;
		private ChatRoomInfo[] crinfo;
		private String actcontent;

		private String errorcode;
		private String errorinfo;
		private String lastmsgid;
		private String moremsg;
		private String ret;
		

		public String getActcontent() {
			return actcontent;
		}

		/**
		 * Only the first room info is exposed; a null or empty crinfo array gives null, so callers
		 * must check the result before use.
		 */
		public ChatRoomInfo getCrinfo() {
			if( crinfo != null && crinfo.length > 0){
				return crinfo[0];
			}
			return null;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getLastmsgid() {
			return lastmsgid;
		}

		public String getMoremsg() {
			return moremsg;
		}

		public ChatRoomMsg[] getMsglist() {
			return msgs;
		}

		public String getResult() {
			return ret;
		}

		public void setActcontent(String actcontent) {
			this.actcontent = actcontent;
		}
		
		public void setCrinfo(ChatRoomInfo[] crinfo) {
			this.crinfo = crinfo;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setLastmsgid(String lastmsgid) {
			this.lastmsgid = lastmsgid;
		}

		public void setMoremsg(String moremsg) {
			this.moremsg = moremsg;
		}

		public void setMsglist(ChatRoomMsg[] msgs) {
			this.msgs = msgs;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}

		
	}//end class.


}//end class.
