/*
 * Builds a request that removes a user from a chat room and passes the reply on to the
 * ResponseDispatcher singleton. Unlike the query-string requests, ChatRoomKickOutReq sends its
 * three ids as a form body set through setHttpEntity. It uses a fixed URL, request method 1 and a
 * form content type. makeServerToClientData parses the JSON reply into ChatRoomKickOutResp and
 * dispatches code 0 or 1 with it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 踢人
 */
public class PackageChatRoomKickOut extends PackageBase{

	private static final long serialVersionUID = 7868108030543094293L;
	ChatRoomKickOutReq req;
	
	@Override
	public cn.lorlalin.moplusand.common.message.Req getReq() {
		return req;
	};
	@Override
	public void setReq(cn.lorlalin.moplusand.common.message.Req req) {
		this.req = (ChatRoomKickOutReq) req;
	}

	/**
	 * 踢人请求
	 */
	public static class ChatRoomKickOutReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = 5099870216818941583L;

		private String crid = "";//聊天室ID
		private String userid = "";//主播用户ID 
		private String kickuserid = "";//被踢的听友ID
		
		public ChatRoomKickOutReq() {
			super();
			setCommandId(203);
		}
		


		
		@Override
		public byte[] makeClientToServerData() {
			// The body order is userid, crid, kickuserid, with null turned into empty and no URL
			// encoding. Example: userid "1", crid "4" and kickuserid "6" give
			// userid=1&crid=4&kickuserid=6.
			String sendData =  "userid=" +
	                ((getUserid() == null) ? "" : getUserid()) +
	                "&crid=" +
	                ((getCrid() == null) ? "" : getCrid()) +
	                "&kickuserid=" +
	                ((getKickuserid() == null) ? "" : getKickuserid());
			String url = "http://chatroom.example:9025/uplus-cr-http/chatroom/cr_kickout";
			setRequestUrl(url);
			setRequestMethod(1);
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(sendData);
			} catch (Exception e) {
				e.printStackTrace();
				// A throw from either setter prints the trace and dispatches code 0 with a null
				// response, yet the request is still finished and returned; if setContentType
				// throws, setHttpEntity is skipped.
				makeServerToClientData(null);
			}
			super.makeClientToServerData();
			return getBytes(this);
		}
		


		@Override
		public void makeServerToClientData(String message) {
			super.makeServerToClientData(message);
			ChatRoomKickOutResp resp = null;
			boolean fail = false;
			if(message != null){
				//json解析
				Gson gson = new Gson();
				resp =  gson.fromJson(message, ChatRoomKickOutResp.class);
				// A reply whose ret is anything but "0", ignoring case, gives code 1; a null
				// message skips parsing and dispatches code 0 with a null resp.
				if(!resp.getResult().equalsIgnoreCase("0")){
					fail = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(fail?1:0, resp, this, getCommand(), getSeqID());
		}

		/**
		 * 聊天室ID
		 * @return
		 */
		public String getCrid() {
			return crid;
		}

		/**
		 * 主播用户ID 
		 * @return
		 */
		public String getUserid() {
			return userid;
		}

		/**
		 * 被踢的听友ID
		 */
		public String getKickuserid() {
			return kickuserid;
		}




		/**
		 * 聊天室ID
		 * @param crid
		 */
		public void setCrid(String crid) {
			this.crid = crid;
		}




		/**
		 * 主播用户ID 
		 * @param userid 
		 */
		public void setUserid(String userid) {
			this.userid = userid;
		}




		/**
		 * 被踢的听友ID
		 * @param kickuserid
		 */
		public void setKickuserid(String kickuserid) {
			this.kickuserid = kickuserid;
		}
		
	}

	/**
	 * 踢人
	 */
	public static class ChatRoomKickOutResp implements Serializable {

		private static final long serialVersionUID = 8270429413701382182L;
		private String errorcode;
		private String errorinfo;
		private String ret;
		

		

		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}

		
		public String getResult() {
			return ret;
		}
		

		

		

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		/**
		 * Although named setResult, this writes ret, the field that Gson fills from the JSON key
		 * ret.
		 */
		public void setResult(String ret) {
			this.ret = ret;
		}

	}
	
}
