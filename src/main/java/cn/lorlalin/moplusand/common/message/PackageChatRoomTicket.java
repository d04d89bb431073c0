/*
 * Requests chat room details for command 227, sending the chat room id, owner id and user id in
 * the query string, and parses the JSON reply into a ChatRoomTicketResp made entirely of string
 * fields. makeClientToServerData builds the URL and bytes from the request's parameters.
 * makeServerToClientData parses the reply and passes the error code and response to
 * ResponseDispatcher. The response turns null into "0" in two places: getListenercount does it on
 * read and setListenertop does it on write.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomTicket extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	/**
	 * Holds the typed request returned by getReq, and stays null until setReq is called.
	 */
	ChatRoomTicketReq req;
	public Req getReq(){
		return req;
	}
	/**
	 * The cast means that any Req other than a ChatRoomTicketReq throws ClassCastException here.
	 */
	public void setReq(Req req){
		this.req = (ChatRoomTicketReq) req;
	}

	public static class ChatRoomTicketReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 5993810319379988189L;
		private String userid = "";
		private String crid = "";
		private String ownerid = "";

		/**
		 * Command id 227 is fixed at construction, so callers only set crid, ownerid and userid.
		 */
		public ChatRoomTicketReq() {
			setCommandId(227);
		}

		public String getCrid() {
			return crid;
		}

		public String getOwnerid() {
			return ownerid;
		}

		public String getUserid() {
			return userid;
		}

		/**
		 * No null check is made here, so a field set to null appears in the URL as the text null.
		 * Because the fields start as empty strings, this only happens after a setter is given
		 * null.
		 */
		@Override
		public byte[] makeClientToServerData() {
			String requestUrlString = String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_ticket?crid=%s&ownerid=%s&userid=%s",
					getCrid(), getOwnerid(), getUserid());
			this.setRequestUrl(requestUrlString);
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null reply dispatches errorCode 0 with no response. A parsed reply whose ret is not
		 * "0" ignoring case, such as {"ret":"1"}, dispatches errorCode 1.
		 */
		@Override
		public void makeServerToClientData(String dataString) {
			super.makeServerToClientData(dataString);
			ChatRoomTicketResp resp = null;
			int errorCode = 0;
			if(dataString != null){
				Gson gson = new Gson();
				resp = gson.fromJson(dataString,ChatRoomTicketResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errorCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}


		public void setCrid(String  crid) {
			this.crid = crid;
		}

		public void setOwnerid(String ownerid) {
			this.ownerid = ownerid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}

	/**
	 * 进入聊天室后返回的信息
	 */
	public static class ChatRoomTicketResp implements Serializable {
		private static final long serialVersionUID = -8330893889834067521L;
		/**
		 * Gson sets these fields straight from JSON keys of the same names without calling the
		 * setters below. Because every field is a String, counts, levels and prices arrive as text
		 * and must be parsed by callers that need numbers.
		 */
		private String ret;
		private String errorcode;
		private String errorinfo;
		private String show;
		private String lastshow;
		private String rolltime;
		private String nickname;
		private String avatarid;
		private String falevel;
		private String glevel;
		private String shlevel;
		private String owneronline;
		private String kickoutprice;
		private String guestcount;
		private String listenercount;
		private String listenertop;
		private String crid;
		private String crname;
		private String userid;
		private String crdesc;
		private String vip;
		private String topcount;
		private String topguestcount;
		private String pv;
		private String flevel;
		private String actpageurl;
		private String actname;
		private String actid;
		private String acticonurl;
		private String msgtype;
		private String ticketprice;

		public String getActiconurl() {
			return acticonurl;
		}

		public String getActid() {
			return actid;
		}

		public String getActname() {
			return actname;
		}

		public String getActpageurl() {
			return actpageurl;
		}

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

		/**
		 * 观众人数
		 * @return
		 */
		public String getGuestcount() {
			return guestcount;
		}

		public String getKickoutprice() {
			return kickoutprice;
		}

		public String getLastshow() {
			return lastshow;
		}

		/**
		 * 为空时返回 "0"
		 * @return
		 */
		public String getListenercount() {
			// This getter changes the field: a null count is replaced by "0" and stored, so later
			// reads and serialization also see "0".
			if(listenercount == null)
				listenercount = "0";
			return listenercount;
		}
		public String getListenertop() {
			return listenertop;
		}
		public String getMsgtype() {
			return msgtype;
		}
		public String getNickname() {
			return nickname;
		}
		public String getOwneronline() {
			return owneronline;
		}
		public String getPv() {
			return pv;
		}
		/**
		 * makeServerToClientData compares this value against "0" to choose the error code.
		 */
		public String getRet() {
			return ret;
		}
		/**
		 * 滚屏时间
		 * @return
		 */
		public String getRolltime() {
			return rolltime;
		}
		public String getShlevel() {
			return shlevel;
		}
		public String getShow() {
			return show;
		}
		/**
		 * 门票
		 * @return
		 */
		public String getTicketprice() {
			return ticketprice;
		}
		public String getTopcount() {
			return topcount;
		}
		public String getTopguestcount() {
			return topguestcount;
		}
		public String getUserid() {
			return userid;
		}

		/**
		 * 贵宾观众
		 * @return
		 */
		public String getVip() {
			return vip;
		}

		public void setActiconurl(String acticonurl) {
			this.acticonurl = acticonurl;
		}

		public void setActid(String actid) {
			this.actid = actid;
		}

		public void setActname(String actname) {
			this.actname = actname;
		}

		public void setActpageurl(String actpageurl) {
			this.actpageurl = actpageurl;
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

		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}

		public void setKickoutprice(String kickoutprice) {
			this.kickoutprice = kickoutprice;
		}

		public void setLastshow(String lastshow) {
			this.lastshow = lastshow;
		}

		/**
		 * A null set here becomes "0" on the next getListenercount call.
		 */
		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}

		public void setListenertop(String listenertop) {
			// Gson writes fields directly, so this default applies only when code calls the
			// setter; after parsing, getListenertop can still return null.
			if(listenertop == null)
				listenertop = "0";
			this.listenertop = listenertop;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOwneronline(String owneronline) {
			this.owneronline = owneronline;
		}

		public void setPv(String pv) {
			this.pv = pv;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setRolltime(String rolltime) {
			this.rolltime = rolltime;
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

		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}

		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setVip(String vip) {
			this.vip = vip;
		}
	}
}
