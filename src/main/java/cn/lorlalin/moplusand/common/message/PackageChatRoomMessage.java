/*
 * Sends one chat room message as a form-encoded body and reports the server's answer.
 * ChatRoomMessageReq joins userid, crid, msgtype, content, receiverid and richdesc into a
 * key=value body. setRichdesc turns rich links into the JSON stored in richdesc beforehand.
 * makeServerToClientData parses the reply with Gson into ChatRoomMessageResp and passes it to
 * ResponseDispatcher with a 0 or 1 status. The response extends CdnClouder and adds the new
 * message id and the result fields.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CdnClouder;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage.Desc;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage.Link;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

/**
 * 发消息
 * */

public class PackageChatRoomMessage extends PackageBase {

	private static final long serialVersionUID = -7401536248891797969L;

	ChatRoomMessageReq req;

	public Req getReq() {
		return req;
	}

	public void setReq(Req req) {
		// The field is typed to the concrete request, so any other Req subclass passed here fails
		// the cast with a ClassCastException.
		this.req = (ChatRoomMessageReq) req;
	}
	
	public static class ChatRoomMessageReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = -3635770432347477881L;
		
		/**
		 * resPath, tempId, thumbPath, masterId and isMasterMsg are never written into the body;
		 * they stay on the request object, which reaches the dispatcher with the response.
		 */
		private String resPath;
		private String tempId;
		private String thumbPath;
		private String userid = "";
		private String crid = "";
		private String msgtype = "";
		private String content = "";
		private String receiverid = "";
		/**
		 * Holds the JSON made by setRichdesc, or "" when no links were given; there is no getter,
		 * and setRichdesc is the only way to change it.
		 */
		private String richdesc = "";

		private int masterId = 0;
		private boolean isMasterMsg = false;
		
		
		public ChatRoomMessageReq(){
			setCommandId(204);
		}
		
		
		public String getContent() {
			return content;
		}

		public String getCrid() {
			return crid;
		}
		
		public int getMasterId() {
			return masterId;
		}
		
		public String getMsgtype() {
			return msgtype;
		}
		
		public String getReceiverid() {
			return receiverid;
		}

		public String getResPath() {
			return resPath;
		}

		public String getTempId() {
			return tempId;
		}

		public String getThumbPath() {
			return thumbPath;
		}

		public String getUserid() {
			return userid;
		}
		
		public boolean isMasterMsg() {
			return isMasterMsg;
		}


		public byte[] makeClientToServerData() {
			
			// The pairs are appended in a fixed order. Only content and richdesc go through
			// URLEncoder.encode, so content "a b&c" is sent as a+b%26c, while the other values are
			// appended as they are.
			StringBuilder postData = new StringBuilder();
			postData.append("userid=");
			postData.append(getUserid() == null ? "" : getUserid());
			postData.append("&crid=");
			postData.append(getCrid() == null ? "" : getCrid());
			postData.append("&msgtype=");
			postData.append(getMsgtype() == null ? "" : getMsgtype());
			postData.append("&content=");
			postData.append(getContent() == null ? "" : URLEncoder.encode(getContent()));
			postData.append("&receiverid=");
			postData.append(getReceiverid() == null ? "" : getReceiverid());
			postData.append("&richdesc=");
			postData.append(richdesc == null ? "" : URLEncoder.encode(richdesc));

			
			setRequestUrl("http://api.example:9025/uplus-cr-http/chatroom/cr_message");
			// This request uses method code 1 and puts its parameters in a form body, whereas the
			// list requests use code 0 and put theirs in the URL.
			setRequestMethod(1);
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(postData.toString());
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
			}
			super.makeClientToServerData();
			return getBytes(this);
		}


		public void makeServerToClientData(String strjson) {
			super.makeServerToClientData(strjson);
			boolean isError = false;
			ChatRoomMessageResp resp = null;
			if (strjson != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(strjson, ChatRoomMessageResp.class);
				// A reply whose result is not "0", ignoring case, is dispatched with status 1 and
				// otherwise with 0; for example "0" gives 0 and "2" gives 1.
				if( !resp.getResult().equalsIgnoreCase("0")){
					isError = true;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(isError ? 1 : 0,
					resp, this, getCommand(), getSeqID());
		}


		
		public void setContent(String content) {
			this.content = content;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}
		
		public void setMasterId(int masterId) {
			this.masterId = masterId;
		}
		
		public void setMasterMsg(boolean isMasterMsg) {
			this.isMasterMsg = isMasterMsg;
		}
		
		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}
		
		public void setReceiverid(String receiverid) {
			this.receiverid = receiverid;
		}

		public void setResPath(String resPath) {
			this.resPath = resPath;
		}
		
		/**
		 * A null list stores ""; otherwise the links are wrapped in a Desc and serialized with
		 * Gson, so even an empty array yields JSON rather than "".
		 */
		public void setRichdesc(Link[] list){
			if( list == null)
				richdesc = "";
			else{
				Desc desc = new Desc();
				desc.desc = list;
				Gson gson = new Gson();
				richdesc = gson.toJson(desc);
			}
		}

		public void setTempId(String tempId) {
			this.tempId = tempId;
		}

		public void setThumbPath(String thumbPath) {
			this.thumbPath = thumbPath;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}
		
	}//end class.
	

	public static class ChatRoomMessageResp extends CdnClouder implements Serializable{

		private static final long serialVersionUID = 1255044341374133093L;

		/**
		 * Gson fills these by field name, so the reply's key is ret even though the accessors are
		 * named getResult and setResult.
		 */
		private String msgid;
		
		private String errorcode;
		private String errorinfo;
		private String ret;
		private String uucid;

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getMsgid() {
			return msgid;
		}

		public String getResult() {
			return ret;
		}

		public String getUucid() {
			return uucid;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}
		
		public void setUucid(String uucid) {
			this.uucid = uucid;
		}

		
	}//end class.

}//end class.
