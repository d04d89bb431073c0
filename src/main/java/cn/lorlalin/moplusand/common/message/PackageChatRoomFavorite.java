/*
 * Builds the request that marks a chat room as a user's favorite and delivers the parsed reply to
 * ResponseDispatcher. ChatRoomFavoriteReq sends userid and crid as a form-encoded body to a fixed
 * URL with method code 1, then serialises itself with getBytes. makeServerToClientData maps the
 * JSON reply onto ChatRoomFavoriteResp. It reports error 0 when ret is "0" ignoring case, and 1
 * otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomFavorite extends PackageBase {
	private static final long serialVersionUID = 2645888093935603122L;
	/**
	 * The outer package keeps this single request; setReq casts, so storing any other Req subtype
	 * throws ClassCastException.
	 */
	ChatRoomFavoriteReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomFavoriteReq) req;
	}

	/**
	 * 关注聊天室
	 */
	public static class ChatRoomFavoriteReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -247469117028557559L;
		
		private String userid = "";
		private String crid = "";

		public ChatRoomFavoriteReq() {
			setCommandId(209);
		}

		@Override
		public byte[] makeClientToServerData() {
			// The body is built by hand as userid=...&crid=..., with null values written as empty
			// and nothing URL-encoded; userid "7" and crid null give userid=7&crid=.
			String httpEntity = "userid=";
			httpEntity += getUserid() == null ? "" : getUserid();
			httpEntity += "&crid=";
			httpEntity += getCrid() == null ? "" : getCrid();

			setRequestUrl("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_favorite");
			setRequestMethod(1);
			
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(httpEntity);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while setting the content type or body dispatches a null response
				// through makeServerToClientData.
				makeServerToClientData(null); // 直接执行失败响应
			}
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String responseText) {
			super.makeServerToClientData(responseText);
			int error = 0;
			ChatRoomFavoriteResp resp = null;
			
			if (responseText != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(responseText, ChatRoomFavoriteResp.class);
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
		

		public void setCrid(String mCrid) {
			crid = mCrid;
		}

		public void setUserid(String mUserid) {
			userid = mUserid;
		}

	}

	/**
	 * 关注聊天室信息响应
	 */
	public static class ChatRoomFavoriteResp implements Serializable {

		private static final long serialVersionUID = 6750541680838470663L;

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
