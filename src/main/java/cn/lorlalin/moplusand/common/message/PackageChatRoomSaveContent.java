/*
 * Builds the query-string request for command 240, which carries a chat room id and a message id,
 * and turns the JSON reply into a ChatRoomSaveContentResp. The outer package holds a
 * ChatRoomSaveContentReq. makeClientToServerData puts the parameters into the URL and produces the
 * bytes. makeServerToClientData later parses the reply text and passes the error code, response,
 * command and sequence id to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomSaveContent extends PackageBase{
	private static final long serialVersionUID = -3601431246017514251L;
	ChatRoomSaveContentReq req;
	public Req getReq(){
		return req;
	}
	/**
	 * The cast means that any Req other than a ChatRoomSaveContentReq throws ClassCastException
	 * here.
	 */
	public void setReq(Req req){
		this.req = (ChatRoomSaveContentReq) req;
	}

	public static class ChatRoomSaveContentReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -134993644680567306L;
		private String msgid; //消息id
		private String crid = ""; //聊天室ID

		public ChatRoomSaveContentReq() {
			setCommandId(240);
		}

		public String getCrid() {
			return crid;
		}

		public String getMsgid() {
			return msgid;
		}

		/**
		 * A null id is written as an empty string, and values go into the query as they are
		 * stored. If setContentType throws, a null reply is dispatched through
		 * makeServerToClientData(null) and null is returned instead of bytes.
		 */
		@Override
		public byte[] makeClientToServerData() {
			String requestUrlString = String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_savecontent?crid=%s&msgid=%s",
					getCrid() == null ? "" : getCrid(),
					getMsgid() == null ? "" : getMsgid());
			this.setRequestUrl(requestUrlString);
			this.setRequestMethod(0);
			try
			{
				this.setContentType("application/json");
			}
			catch(Exception e){
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null dataString dispatches errorCode 0 with a null response. Otherwise the JSON is
		 * parsed, and any ret other than "0" (ignoring case) gives errorCode 1. For example,
		 * {"ret":"0"} dispatches 0 and {"ret":"3"} dispatches 1.
		 */
		@Override
		public void makeServerToClientData(String dataString) {
			super.makeServerToClientData(dataString);
			ChatRoomSaveContentResp resp = null;
			int errorCode = 0;
			if(dataString != null){
				Gson gson = new Gson();
				resp = gson.fromJson(dataString,ChatRoomSaveContentResp.class);
				if(!resp.getResult().equalsIgnoreCase("0")){
					errorCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}


		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}
	}

	public static class ChatRoomSaveContentResp implements Serializable {
		private static final long serialVersionUID = -6860909872216340865L;
		private String ret;
		private String errorcode;
		private String errorinfo;

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		/**
		 * "0" 表示成功
		 * @return
		 */
		public String getResult() {
			return ret;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}
	}
}
