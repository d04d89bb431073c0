/*
 * Submits a chat room application for a user with a QQ number and mobile number, and reports the
 * server's JSON answer. ChatRoomApplyReq (command 200) puts the three fields into a form-encoded
 * entity, sets a fixed apply URL and request method 1, and returns the base class's bytes for
 * itself. makeServerToClientData parses the reply with Gson into ChatRoomApplyResp and sends one
 * dispatch with errCode 0 or 1.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomApply extends PackageBase {
	/**
	 * 聊天室申请
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	ChatRoomApplyReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomApplyReq) req;
	}

	public static class ChatRoomApplyReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -6186755040121792731L;
		
		private String userid = "";//用户ID
		private String qq = "";//QQ号
		private String mobile = "";//手机号    

		public ChatRoomApplyReq() {
			setCommandId(200);
		}


		public String getMobile() {
			return mobile;
		}

		public String getQq() {
			return qq;
		}

		public String getUserid() {
			return userid;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public byte[] makeClientToServerData() {

			// Null fields become empty values, and the values are inserted as given. Example:
			// userid 7, qq null, mobile 138 gives userid=7&qq=&mobile=138.
			String body = "userid=" + (getUserid() == null ? "" : getUserid())
					+ "&qq=" + (getQq() == null ? "" : getQq())
					+ "&mobile=" + (getMobile() == null ? "" : getMobile());
			setRequestUrl("http://api.example:9025/uplus-cr-http/chatroom/cr_apply");
			
			setRequestMethod(1);
			try {
				String encoding = "application/x-www-form-urlencoded";
				setContentType(encoding);
				// The entity is set inside the same try, so a failure from either setter leads to
				// the null-data reply path and a null return.
				setHttpEntity(body);
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}
			
			// The base call runs only after the URL, method, content type and entity are set.
			super.makeClientToServerData();

			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			
			ChatRoomApplyResp response = null;
			int errCode = 0;
			// Null data dispatches errCode 0 with a null response. Otherwise a ret of "0" in any
			// letter case gives 0 and any other value gives 1; a reply without ret throws
			// NullPointerException on the compare.
			if (data != null) {
				response = new Gson().fromJson(data, ChatRoomApplyResp.class);
				if (response.getResult().equalsIgnoreCase("0")) {
					errCode = 0;
				} else {
					errCode = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(errCode, response, this, getCommand(), getSeqID());
		}

	}

	public static class ChatRoomApplyResp implements Serializable {
		/**
		 * 聊天室直播室,申请
		 */
		private static final long serialVersionUID = 1762501346159442034L;
		
		/**
		 * Gson fills ret from the JSON key "ret", and getResult exposes it.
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
