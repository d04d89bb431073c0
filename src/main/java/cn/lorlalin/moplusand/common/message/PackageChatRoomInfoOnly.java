/*
 * Builds a request for one chat room's information and turns the server's JSON reply into a
 * response object. The caller fills crid, ownerid and userid on ChatRoomInfoOnlyReq and attaches
 * it with setReq. makeClientToServerData puts those three values into the query string of a fixed
 * URL, stores the URL, request method 0 and a JSON content type, and returns getBytes(this). When
 * the reply text arrives, makeServerToClientData parses it with Gson into ChatRoomInfoOnlyResp. It
 * then hands the result, a code of 0 or 1, this request, its command and its sequence id to the
 * ResponseDispatcher singleton.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取聊天室信息
 */
public class PackageChatRoomInfoOnly extends PackageBase{

	private static final long serialVersionUID = -327825715324743795L;
	/**
	 * Request carried by this package, stored and handed back as the wider Req type by setReq and
	 * getReq.
	 */
	ChatRoomInfoOnlyReq req;

	@Override
	public cn.lorlalin.moplusand.common.message.Req getReq() {
		return req;
	};
	@Override
	public void setReq(cn.lorlalin.moplusand.common.message.Req req) {
		// The cast accepts only a ChatRoomInfoOnlyReq or null; any other Req subtype throws
		// ClassCastException here, so this package must be paired with its matching request type.
		this.req = (ChatRoomInfoOnlyReq) req;
	}

	/**
	 * 获取直播间信息
	 */
	public static class ChatRoomInfoOnlyReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 7018698304391168446L;

		/**
		 * Defaults differ: crid starts as "0" and the two ids as empty strings, so a request sent
		 * with nothing set queries crid=0&ownerid=&userid=.
		 */
		private String crid = "0";
		private String ownerid = "";//主播ID
		private String userid = "";//当前登录用户ID

		public ChatRoomInfoOnlyReq() {
			super();
			setCommandId(214);
		}

		
		@Override
		public byte[] makeClientToServerData() {
			// Null fields become empty strings rather than the text "null", and values are
			// inserted as given, without URL encoding, so they must already fit a query string.
			// Example: crid "12", ownerid "7" and userid null give ?crid=12&ownerid=7&userid=.
			String sendData = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_infoonly?crid=%s&ownerid=%s&userid=%s",
					getCrid()==null?"":getCrid(),
					getOwnerid()==null?"":getOwnerid(),
					getUserid()==null?"":getUserid()
				
					);
			setRequestUrl(sendData);
			setRequestMethod(0);
			setContentType("application/json");
			// The superclass step and getBytes(this) run only after the URL, method and content
			// type are set on this object.
			super.makeClientToServerData();
			return getBytes(this);
		}


		@Override
		public void makeServerToClientData(String message) {
			super.makeServerToClientData(message);
			ChatRoomInfoOnlyResp resp = null;
			// fail stays false when message is null, so a missing reply is dispatched with code 0
			// and a null resp; listeners must check resp for null rather than rely on the code
			// alone.
			boolean fail = false;
			if(message != null){
				//json解析
				Gson gson = new Gson();
				resp =  gson.fromJson(message, ChatRoomInfoOnlyResp.class);
				// Gson fills fields by name, so the JSON key ret sets this value, and the reply
				// must contain it. Any ret other than "0", compared ignoring case, marks failure:
				// "0" gives code 0 and "3" gives code 1.
				if(!resp.getRet().equalsIgnoreCase("0")){
					fail = true;
				}
			}
			// Passes code 1 on failure and 0 otherwise, together with the parsed resp, this
			// request, its command and its sequence id.
			ResponseDispatcher.getInstance().dispatch(fail?1:0, resp, this, getCommand(), getSeqID());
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

	/**
	 * 获取直播间信息
	 */
	public static class ChatRoomInfoOnlyResp implements Serializable{
		private static final long serialVersionUID = 3682229095592777755L;

		/**
		 * Field names must equal the JSON keys exactly, because Gson maps keys to these private
		 * fields by name; a renamed field stays null after parsing.
		 */
		private String crid;//聊天室ID
		private String listenercount;//直播间总人数
		private String ret;//请求结果,0成功，其他失败
		private String msgtype;
		private String errorcode;//错误码,出错时有值
		private String errorinfo;//错误描述,出错时有值
		private String crdesc;//聊天室描述
		private String crname;//聊天室名称
		private String nickname;//昵称
		private String vip;//VIP等级,1表示是VIP
		private String flevel;// 财富等级
		private String glevel;// 普通等级
		private String shlevel;// 豪华座驾等级
		private String userid;//用户ID
		private String avatarid;//头像ID
		private String actid;//活动ID
		private String actname;//活动描述
		private String acticonurl;//活动图标链接
		private String actpageurl;//活动链接地址
		private String owneronline;//主播是否在线
		private String pv;//人气
		private String lastshow;//针对个人：约拍中最后一次信息，针对多人：普通直播间公告
		private String rolltime;//公告滚动间隔，单位秒，0时不滚动。

		private String show;//用户是否有管理权限，0无
		private String ticketprice;
		private String kickoutprice;
		private String topcount;//当前在麦人数，多人时有意义
		private String guestcount;//麦上的一般用户数量
		/**
		 * 嘉宾数. 预告室嘉宾数。单人约拍中正在和主播聊天的听友数量（单人约拍）。在线嘉宾数(PK直播间和情感直播间)）。多人连麦内表示已经被邀请
	上麦的人数。
		 */
		private String listenertop;
		private String topguestcount;
		private String falevel;
		public String getCrid() {
			return crid;
		}
		public String getListenercount() {
			// A missing count is replaced by "0" and written back into the field, so after the
			// first call the object itself holds "0", and later reads and serialization see it
			// too.
			if(listenercount == null)
				listenercount = "0";
			return listenercount;
		}
		public String getRet() {
			return ret;
		}

		public String getMsgtype() {
			return msgtype;
		}

		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}



		public String getCrdesc() {
			return crdesc;
		}
		public String getCrname() {
			return crname;
		}
		public String getNickname() {
			return nickname;
		}
		public String getVip() {
			return vip;
		}

		public String getFlevel() {
			return flevel;
		}
		public String getGlevel() {
			return glevel;
		}
		public String getShlevel() {
			return shlevel;
		}
		public String getUserid() {
			return userid;
		}
		public String getAvatarid() {
			return avatarid;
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
		/**
		 * owneronline=0  对方不在线
		 * owneronline=1  对方在线
		 * @return
		 */
		public String getOwneronline() {
			return owneronline;
		}
		public String getPv() {
			return pv;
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
		public String getTicketprice() {
			return ticketprice;
		}
		public String getKickoutprice() {
			return kickoutprice;
		}
		public String getTopcount() {
			return topcount;
		}
		public String getGuestcount() {
			return guestcount;
		}

		/**
		 * @return listenertop 嘉宾数. 预告室嘉宾数。单人约拍中正在和主播聊天的听友数量（单人约拍）。在线嘉宾数(PK直播间和情感直播间)）。多人连麦内表示已经被邀请
		上麦的人数。
		 */
		public String getListenertop() {
			// Uses the same write-back default as the listener count: a null field becomes "0" on
			// read, so this getter never returns null.
			if(listenertop == null)
				listenertop = "0";
			return listenertop;
		}

		public String getTopguestcount() {
			return topguestcount;
		}

		public String getFalevel() {
			return falevel;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}
		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}
		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
		public void setCrdesc(String crdesc) {
			this.crdesc = crdesc;
		}
		public void setCrname(String crname) {
			this.crname = crname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setVip(String vip) {
			this.vip = vip;
		}

		public void setFlevel(String flevel) {
			this.flevel = flevel;
		}
		public void setGlevel(String glevel) {
			this.glevel = glevel;
		}
		public void setShlevel(String shlevel) {
			this.shlevel = shlevel;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public void setAvatarid(String avatarid) {
			this.avatarid = avatarid;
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
		public void setOwneronline(String owneronline) {
			this.owneronline = owneronline;
		}
		public void setPv(String pv) {
			this.pv = pv;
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
		public void setTicketprice(String ticketprice) {
			this.ticketprice = ticketprice;
		}
		public void setKickoutprice(String kickoutprice) {
			this.kickoutprice = kickoutprice;
		}
		public void setTopcount(String topcount) {
			this.topcount = topcount;
		}

		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}
		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
		}

		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}

		public void setFalevel(String falevel) {
			this.falevel = falevel;
		}
	}

}
