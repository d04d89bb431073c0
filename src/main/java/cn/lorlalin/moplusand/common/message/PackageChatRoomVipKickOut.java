/*
 * Builds a request that kicks one user out of a chat room and dispatches the server's JSON reply.
 * The caller fills userid, crid and kickuserid on ChatRoomVipKickOutReq. makeClientToServerData
 * writes those three values into a form-encoded body, sets the URL and content type, and returns
 * the serialized request. When the reply text arrives, makeServerToClientData maps it onto
 * ChatRoomVipKickOutResp with Gson and passes it to ResponseDispatcher together with an error
 * flag, the command and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomVipKickOut extends PackageBase{

	private static final long serialVersionUID = 7868108030543094293L;

	PackageChatRoomVipKickOut.ChatRoomVipKickOutReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The argument is cast, so passing any other Req type throws ClassCastException here.
		this.req = (PackageChatRoomVipKickOut.ChatRoomVipKickOutReq) req;
		
	}
	
	public static class ChatRoomVipKickOutReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 5099870216818941583L;
		
		private String userid = "";
		private String crid = "";
		private String kickuserid = "";
		
		public ChatRoomVipKickOutReq() {
			super();
			// Every new instance carries command id 228 before any field is set.
			setCommandId(228);
		}

		public String getCrid() {
			return crid;
		}

		public String getKickuserid() {
			return kickuserid;
		}

		public String getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Null fields are sent as empty strings. For example, userid "7", crid "3" and
			// kickuserid "9" give the body "userid=7&crid=3&kickuserid=9". Values are appended as
			// given, with no encoding.
			String postData = "userid=" + (getUserid() == null?"":getUserid());
			postData += "&crid=" + (getCrid() == null?"":getCrid());
			postData += "&kickuserid=" + (getKickuserid() == null?"":getKickuserid());
			setRequestUrl("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_vipkickout");
			setRequestMethod(1);
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(postData);
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
			}
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			ChatRoomVipKickOutResp resp = null;
			int errId = 0;
			if(data!=null){  
			    Gson gson = new Gson();  
				resp = gson.fromJson(data, ChatRoomVipKickOutResp.class);  
				// errId stays 0 only when ret equals "0", ignoring case; ret "5" gives errId 1.
				// With null data, resp stays null and errId 0 is dispatched.
				if(!resp.getResult().equalsIgnoreCase("0")) errId = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errId, resp, this, getCommand(), getSeqID());
		}


		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setKickuserid(String kickuserid) {
			this.kickuserid = kickuserid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
	
	public static class ChatRoomVipKickOutResp implements Serializable {

		private static final long serialVersionUID = 8270429413701382182L;
		
		/**
		 * Gson fills fields by name, so the JSON key "ret" lands here and is read back through
		 * getResult.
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
		public void setResult(String result) {
			this.ret = result;
		}
		
	}
}
