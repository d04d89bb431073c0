/*
 * Requests content info for a chat room and user, and returns it as a ContentInfo inside the
 * parsed reply. ChatRoomGetContentInfoReq appends userid, crid and uucid to a fixed URL as a query
 * string. It uses method code 0 with a JSON content type and serialises itself with getBytes. The
 * reply goes through Gson into ChatRoomGetContentInfoResp, whose content field carries the
 * ContentInfo object. The result, request, command and sequence id are then passed to
 * ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ContentInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomGetContentInfo extends PackageBase {
	private static final long serialVersionUID = 2526808449516252714L;
	
	ChatRoomGetContentInfoReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomGetContentInfoReq) req;
	}

	public static class ChatRoomGetContentInfoReq extends ReqHttpHead implements
			Serializable {
		private static final long serialVersionUID = -7834875754379749061L;
		private String userid = "";
		/**
		 * crId and uucid start as null rather than empty, but makeClientToServerData writes a null
		 * as an empty value.
		 */
		private String crId;
		private String uucid;

		public ChatRoomGetContentInfoReq() {
			setCommandId(238);
		}

		@Override
		public byte[] makeClientToServerData() {

			// The string starts with ? so it can be appended straight to the URL; userid "3", crId
			// "8" and uucid null give ?userid=3&crid=8&uucid=.
			String httpEntity = "?userid=";
			httpEntity += getUserid() == null ? "" : getUserid();
			httpEntity += "&crid=";
			httpEntity += getCrId() == null ? "" : getCrId();
			httpEntity += "&uucid=";
			httpEntity += getUucid() == null ? "" : getUucid();

			setRequestUrl("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_contentinfo"
					+ httpEntity);
			setRequestMethod(0);

			try {
				setContentType("application/json");
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null); // 直接执行失败响应
				// Returning null here means no request bytes are produced once the failure
				// response has been dispatched.
				return null;
			}

			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String responseText) {
			super.makeServerToClientData(responseText);
			int error = 0;
			ChatRoomGetContentInfoResp resp = null;

			if (responseText != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(responseText,
						ChatRoomGetContentInfoResp.class);
				error = resp.getResult().equalsIgnoreCase("0") ? 0
						: 1;
			}

			ResponseDispatcher.getInstance().dispatch(error, resp, this,
					getCommand(), getSeqID());
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String mUserid) {
			userid = mUserid;
		}

		public String getUucid() {
			return uucid;
		}

		public void setUucid(String muucid) {
			uucid = muucid;
		}

		public String getCrId() {
			return crId;
		}

		public void setCrId(String crId) {
			this.crId = crId;
		}
	}

	public static class ChatRoomGetContentInfoResp implements Serializable {

		private static final long serialVersionUID = -6051667470999599673L;
		private String ret;
		private String errorinfo;
		private String errorcode;

		/**
		 * Gson fills this from the content member of the JSON reply; it stays null when the reply
		 * has no such member.
		 */
		private ContentInfo content;

		public ContentInfo getContent() {
			return content;
		}

		public void setContent(ContentInfo content) {
			this.content = content;
		}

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
