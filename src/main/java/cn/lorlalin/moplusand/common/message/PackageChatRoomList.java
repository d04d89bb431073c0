/*
 * Requests a list of chat rooms of a given type for a user and delivers the parsed reply through
 * the ResponseDispatcher singleton. ChatRoomListReq formats userid and type into a fixed URL's
 * query string, stores request method 0 and a JSON content type, and returns getBytes(this).
 * makeServerToClientData parses the JSON reply into ChatRoomListResp, whose msglist array holds
 * ChatRoomList entries. It then dispatches code 0 or 1 with that response.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomList;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 聊天室列表包
 */
public class PackageChatRoomList extends PackageBase{

	private static final long serialVersionUID = -4028748194229664974L;
	ChatRoomListReq req;
	
	@Override
	public cn.lorlalin.moplusand.common.message.Req getReq() {
		return req;
	};
	@Override
	public void setReq(cn.lorlalin.moplusand.common.message.Req req) {
		this.req = (ChatRoomListReq) req;
	}

	/**
	 * 访问聊天室列表类
	 */
	public static class ChatRoomListReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -8700714237069590365L;

		private String userid = "";

		private String type = "";//无传值默认是首页推荐     rec [首页推荐]   kp [普通KP]   cp [竞拍]

		public ChatRoomListReq() {
			super();
			setCommandId(208);
		}

		@Override
		public byte[] makeClientToServerData() {
			// Null userid or type becomes empty, and values are not URL encoded. For example,
			// userid "3" with type "kp" gives userid=3&type=kp, and the default type sends an
			// empty type=.
			String sendData = String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_list?userid=%s&type=%s",
	                ((getUserid() == null) ? "" : getUserid()),
	                ((getType() == null) ? "" : getType())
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
			ChatRoomListResp resp = null;
			boolean fail = false;
			if(message != null){
				//json解析
				Gson gson = new Gson();
				resp =  gson.fromJson(message, ChatRoomListResp.class);
				// Failure is any ret other than "0", ignoring case; a null message dispatches code
				// 0 with a null resp.
				if(!resp.getResult().equalsIgnoreCase("0")){
					fail = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(fail?1:0, resp, this, getCommand(), getSeqID());
		}

		/**
		 * 无传值默认是首页推荐     rec [首页推荐]   kp [普通KP]   cp [竞拍]
		 * @return
		 */
		public String getType() {
			return type;
		}

		/**
		 * 无传值默认是首页推荐     rec [首页推荐]   kp [普通KP]   cp [竞拍]
		 * @param type
		 */
		public void setType(String type) {
			this.type = type;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}
	}

	public static class ChatRoomListResp implements Serializable {
		private static final long serialVersionUID = 2714456210087751721L;
		private String crcount;//聊天室总数

		/**
		 * Gson fills this array from the JSON key msglist and leaves it null when the key is
		 * absent, so callers of getMsglist must handle null as well as an empty array.
		 */
		ChatRoomList msglist[];

		private String ret;//0请求成功

		private String errorcode;
		private String errorinfo;

		public String getCrcount() {
			return crcount;
		}

		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}
		public ChatRoomList[] getMsglist() {
			return msglist;
		}

		public String getResult() {
			return ret;
		}
		

		public void setCrcount(String crcount) {
			this.crcount = crcount;
		}
		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
		public void setMsglist(ChatRoomList[] msglist) {
			this.msglist = msglist;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}

	}
	
}
