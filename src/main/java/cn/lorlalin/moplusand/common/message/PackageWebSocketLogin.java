/*
 * Sends the WebSocket login that joins a user to a hall and processes the reply. WebSocketLoginReq
 * carries uid and hallid, tags itself with the action "login", and after the head base class runs
 * it replaces null fields with empty strings and serializes itself. On reply, the MoplusApp
 * login-success flag is set to 0 first. When the parsed ret is not "0", the returned sid is stored
 * in MoplusApp, the flag is set to 1 and success is reported. The result then goes to
 * MessageResultCenter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.MessageResultCenter;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 登录的请求命令
 */
public class PackageWebSocketLogin extends PackageBase {

	private static final long serialVersionUID = -3893771207215716437L;

	WebSocketLoginReq req;

	@Override
	public Req getReq() {
		return this.req;
	}

	@Override
	public void setReq(Req cmd) {
		// The cast means only a WebSocketLoginReq can be stored; any other Req subtype throws
		// ClassCastException.
		this.req = (WebSocketLoginReq) cmd;
	}
	
	/**
	 * 登录的请求
	 */
	public static class WebSocketLoginReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 302054370862309761L;
		private String uid;//uid为用户id
		private String hallid;//hallid为用户需要登录的房间ID
		public WebSocketLoginReq() {
			// Command ID 253 identifies this request in dispatch, and the inherited req field
			// carries the action string sent to the server.
			setCommandId(253);
			req = "login";
		}
		public String getHallid() {
			return hallid;
		}
		public String getUid() {
			return uid;
		}
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			// Null uid or hallid become empty strings before serializing, and the replacement
			// stays on this object afterwards.
			if(uid==null)
				this.uid = "";
			if(hallid==null)
				this.hallid = "";
			return getBytes(this);
		}
		@Override
		public void makeServerToClientData(String content) {
			super.makeServerToClientData(content);
			int nResult = 0;
			//关闭socket的心跳
			MoplusApp.setWebsocketLoginSuccess(0);
			// The flag was cleared above, so a null body, or a ret of "0", leaves it at 0 and
			// nResult at 0.
			WebSocketLoginResp resp = null;
			if (content != null) {
				Gson gson = new Gson();
		    	resp = gson.fromJson(content, WebSocketLoginResp.class);
		    	// Success here means ret is anything other than "0". For example, ret "1" stores
		    	// the sid and sets the flag to 1, while ret "0" changes nothing further.
		    	if(!resp.getRet().equalsIgnoreCase("0")){
		    		// getSid is inherited from ReqWebSocketHead, which the response type also
		    		// extends, so Gson fills sid from the reply.
		    		MoplusApp.setHallSid(resp.getSid());
					
					//重新打开心跳
		    		MoplusApp.setWebsocketLoginSuccess(1);
		    		nResult = 1;
		    	}
			}
			MessageResultCenter mrc = MessageResultCenter.getInstance();
			mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}
		public void setHallid(String hallid) {
			this.hallid = hallid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		
	}

	/**
	 * 登录的响应
	 */
	public static class WebSocketLoginResp extends ReqWebSocketHead implements Serializable{

		/**
		 * 
		 */
		private static final long serialVersionUID = 5448418477890189138L;
		/**
		 * Gson fills these fields by their JSON key names. Several getters expose them under
		 * longer names, such as getCommonTextMsgPrice for price and getColorTopTextMsgPrice for
		 * ctopprice. The four price fields have getters but no setters.
		 */
		private String price;
		private String cprice;
		private String topprice;
		private String ctopprice;
		private String topcache;
		private String voiceprice;
		private String voicetopprice;
		private String ltop;
		private String lcount;
		private String admin;
		private String ecode;
		private String einfo;
		private String ret;
		
		public String getAdmin() {
			return admin;
		}
		public String getColorCommonTextMsgPrice() {
			return cprice;
		}
		public String getColorTopTextMsgPrice() {
			return ctopprice;
		}
		public String getCommonTextMsgPrice() {
			return price;
		}
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getLcount() {
			return lcount;
		}
		public String getLtop() {
			return ltop;
		}
		public String getRet() {
			return ret;
		}
		public String getTopTextMsgPrice() {
			return topprice;
		}
		public String getTopcache() {
			return topcache;
		}
		public String getVoiceprice() {
			return voiceprice;
		}
		public String getVoicetopprice() {
			return voicetopprice;
		}
		public void setAdmin(String admin) {
			this.admin = admin;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setLcount(String lcount) {
			this.lcount = lcount;
		}
		public void setLtop(String ltop) {
			this.ltop = ltop;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setTopcache(String topcache) {
			this.topcache = topcache;
		}
		public void setVoiceprice(String voiceprice) {
			this.voiceprice = voiceprice;
		}
		public void setVoicetopprice(String voicetopprice) {
			this.voicetopprice = voicetopprice;
		}
	}
}
