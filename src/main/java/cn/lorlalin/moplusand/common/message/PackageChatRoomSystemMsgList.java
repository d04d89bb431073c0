/*
 * Requests a list of ChatRoomMsg entries for command 230, keyed by user id, chat room id and last
 * message id, and parses the JSON reply into a ChatRoomSystemMsgListResp. Callers set the
 * parameters on the request. makeClientToServerData puts them into the query string and produces
 * the bytes. makeServerToClientData parses the reply text and hands the error code and response to
 * ResponseDispatcher along with the command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomSystemMsgList extends PackageBase{
	private static final long serialVersionUID = 4234323304230934849L;
	ChatRoomSystemMsgListReq req;
	public Req getReq(){
		return req;
	}
	/**
	 * The cast means that any Req other than a ChatRoomSystemMsgListReq throws ClassCastException
	 * here.
	 */
	public void setReq(Req req){
		this.req = (ChatRoomSystemMsgListReq) req;
	}

	public static class ChatRoomSystemMsgListReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 5867500612936516842L;
		private String userid = "";
		private String crid = "";
		private String lastmsgid = "";
		private int masterId=0;

		public ChatRoomSystemMsgListReq() {
			setCommandId(230);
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

		/**
		 * The fields start as empty strings, and a null value is also written as empty. For userid
		 * "u1", crid "c2" and no lastmsgid, the query ends userid=u1&crid=c2&lastmsgid=.
		 */
		@Override
		public byte[] makeClientToServerData() {
			String requestUrlString = String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_smsglist?userid=%s&crid=%s&lastmsgid=%s",
					getUserid() == null ? "" : getUserid(),
					getCrid() == null ? "" : getCrid(),
					getLastmsgid() == null ? "" : getLastmsgid());
			this.setRequestUrl(requestUrlString);
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * This reply is checked through getRet. errorCode is 1 only when a parsed reply has a ret
		 * other than "0" ignoring case. A null reply dispatches 0 with a null response.
		 */
		@Override
		public void makeServerToClientData(String dataString) {
			super.makeServerToClientData(dataString);
			ChatRoomSystemMsgListResp resp = null;
			int errorCode = 0;
			if(dataString != null){
				Gson gson = new Gson();
				resp = gson.fromJson(dataString,ChatRoomSystemMsgListResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errorCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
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

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}

	/**
	 * Gson fills these fields from JSON keys of the same names. lastmsgid and moremsg arrive as
	 * text rather than numbers or booleans. msgs stays null when the reply has no msgs key.
	 */
	public static class ChatRoomSystemMsgListResp implements Serializable {
		private static final long serialVersionUID = 1986884014909129188L;
		private String ret;
		private String errorcode;
		private String errorinfo;
		private String lastmsgid;
		private String moremsg;
		private ChatRoomMsg[] msgs;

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
		public ChatRoomMsg[] getMsgs() {
			return msgs;
		}
		public String getRet() {
			return ret;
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

		public void setMsgs(ChatRoomMsg[] msgs) {
			this.msgs = msgs;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

	}
}
