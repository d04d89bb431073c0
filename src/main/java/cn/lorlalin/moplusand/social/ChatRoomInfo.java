/*
 * Loads the details of one chat room. ChatRoomInfoRequest builds its URL from the user id and the
 * room id, and its getHttpEntity returns null. The JSON reply is parsed into ChatRoomInfoResponse,
 * a flat holder of counts and flags kept as strings, plus arrays of room briefs and labels. Its
 * getResult reads the server's ret the opposite way from every other request in this package.
 * Callers must therefore treat a result of 0, not 1, as the server having reported "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatRoomBrief;

import com.google.gson.Gson;

import java.io.Serializable;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

public class ChatRoomInfo {
	/**
	 * Gson fills every field from the JSON key of the same name. Counts such as listenercount
	 * arrive and stay as strings, so callers parse them themselves.
	 */
	public static class ChatRoomInfoResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 188348699802775837L;
		private String topcount;
		private String avatarbg;
		private String show;
		private String lastshow;
		private String pv;
		private String listenercount;
		private String topguestcount;
		private String listenertop;
		private String fanscount;
		private String giftcount;
		private String guestcount;
		private String applyguest;
		private String guest;
		private String guestmsgtype;
		/**
		 * An array, so one reply can carry several room briefs. It stays null when the key is
		 * absent from the JSON.
		 */
		private ChatRoomBrief[] crinfo;
		private String gacount;
		/**
		 * Reuses ChatLabelList.ChatLabelItem, so labels here have the same keys as in the label
		 * list reply. Only Gson sets it, since there is no setter.
		 */
		private ChatLabelList.ChatLabelItem[] labellist;
		
		public String getAvatarbg() {
			return avatarbg;
		}
		public void setAvatarbg(String avatarbg) {
			this.avatarbg = avatarbg;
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
		public String getPv() {
			return pv;
		}
		public void setPv(String pv) {
			this.pv = pv;
		}
		public String getListenercount() {
			return listenercount;
		}
		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}
		public String getTopguestcount() {
			return topguestcount;
		}
		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}
		public String getListenertop() {
			return listenertop;
		}
		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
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
		public String getGuestcount() {
			return guestcount;
		}
		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}
		public String getApplyguest() {
			return applyguest;
		}
		public void setApplyguest(String applyguest) {
			this.applyguest = applyguest;
		}
		public String getGuest() {
			return guest;
		}
		public void setGuest(String guest) {
			this.guest = guest;
		}
		public String getGuestmsgtype() {
			return guestmsgtype;
		}
		public void setGuestmsgtype(String guestmsgtype) {
			this.guestmsgtype = guestmsgtype;
		}
		public ChatRoomBrief[] getCrinfo() {
			return crinfo;
		}
		public void setCrinfo(ChatRoomBrief[] crinfo) {
			this.crinfo = crinfo;
		}
		public String getGacount() {
			return gacount;
		}
		public void setGacount(String gacount) {
			this.gacount = gacount;
		}
		public ChatLabelList.ChatLabelItem[] getLabellist() {
			return labellist;
		}
	}
	
	public static class ChatRoomInfoRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 2532836575631767096L;
		/**
		 * crid and userid default to "" and go into the URL. getHttpEntity returns null, so none
		 * of these fields travels in a body.
		 */
		String crid = "";
		String userid = "";
		String masterId = "";
		/**
		 * No URL head type is set here, so the one HttpPacket holds on its own applies.
		 */
		public ChatRoomInfoRequest(){
			setCommandId(242);
		}

		public String getMasterId() {
			return masterId;
		}
		public void setMasterId(String masterId) {
			this.masterId = masterId;
		}
		public String getCrid() {
			return crid;
		}
		public void setCrid(String crid) {
			this.crid = crid;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		
		@Override
		public String getRequestUrl() {
			// The user id comes first and the room id second. A null id becomes "" rather than the
			// text "null". Unlike every other request in this package, this one does not pass the
			// device info.
			return String.format(ApiUrls.crRoomInfoUrl, userid==null?"":userid, crid==null?"":crid);
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatRoomInfoResponse.class);
		}
		// Unlike the other packets, this yields 0 when the server reports "0" and 1 otherwise.
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatRoomInfoResponse response = (ChatRoomInfoResponse) obj;
			// Traced: a null reply gives 0, a ret of "0" gives 0, and a ret of "1" gives 1. So the
			// result alone cannot tell a null reply apart from a "0" reply.
			if(!response.getRet().equalsIgnoreCase("0")){
				ret = 1;
			}	
			return ret;
		}
		@Override
		public int getRequestMethod() {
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
