/*
 * Fetches a room owner's detail record and exposes it as a flat set of string fields.
 * CrOwnerRequest formats showInfoAltUrl with the server address and the owner id, sends no body,
 * and has Gson parse the reply into CrDetailResponse. Gson sets those fields by name without
 * calling any setter, so the null handling in getListenercount and setListenertop behaves
 * differently for parsed data. getResult returns 1 only when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrInfo {
	/**
	 * Every field is a String, including the counts, prices and levels, so callers must parse
	 * numbers themselves. Any key the JSON lacks is left as null.
	 */
	public static class CrDetailResponse extends  ResponseModels.BaseResponse implements Serializable{	
		
		private static final long serialVersionUID = -8330893889834067521L;
		private String crid;
		private String crname;
		private String crdesc;
		private String userid;
		private String nickname;
		private String avatarurl;
		private String owneronline;
		private String listenercount;
		private String msgtype;
		private String rolltime;
		private String listenertop;
		private String actid;
		private String acticonurl;
		private String actpageurl;
		private String actname;
		private String topcount;
		private String show;
		private String avatarbg;
		private String giftcount;
		private String fanscount;
		private String vip;
		private String ticketprice;
		private String kickoutprice;
		private String topguestcount;
		private String gacount;
		private String	lastshow;
		private	String	applyguest;
		private String  guest;
		private String  guestcount;
		private String pv;
		
		private String glevel;
		
		private String shlevel;
		
		private String falevel;
		
		private String flevel;
		
		/**
		 * Filled from the JSON array "labellist"; with no setter, this field can only be set by
		 * parsing.
		 */
		private ChatLabelList.ChatLabelItem[] labellist;
		
		
		public String getAvatarbg() {
			return avatarbg;
		}

		public void setAvatarbg(String avatarbg) {
			this.avatarbg = avatarbg;
		}
		public String getFanscount() {
			return fanscount;
		}


		public void setFanscount(String fanscount) {
			this.fanscount = fanscount;
		}


		public String getGiftcount() {
			return giftcount;
		}


		public void setGiftcount(String giftcount) {
			this.giftcount = giftcount;
		}


		public String getVip() {
			return vip;
		}


		public void setVip(String vip) {
			this.vip = vip;
		}


		/**
		 * gacount and applyguest have getters but no setters, so like labellist they are set only
		 * by Gson.
		 */
		public String getGacount() {
			return gacount;
		}


		public String getApplyguest() {
			return applyguest;
		}


		public String getTicketprice() {
			return ticketprice;
		}


		public void setTicketprice(String ticketprice) {
			this.ticketprice = ticketprice;
		}


		public String getKickoutprice() {
			return kickoutprice;
		}


		public void setKickoutprice(String kickoutprice) {
			this.kickoutprice = kickoutprice;
		}


		public ChatLabelList.ChatLabelItem[] getLabellist() {
			return labellist;
		}


		public String getTopguestcount() {
			return topguestcount;
		}


		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}


		public String getGuestcount() {
			return guestcount;
		}


		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}


		public String getPv() {
			return pv;
		}


		public void setPv(String pv) {
			this.pv = pv;
		}


		public String getFlevel() {
			return flevel;
		}


		public void setFlevel(String flevel) {
			this.flevel = flevel;
		}


		public String getGlevel() {
			return glevel;
		}


		public void setGlevel(String glevel) {
			this.glevel = glevel;
		}


		public String getShlevel() {
			return shlevel;
		}


		public void setShlevel(String shlevel) {
			this.shlevel = shlevel;
		}


		public String getFalevel() {
			return falevel;
		}


		public void setFalevel(String falevel) {
			this.falevel = falevel;
		}


		public String getCrid() {
			return crid;
		}


		public void setCrid(String crid) {
			this.crid = crid;
		}


		public String getCrname() {
			return crname;
		}


		public void setCrname(String crname) {
			this.crname = crname;
		}


		public String getCrdesc() {
			return crdesc;
		}


		public void setCrdesc(String crdesc) {
			this.crdesc = crdesc;
		}


		

		public String getUserid() {
			return userid;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}


		public String getNickname() {
			return nickname;
		}


		public void setNickname(String nickname) {
			this.nickname = nickname;
		}


		/**
		 * Backed by the field avatarurl, so Gson reads the JSON key "avatarurl" even though the
		 * accessors say avatarid.
		 */
		public String getAvatarid() {
			return avatarurl;
		}


		public void setAvatarid(String avatarid) {
			this.avatarurl = avatarid;
		}


		public String getOwneronline() {
			return owneronline;
		}


		public void setOwneronline(String owneronline) {
			this.owneronline = owneronline;
		}


		public String getListenercount() {
			// A null value is replaced by "0" and written back to the field, so this getter never
			// returns null. For example, a reply with no listenercount key reads as "0" here, and
			// the field holds "0" from then on.
			if(listenercount == null){
				listenercount = "0";
			}
			return listenercount;
		}


		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}


		public String getMsgtype() {
			return msgtype;
		}


		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}


		public String getRolltime() {
			return rolltime;
		}


		public void setRolltime(String rolltime) {
			this.rolltime = rolltime;
		}


		public String getListenertop() {
			return listenertop;
		}


		public void setListenertop(String listenertop) {
			// A null argument is stored as "0" only through this setter. Gson bypasses it, so a
			// parsed reply with no listenertop key still returns null from getListenertop.
			this.listenertop = listenertop == null?"0":listenertop;
		}


		public String getActid() {
			return actid;
		}


		public void setActid(String actid) {
			this.actid = actid;
		}


		public String getActiconurl() {
			return acticonurl;
		}


		public void setActiconurl(String acticonurl) {
			this.acticonurl = acticonurl;
		}


		public String getActpageurl() {
			return actpageurl;
		}


		public void setActpageurl(String actpageurl) {
			this.actpageurl = actpageurl;
		}


		public String getActname() {
			return actname;
		}


		public void setActname(String actname) {
			this.actname = actname;
		}


		public String getTopcount() {
			return topcount;
		}


		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}


		public String getShow() {
			return show;
		}


		public void setShow(String show) {
			this.show = show;
		}


		public String getLastshow() {
			return lastshow;
		}


		public void setLastshow(String lastshow) {
			this.lastshow = lastshow;
		}


		public String getGuest() {
			return guest;
		}


		public void setGuest(String guest) {
			this.guest = guest;
		}
		
	}
	
	public static class CrOwnerRequest extends  HttpPacket implements Serializable{	
		
	private static final long serialVersionUID = 5993810319379988189L;
	private String crid = "";
	private String ownerid = "";
	private String userid = "";

	
	
	public CrOwnerRequest(){
		
		setCommandId(202);
		setMarkUrlHeadType(HEAD_CLEAR);
	}
	
	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String getRequestUrl() {
		// Only the owner id goes into the URL, after the server address; a null owner id is sent
		// as an empty segment.
		return String.format(ApiUrls.showInfoAltUrl, MoplusApp.getServerAddress(),getOwnerid() == null ? "" : getOwnerid());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		// Gson leaves any field missing from the JSON at null, so a partial reply still parses;
		// malformed JSON makes fromJson throw instead.
		return gson.fromJson(xml, CrDetailResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			// The cast relies on the object having come from getDePackageObj above; an object of
			// any other type would throw ClassCastException.
			CrDetailResponse response = (CrDetailResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getRequestMethod() {
		// 0 is paired with a null entity, so every parameter this request sends travels in the
		// URL.
		return 0;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
		
	}
}
