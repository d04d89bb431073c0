/*
 * Sends a visiting query for a pair of user ids and delivers the chat room data from the JSON
 * reply through ResponseDispatcher. ChatRoomVisitingReq puts userid and objuserid into the URL's
 * query string and sets no body. makeClientToServerData sets the URL, method and content type,
 * then returns the serialized request. makeServerToClientData maps the reply onto
 * ChatRoomVisitingResp, whose string fields cover the room, its owner, listener figures, levels
 * and prices, and dispatches it with an error flag taken from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomVisiting extends PackageBase {

	private static final long serialVersionUID = 3277685605934222933L;

	ChatRoomVisitingReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The argument is cast, so a Req of another type throws ClassCastException.
		this.req = (ChatRoomVisitingReq) req;
	}
	
	public static class ChatRoomVisitingReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 8518682250300143782L;
		
		private String userid = "";
		private String objuserid = "";
		public ChatRoomVisitingReq() {
			super();
			// Every new instance carries command id 217.
			setCommandId(217);
		}
		public String getObjuserid() {
			return objuserid;
		}
		public String getUserid() {
			return userid;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			String httpUrl = "http://chatroom.example:9025/uplus-cr-http/chatroom/cr_visiting?";
			// Null ids are sent as empty strings. For userid "12" and objuserid "34", the text
			// "userid=12&objuserid=34" is appended after the "?" already at the end of the base
			// URL. The values are not encoded.
			String userid = getUserid() == null?"":getUserid();
			String objuserid = getObjuserid() == null?"":getObjuserid(); 
			httpUrl += String.format("userid=%s&objuserid=%s", userid, objuserid);
			setRequestUrl(httpUrl);
			// No HTTP entity is set; every parameter travels in the URL.
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			ChatRoomVisitingResp resp = null;
			int errId = 0;
			if(data!=null){  
			    Gson gson = new Gson();  
				resp = gson.fromJson(data, ChatRoomVisitingResp.class);  
				// errId is 0 only for ret "0", ignoring case, and 1 for any other value. Null data
				// dispatches a null resp with errId 0.
				if(!resp.getResult().equalsIgnoreCase("0")) errId = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errId, resp, this, getCommand(), getSeqID());
		}

		public void setObjuserid(String objuserid) {
			this.objuserid = objuserid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		
	}
	
	public static class ChatRoomVisitingResp implements Serializable {

		private static final long serialVersionUID = -3030387996599904191L;
		/**
		 * Every field is a string that Gson fills from the JSON key of the same name, so a field
		 * is null when the reply omits that key.
		 */
		private String ret;
		private String userid;
		private String crid;
		private String crdesc;
		private String crname;
		private String avatarid;
		private String lastshow;
		private String owneronline;
		private String show;
		private String vip;
		private String listenercount;
		private String listenertop;
		private String nickname;
		private String flevel;
		private String glevel;
		private String shlevel ;
		private String falevel;
		/**
		 * Prices and levels stay as received strings; callers must parse them and handle null.
		 */
		private String ticketprice;
		private String kickoutprice;
		private String errorcode;
		private String errorinfo;
		public String getAvatarid() {
			return avatarid;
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
		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}
		public String getFalevel() {
			return falevel;
		}
		public String getFlevel() {
			return flevel;
		}
		public String getGlevel() {
			return glevel;
		}
		public String getKickoutprice() {
			return kickoutprice;
		}
		public String getLastshow() {
			return lastshow;
		}
		public String getListenercount() {
			// A missing listener count is replaced by "0" and stored, so later reads and any
			// serialization of the object see "0" rather than null.
			if(listenercount == null)
				listenercount = "0";
			return listenercount;
		}
		public String getListenertop() {
			// listenertop follows the same rule: null becomes "0" and the "0" is kept in the
			// field.
			if(listenertop == null)
				listenertop = "0";
			return listenertop;
		}
		public String getNickname() {
			return nickname;
		}
		public String getOwneronline() {
			return owneronline;
		}
		/**
		 * makeServerToClientData compares this value with "0" to decide the error flag.
		 */
		public String getResult() {
			return ret;
		}
		public String getRet() {
			return ret;
		}
		public String getShlevel() {
			return shlevel;
		}
		public String getShow() {
			return show;
		}
		public String getTicketprice() {
			return ticketprice;
		}
		public String getUserid() {
			return userid;
		}
		public String getVip() {
			return vip;
		}
		public void setAvatarid(String avatarid) {
			this.avatarid = avatarid;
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
		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
		public void setFalevel(String falevel) {
			this.falevel = falevel;
		}
		public void setFlevel(String flevel) {
			this.flevel = flevel;
		}
		public void setGlevel(String glevel) {
			this.glevel = glevel;
		}
		public void setKickoutprice(String kickoutprice) {
			this.kickoutprice = kickoutprice;
		}
		public void setLastshow(String lastshow) {
			this.lastshow = lastshow;
		}
		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}
		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setOwneronline(String owneronline) {
			this.owneronline = owneronline;
		}
		/**
		 * setResult and setRet both overwrite the same ret field, and getResult and getRet both
		 * read it.
		 */
		public void setResult(String ret) {
			this.ret = ret;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setShlevel(String shlevel) {
			this.shlevel = shlevel;
		}
		public void setShow(String show) {
			this.show = show;
		}
		public void setTicketprice(String ticketprice) {
			this.ticketprice = ticketprice;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public void setVip(String vip) {
			this.vip = vip;
		}
		
	}
}
