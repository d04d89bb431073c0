/*
 * Fetches a chat room's profile, looked up by room id, by owner id or by both, and returns it as
 * ChatRoomInfoResp through ResponseDispatcher. ChatRoomInfoReq picks one of three query URLs from
 * crid and ownerid, sets method code 0 and a JSON content type, then serialises itself with
 * getBytes. The reply is parsed by Gson into ChatRoomInfoResp, a flat holder of string fields
 * covering the room, its owner, activity links and audience counts. The error flag is 0 only when
 * ret equals "0" ignoring case. All response values stay strings, so callers convert numbers
 * themselves.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomInfo extends PackageBase {
	private static final long serialVersionUID = 7061737743794463751L;
	ChatRoomInfoReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// setReq casts, so passing any Req other than ChatRoomInfoReq throws ClassCastException;
		// getReq returns whatever was last stored, or null before any call.
		this.req = (ChatRoomInfoReq) req;
	}

	/**
	 * 聊天室信息
	 */
	public static class ChatRoomInfoReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = 5993810319379988189L;

		/**
		 * All three ids default to empty strings, which keeps the equals checks in
		 * makeClientToServerData from failing when a setter was never called, unless a setter
		 * stored null.
		 */
		private String userid = "";
		private String ownerid = "";
		private String crid = "";

		public ChatRoomInfoReq() {
			setCommandId(202);
		}

		@Override
		public byte[] makeClientToServerData() {
			// crid 为 "0" 时按房主查询，ownerid 为 "0" 时按聊天室查询
			String url = null;
			// The order of checks matters because crid "0" is tested first. Crid "0" with ownerid
			// "55" and userid "9" gives ownerid=55&userid=9, even if ownerid is also "0".
			// getCrid() must not be null here because equals is called on it, and getOwnerid()
			// must not be null whenever crid is not "0".
			if (getCrid().equals("0")) {
				url = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_info?ownerid=%s&userid=%s",
						getOwnerid() == null ? "" : getOwnerid(), getUserid() == null ? "" : getUserid());
			} else if (getOwnerid().equals("0")) {
				// Room-only lookup: crid "12", ownerid "0" and userid "9" give cid=12&userid=9.
				// The query key is cid while the field is crid.
				url = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_info?cid=%s&userid=%s",
						getCrid() == null ? "" : getCrid(), getUserid() == null ? "" : getUserid());
			} else {
				// When neither id is "0", both are sent. An ownerid left at its empty default also
				// lands here, so crid "12" and userid "9" give cid=12&ownerid=&userid=9.
				url = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_info?cid=%s&ownerid=%s&userid=%s",
						getCrid() == null ? "" : getCrid(), getOwnerid() == null ? "" : getOwnerid(), 
						getUserid() == null ? "" : getUserid());
			}
			
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");

			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String responseText) {
			super.makeServerToClientData(responseText);
			int error = 0;
			ChatRoomInfoResp resp = null;
			
			if (responseText != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(responseText, ChatRoomInfoResp.class);
				// ret decides the error flag, with "0" giving 0 and any other value giving 1; a
				// null responseText skips parsing, so resp stays null.
				error = resp.getRet().equalsIgnoreCase("0") ? 0 : 1;
			}
			
			ResponseDispatcher.getInstance().dispatch(error, resp, this, getCommand(), getSeqID());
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


		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setOwnerid(String ownerid) {
			this.ownerid = ownerid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}

	public static class ChatRoomInfoResp implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

		/**
		 * ret, errorinfo and errorcode describe the outcome. Gson fills these and all later fields
		 * by matching field names to JSON keys, so renaming a field breaks the mapping.
		 */
		private String ret;
		
		private String errorinfo;

		private String errorcode;
		
		private String crid;
		
		private String crname;
		
		private String vip;
		
		private String crdesc;
		
		private String msgtype;
		
		private String ticketprice;
		
		private String kickoutprice;
		
		private String userid;
		
		private String nickname;
		
		private String avatarid;
		
		private String flevel;
		
		private String glevel;
		
		private String falevel;
		
		private String shlevel;
		
		private String owneronline;
		
		private String fanscount;
		
		private String giftcount;
		
		private String actid;
		
		private String actname;
		
		private String acticonurl;
		
		private String actpageurl;
		
		private String lastshow;
		
		private String rolltime;
		
		private String show;
		
		private String pv;
			
		private String topcount;
			
		private String topguestcount;
			
		private String listenercount;
			
		private String listenertop;
			
		private String guestcount;

		public String getRet() {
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

		public String getCrname() {
			return crname;
		}

		public String getVip() {
			return vip;
		}

		public String getCrdesc() {
			return crdesc;
		}

		public String getMsgtype() {
			return msgtype;
		}

		public String getTicketprice() {
			return ticketprice;
		}

		public String getKickoutprice() {
			return kickoutprice;
		}

		public String getUserid() {
			return userid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatarid() {
			return avatarid;
		}

		public String getFlevel() {
			return flevel;
		}

		public String getGlevel() {
			return glevel;
		}

		public String getFalevel() {
			return falevel;
		}

		public String getShlevel() {
			return shlevel;
		}

		public String getOwneronline() {
			return owneronline;
		}

		public String getFanscount() {
			return fanscount;
		}

		public String getGiftcount() {
			return giftcount;
		}

		public String getActid() {
			return actid;
		}

		public String getActname() {
			return actname;
		}

		public String getActiconurl() {
			return acticonurl;
		}

		public String getActpageurl() {
			return actpageurl;
		}

		public String getLastshow() {
			return lastshow;
		}

		public String getRolltime() {
			return rolltime;
		}

		public String getShow() {
			return show;
		}

		public String getPv() {
			return pv;
		}

		public String getTopcount() {
			return topcount;
		}

		public String getTopguestcount() {
			return topguestcount;
		}

		public String getListenercount() {
			// A missing listener count is replaced by "0" and stored, so this getter changes the
			// object on first call and never returns null.
			if(listenercount == null)
				listenercount = "0";
			return listenercount;
		}

		public String getListenertop() {
			return listenertop;
		}

		public String getGuestcount() {
			return guestcount;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setCrname(String crname) {
			this.crname = crname;
		}

		public void setVip(String vip) {
			this.vip = vip;
		}

		public void setCrdesc(String crdesc) {
			this.crdesc = crdesc;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}

		public void setTicketprice(String ticketprice) {
			this.ticketprice = ticketprice;
		}

		public void setKickoutprice(String kickoutprice) {
			this.kickoutprice = kickoutprice;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setAvatarid(String avatarid) {
			this.avatarid = avatarid;
		}

		public void setFlevel(String flevel) {
			this.flevel = flevel;
		}

		public void setGlevel(String glevel) {
			this.glevel = glevel;
		}

		public void setFalevel(String falevel) {
			this.falevel = falevel;
		}

		public void setShlevel(String shlevel) {
			this.shlevel = shlevel;
		}

		public void setOwneronline(String owneronline) {
			this.owneronline = owneronline;
		}

		public void setFanscount(String fanscount) {
			this.fanscount = fanscount;
		}

		public void setGiftcount(String giftcount) {
			this.giftcount = giftcount;
		}

		public void setActid(String actid) {
			this.actid = actid;
		}

		public void setActname(String actname) {
			this.actname = actname;
		}

		public void setActiconurl(String acticonurl) {
			this.acticonurl = acticonurl;
		}

		public void setActpageurl(String actpageurl) {
			this.actpageurl = actpageurl;
		}

		public void setLastshow(String lastshow) {
			this.lastshow = lastshow;
		}

		public void setRolltime(String rolltime) {
			this.rolltime = rolltime;
		}

		public void setShow(String show) {
			this.show = show;
		}

		public void setPv(String pv) {
			this.pv = pv;
		}

		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}

		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}

		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}

		public void setListenertop(String listenertop) {
			// Null becomes "0" only through this setter. Gson writes fields directly, so a reply
			// without listenertop leaves the field null and getListenertop can return null.
			this.listenertop = listenertop == null ? "0" : listenertop;
		}

		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}
		
	}

}
