/*
 * Requests a chat room's details and decodes the JSON reply into ChatRoomInfoResponse, a flat
 * holder of string fields that Gson fills by field name. ChatRoomInfoRequest formats its URL from
 * device info only and sends no body. ChatRoomInfoResponse does not extend BaseResponse; it
 * declares its own ret, errorcode and errorinfo. The request's getResult reads ret through the
 * response's getResult accessor.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatRoomInfoMessages {
	public static class ChatRoomInfoRequest extends HttpPacket implements Serializable {
		public ChatRoomInfoRequest()
        {
            setCommandId(221);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
		private static final long serialVersionUID = -8994633708721361264L;

		/**
		 * Starts as an empty string rather than null.
		 */
		private String userid = "";

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public String getRequestUrl() {
			 return String.format(ApiUrls.changeUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ChatRoomInfoResponse.class);
		}

		@Override
		public int getResult(Object obj) {

			int result = 0;
			if (obj == null) {
				result = 0;
			} else {
				ChatRoomInfoResponse resp = (ChatRoomInfoResponse) obj;
				// This getResult is the response's accessor for ret, not this packet's method. A
				// ret of "0" in any letter case gives 1.
				if (resp.getResult().equalsIgnoreCase("0")) {
					result = 1;
				}
			}

			return result;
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
	
	/**
	 * Gson fills these fields by name from the reply JSON; the setters let code build or adjust a
	 * response by hand.
	 */
	public static class ChatRoomInfoResponse implements Serializable {

		private static final long serialVersionUID = 8841492701052120962L;
		
		private String pv;

		public String getPv() {
			return pv;
		}

		public void setPv(String pv) {
			this.pv = pv;
		}

		public String getVip() {
			return vip;
		}

		public void setVip(String vip) {
			this.vip = vip;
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

		public String getTopcount() {
			return topcount;
		}

		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}

		private String vip;
		
		private String flevel;

		private String glevel;

		private String shlevel;

		private String falevel;

		private String topcount;

		/**
		 * Both the getResult/setResult pair and the getRet/setRet pair read and write this one
		 * field.
		 */
		private String ret;

		private String errorcode;

		private String errorinfo;

		private String crid;
		
		private String userid;

		private String crname;

		private String crdesc;

		private String nickname;

		private String owneronline;

		private String listenercount;

		private String show;

		private String lastshow;

		private String ticketprice;

		private String kickoutprice;
		
		private String listenertop;
		
		/**
		 * The accessors are getAvatarid and setAvatarid, but Gson fills this field from the JSON
		 * key avatarurl, the field's own name.
		 */
		private String avatarurl;

		public String getResult() {
			return ret;
		}

		public void setResult(String result) {
			this.ret = result;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public String getRet() {
			return ret;
		}

		public void setRet(String ret) {
			this.ret = ret;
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
			// A missing count is replaced with "0" and stored. Later reads and Java serialisation
			// therefore see "0" instead of null.
			if(listenercount == null){
				listenercount = "0";
			}
			return listenercount;
		}

		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}

		public String getListenertop() {
			// Uses the same default as getListenercount: a null value becomes a stored "0".
			if(listenertop == null){
				listenertop = "0";
			}
			return listenertop;
		}

		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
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
		
		
	}
}
