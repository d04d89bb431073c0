/*
 * Requests an entry check for a user and a chat room, and routes the answer to ResponseDispatcher.
 * ChatRoomInTicketReq builds a query URL from crid and userid, uses method code 0 with a JSON
 * content type and serialises itself with getBytes. makeServerToClientData parses the JSON into
 * ChatRoomInTicketResp, which holds only ret, errorinfo and errorcode. It sets the error flag to 0
 * only when ret equals "0" ignoring case.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomInTicket extends PackageBase {
	private static final long serialVersionUID = 7868108030543094293L;
	ChatRoomInTicketReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomInTicketReq) req;
	}

	/**
	 * 聊天室进入验证
	 */
	public static class ChatRoomInTicketReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 5099870216818941583L;

		private String userid = "";
		private String crid = "";

		public ChatRoomInTicketReq() {
			setCommandId(229);
		}

		@Override
		public byte[] makeClientToServerData() {
			// No null check is made, so a null crid or userid is written as the text null; crid
			// "5" and userid null give ?crid=5&userid=null. Both fields start as empty strings.
			String httpEntity = "?crid=";
			httpEntity += getCrid();
			httpEntity += "&userid=";
			httpEntity += getUserid();
			setRequestUrl("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_inticket" + httpEntity);
			setRequestMethod(0);
			setContentType("application/json");

			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String responseText) {
			super.makeServerToClientData(responseText);
			int error = 0;
			ChatRoomInTicketResp resp = null;

			if (responseText != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(responseText, ChatRoomInTicketResp.class);
				// A null responseText skips parsing, so the dispatcher receives a null response.
				error = resp.getResult().equalsIgnoreCase("0") ? 0 : 1;
			}

			ResponseDispatcher.getInstance().dispatch(error, resp, this, getCommand(), getSeqID());
		}

		public String getCrid() {
			return crid;
		}

		public String getUserid() {
			return userid;
		}


		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}

	/**
	 * 聊天室进入验证响应
	 */
	public static class ChatRoomInTicketResp implements Serializable {

		private static final long serialVersionUID = 8270429413701382182L;

		private String ret;
		private String errorinfo;
		private String errorcode;

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getResult() {
			return ret;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setResult(String result) {
			this.ret = result;
		}
	}
}
