/*
 * Requests a chat room's listeners over a range given by start and end, and delivers the parsed
 * reply through the ResponseDispatcher singleton. ChatRoomListenerListReq formats userid, crid,
 * start and end into a fixed URL's query string. It stores request method 0 and a JSON content
 * type, then returns getBytes(this). makeServerToClientData parses the JSON into
 * ChatRoomListenerListResp, which carries start, end, several counts and a ChatRoomListeners
 * array. It then dispatches code 0 or 1 with that response.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomListeners;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取听友列表
 */
public class PackageChatRoomListenerList extends PackageBase{

	private static final long serialVersionUID = 1239145269532288966L;
	ChatRoomListenerListReq req;
	
	@Override
	public cn.lorlalin.moplusand.common.message.Req getReq() {
		return req;
	};
	@Override
	public void setReq(cn.lorlalin.moplusand.common.message.Req req) {
		// Only a ChatRoomListenerListReq or null passes this cast; any other Req subtype throws
		// ClassCastException.
		this.req = (ChatRoomListenerListReq) req;
	}

	/**
	 * 获取听友列表类
	 */
	public static class ChatRoomListenerListReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -909112241008021L;

		private String userid = "";
		private String crid = "";
		/**
		 * start and end are strings sent exactly as given and are empty by default, so a request
		 * with no range set sends start=&end=.
		 */
		private String start = "";//开始
		private String end = "";//结束
		private int masterId = 0;//O:正常调用    1:管理员进行抢麦

		public ChatRoomListenerListReq() {
			super();
			setCommandId(211);
		}

		@Override
		public byte[] makeClientToServerData() {
			// The parameter order is userid, crid, start, end; nulls become empty and values are
			// not URL encoded. Example: userid "2", crid "5", start "0" and end "19" give
			// userid=2&crid=5&start=0&end=19.
			String sendData =  String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_listenerlist?userid=%s&crid=%s&start=%s&end=%s",
	                ((getUserid() == null) ? "" : getUserid()),
	                ((getCrid() == null) ? "" : getCrid()),
	                ((getStart() == null) ? "" : getStart()),
	                ((getEnd() == null) ? "" : getEnd())
	                );
			setRequestUrl(sendData);
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String message) {
			super.makeServerToClientData(message);
			ChatRoomListenerListResp resp = null;
			boolean fail = false;
			if(message != null){
				//json解析
				Gson gson = new Gson();
				resp =  gson.fromJson(message, ChatRoomListenerListResp.class);
				// A ret other than "0", ignoring case, gives code 1; a null message skips parsing
				// and dispatches code 0 with a null resp.
				if(!resp.getResult().equalsIgnoreCase("0")){
					fail = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(fail?1:0, resp, this, getCommand(), getSeqID());
		}

		public String getUserid() {
			return userid;
		}

		public String getCrid() {
			return crid;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}


		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public void setMasterId(int masterId)
		{
			this.masterId = masterId;

		}

		public int getMasterId() {
			return masterId;
		}
	}

	public static class ChatRoomListenerListResp implements Serializable{
		private static final long serialVersionUID = -6191168451948859101L;
		/**
		 * These getters apply no defaults, unlike the room-info response: Gson sets only the
		 * fields whose names appear in the reply, so missing keys read back as null.
		 */
		private String end;
		private String guestcount;
		private String listenercount;

		/**
		 * Gson fills this array from the JSON key listeners; when that key is absent from the
		 * reply, it stays null.
		 */
		ChatRoomListeners[] listeners;

		private String listenertop;
		private String ret;
		private String start;
		private String topguestcount;

		private String errorcode;
		private String errorinfo;

		public String getEnd() {
			return end;
		}
		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}
		public String getGuestcount() {
			return guestcount;
		}
		public String getListenercount() {
			return listenercount;
		}
		public ChatRoomListeners[] getListeners() {
			return listeners;
		}
		public String getListenertop() {
			return listenertop;
		}
		public String getResult() {
			return ret;
		}
		public String getStart() {
			return start;
		}
		public String getTopguestcount() {
			return topguestcount;
		}

		public void setEnd(String end) {
			this.end = end;
		}
		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
		public void setGuestcount(String guestcount) {
			this.guestcount = guestcount;
		}
		public void setListenercount(String listenercount) {
			this.listenercount = listenercount;
		}

		public void setListeners(ChatRoomListeners[] listeners) {
			this.listeners = listeners;
		}
		public void setListenertop(String listenertop) {
			this.listenertop = listenertop;
		}
		public void setResult(String ret) {
			this.ret = ret;
		}
		public void setStart(String start) {
			this.start = start;
		}
		public void setTopguestcount(String topguestcount) {
			this.topguestcount = topguestcount;
		}
	}
	
}
