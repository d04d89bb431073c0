/*
 * Builds the query-string request for command 241, which carries a chat room id, a uucid and an
 * event value, and turns the JSON reply into a ChatRoomSetContentBestResp. makeClientToServerData
 * sets the URL, method and content type before the base class and getBytes(this) run.
 * makeServerToClientData parses the reply and passes the error code, response, command and
 * sequence id to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomSetContentBest extends PackageBase{
	private static final long serialVersionUID = -422274076559147522L;
	ChatRoomSetContentBestReq req;
	public Req getReq(){
		return req;
	}
	/**
	 * The cast means that any Req other than a ChatRoomSetContentBestReq throws ClassCastException
	 * here.
	 */
	public void setReq(Req req){
		this.req = (ChatRoomSetContentBestReq) req;
	}

	public static class ChatRoomSetContentBestReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = 1446364384795353766L;

		private String crid="";//聊天室ID
		private String uucid="";
		private String event="";

		public ChatRoomSetContentBestReq() {
			setCommandId(241);
		}

		public String getCrid() {
			return crid;
		}

		public String getEvent() {
			return event;
		}

		public String getUucid() {
			return uucid;
		}

		/**
		 * Each null parameter is written as an empty string, so the query always keeps all three
		 * keys. For crid "7", a null uucid and event "1", the query ends crid=7&uucid=&event=1.
		 */
		@Override
		public byte[] makeClientToServerData() {
			String requestUrlString = String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_bestcontent?crid=%s&uucid=%s&event=%s",
		getCrid() == null ? "" : getCrid(),
				getUucid() == null ? "" : getUucid(),
				getEvent() == null ? "" : getEvent());
			this.setRequestUrl(requestUrlString);
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * Only a non-null reply is parsed. The error code is 1 when ret differs from "0" ignoring
		 * case, and 0 otherwise. A null reply dispatches 0 with no response object.
		 */
		@Override
		public void makeServerToClientData(String dataString) {
			super.makeServerToClientData(dataString);
			ChatRoomSetContentBestResp resp = null;
			int errorCode = 0;
			if(dataString != null){
				Gson gson = new Gson();
				resp = gson.fromJson(dataString,ChatRoomSetContentBestResp.class);
				if(!resp.getResult().equalsIgnoreCase("0")){
					errorCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}


		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setEvent(String event) {
			this.event = event;
		}

		public void setUucid(String uucid) {
			this.uucid = uucid;
		}
	}

	public static class ChatRoomSetContentBestResp implements Serializable {
		private static final long serialVersionUID = 7330671885672527160L;
		/**
		 * Gson fills these fields by name, so the JSON keys must be ret, errorcode and errorinfo
		 * for getResult and the other getters to see the values.
		 */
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
