/*
 * Sends the WebSocket "quit" command that leaves the current hall. WebSocketLogoutReq only sets
 * its command ID and action, then serializes itself after the head base class runs. On reply it
 * parses WebSocketLogoutResp. When ret is not "0", it closes the connection with ID 3 from
 * ConnectionManager and reports success, then dispatches through MessageResultCenter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.net.ConnectionManager;
import cn.lorlalin.moplusand.protocal.MessageResultCenter;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 退出房间的请求命令
 */
public class PackageWebSocketLogout extends PackageBase {

	private static final long serialVersionUID = 2761969750143571064L;

	WebSocketLogoutReq req;

	@Override
	public Req getReq() {
		return this.req;
	}

	@Override
	public void setReq(Req cmd) {
		// The cast means only a WebSocketLogoutReq can be stored; any other Req subtype throws
		// ClassCastException.
		this.req =(WebSocketLogoutReq) cmd;
		
	}

	/**
	 * 退出房间的请求
	 */
	public static class WebSocketLogoutReq extends ReqWebSocketHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 9182924974201022541L;

		public WebSocketLogoutReq() {
			// Command ID 258 identifies this request in dispatch, and "quit" is the action string
			// sent in the inherited req field.
			setCommandId(258);
			req = "quit";
		}
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String content) {
			super.makeServerToClientData(content);
			// A null body leaves nResult at 0 and resp null, and no connection is closed.
			int nResult = 0;
			WebSocketLogoutResp resp = null;
			if (content != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(content, WebSocketLogoutResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					// The connection is closed only on this branch; a ret of "0" leaves it open.
					ConnectionManager.getInstance().getConnection(3).close();//清除连接
					nResult = 1;
				}
			}
			MessageResultCenter mrc = MessageResultCenter.getInstance();
			mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}
		
	}

	/**
	 * 退出房间的响应
	 */
	public static class WebSocketLogoutResp extends ReqWebSocketHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 4250127283496403968L;

		/**
		 * Gson fills these by name from the reply, and getRet is compared as a string.
		 */
		private String ecode;
		private String einfo;
		private String ret;
		
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getRet() {
			return ret;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
	}
}
