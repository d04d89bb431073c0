/*
 * Builds the request that sets a chat room's edit status and turns the JSON reply into a result
 * for the dispatcher. The outer package holds one ChatRoomEditStatusReq. The request puts userid,
 * crid, msgtype and status into the query string, sets method code 1 and the form content type,
 * then hands itself to getBytes. When the reply arrives, makeServerToClientData parses it into
 * ChatRoomEditStatusResp. It then passes an error flag, the response, the request, its command and
 * its sequence id to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomEditStatus extends PackageBase {
	private static final long serialVersionUID = 6246974591933795155L;
	ChatRoomEditStatusReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException for any other Req subtype, so only a
		// ChatRoomEditStatusReq may be stored here.
		this.req = (ChatRoomEditStatusReq) req;
	}

	/**
	 * 聊天室编辑状态
	 */
	public static class ChatRoomEditStatusReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = -5858370495042063577L;
		private String userid = "";
		private String crid = "";
		private int msgtype;
		private int status;

		public ChatRoomEditStatusReq() {
			setCommandId(224);
		}

		@Override
		public byte[] makeClientToServerData() {

			// Null ids are written as empty values, and values are inserted without URL encoding.
			// For example userid "u1", crid null, msgtype 2 and status 1 give the query
			// userid=u1&crid=&msgtype=2&status=1.
			String url = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_editstatus?userid=%s&crid=%s&msgtype=%d&status=%d", userid==null?"":userid, crid==null?"":crid,msgtype,status);
			setRequestUrl(url);
			setRequestMethod(1);
			
			try {
				setContentType("application/x-www-form-urlencoded");
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null); // 直接执行失败响应
			}
			
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String responseText) {
			super.makeServerToClientData(responseText);
			int error = 0;
			ChatRoomEditStatusResp resp = null;
			
			if (responseText != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(responseText, ChatRoomEditStatusResp.class);
				// A ret of "0" in any letter case gives error 0 and any other value gives 1; with
				// a null responseText parsing is skipped and the dispatched response is null.
				error = resp.getResult().equalsIgnoreCase("0") ? 0 : 1;
			}
			
			ResponseDispatcher.getInstance().dispatch(error, resp, this, getCommand(), getSeqID());
		}
		
		
		public void setUserid(String mUserid) {
			userid = mUserid;
		}


		public void setCrid(String mCrid) {
			crid = mCrid;
		}

		public void setMsgtype(int msgtype) {
			this.msgtype = msgtype;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}
		
	}

	/**
	 * 聊天室编辑状态响应
	 */
	public static class ChatRoomEditStatusResp implements Serializable {

		private static final long serialVersionUID = -5096815130120584002L;

		private String ret;

		private String errorinfo;

		private String errorcode;

		private String crid;

		private String status;

		private String msgtype;

		public String getResult() {
			return ret;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getCrid() {
			return crid;
		}

		public String getStatus() {
			return status;
		}

		public String getMsgtype() {
			return msgtype;
		}

	}
}
