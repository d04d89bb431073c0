/*
 * Sends a user id, chat room id, chat room name and description for command 201 as a form-encoded
 * body, and parses the JSON reply into a ChatRoomUpdateResp. makeClientToServerData builds the
 * body and sets the URL, method, content type and entity, then calls the base class and
 * getBytes(this). makeServerToClientData parses the reply and passes the error code and response
 * to ResponseDispatcher with the command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomUpdate extends PackageBase{
	private static final long serialVersionUID = 4939481372827408807L;
	ChatRoomUpdateReq req;
	public Req getReq(){
		return req;
	}
	public void setReq(Req req){
		this.req = (ChatRoomUpdateReq) req;
	}

	public static class ChatRoomUpdateReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = 5352881545777239857L;

		private String userid = "";
		private String crid="";
		private String crname="";
		private String crdesc="";
		private int masterId=0;

		public ChatRoomUpdateReq() {
			setCommandId(201);
		}

		public String getCrdesc() {
			return crdesc;
		}

		public String getCrid() {
			return crid;
		}

		public String getCrname() {
			return crname;
		}

		public int getMasterId() {
			return masterId;
		}

		public String getUserid() {
			return userid;
		}

		/**
		 * Null values become empty strings and the rest are appended as stored. For example,
		 * userid "u1", crid "c9", crname "Room" and a null crdesc give
		 * userid=u1&crid=c9&crname=Room&crdesc=.
		 */
		@Override
		public byte[] makeClientToServerData() {
			StringBuilder buffer = new StringBuilder("userid=");
			buffer.append(getUserid() == null ? "" : getUserid()).append("&crid=");
			buffer.append(getCrid() == null ? "" : getCrid()).append("&crname=");
			buffer.append(getCrname() == null ? "" : getCrname()).append("&crdesc=");
			buffer.append(getCrdesc() == null ? "" : getCrdesc());
			String strBuff = buffer.toString();
			this.setRequestUrl("http://chat.example:9025/uplus-cr-http/chatroom/cr_update");
			this.setRequestMethod(1);
			// If setting the content type or entity throws, a null reply is dispatched. The method
			// does not return, though, so the base call and getBytes(this) still run and bytes are
			// still returned.
			try {
				this.setContentType("application/x-www-form-urlencoded");
				this.setHttpEntity(strBuff);
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
			}
			super.makeClientToServerData();
			return getBytes(this);
		}


		/**
		 * errorCode is 1 only for a parsed reply whose ret is not "0" ignoring case. A null reply,
		 * including the one sent from the catch above, dispatches 0 with a null response.
		 */
		@Override
		public void makeServerToClientData(String dataString) {
			super.makeServerToClientData(dataString);
			ChatRoomUpdateResp resp = null;
			int errorCode = 0;
			if(dataString != null){
				Gson gson = new Gson();
				resp = gson.fromJson(dataString,ChatRoomUpdateResp.class);
				if(!resp.getResult().equalsIgnoreCase("0")){
					errorCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}


		public void setCrdesc(String crdesc) {
			this.crdesc = crdesc;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setCrname(String crname) {
			this.crname = crname;
		}

		public void setMasterId(int masterId) {
			this.masterId = masterId;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}

	public static class ChatRoomUpdateResp implements Serializable {
		private static final long serialVersionUID = 3961550566847849637L;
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
