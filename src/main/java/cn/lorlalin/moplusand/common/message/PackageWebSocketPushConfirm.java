/*
 * Acknowledges a message the server pushed over the WebSocket. WebSocketPushConfirmReq is built
 * from the pushed message's head. It copies that head's req action, seq and sid under a command ID
 * the caller chooses, and serializes itself with ret "1". It does not call the head base class's
 * makeClientToServerData and ignores any reply. WebSocketPushConfirmResp has no members.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 服务器PUSH过来的命令收到后的确认取消PUSH命令
 */
public class PackageWebSocketPushConfirm extends PackageBase {

	/**
	 * 
	 */
	private static final long serialVersionUID = -781557361161000693L;

	WebSocketPushConfirmReq req;

	@Override
	public Req getReq() {
		return this.req;
	}

	@Override
	public void setReq(Req cmd) {
		this.req = (WebSocketPushConfirmReq) cmd;
	}

	/**
	 * 推送确认的请求
	 */
	public static class WebSocketPushConfirmReq extends ReqWebSocketHead implements Serializable{

		/**
		 * 
		 */
		private static final long serialVersionUID = -1443672434059413131L;
		/**
		 * ret starts as "1" and can be changed with setRet before the request is serialized.
		 */
		private String ret = "1";

		/**
		 * The head passed in must be non-null; its req, seq and sid are copied so the
		 * acknowledgement echoes the pushed message.
		 */
		public WebSocketPushConfirmReq(int command, ReqWebSocketHead head) {
			setCommandId(command);
			setReq(head.getReq());
			setSeq(head.getSeq());
			setSid(head.getSid());
		}

		public String getRet() {
			return ret;
		}

		@Override
		public byte[] makeClientToServerData() {
			
			// The request is serialized directly, without the super.makeClientToServerData() step
			// that the other requests take.
			return getBytes(this);
		}

		/**
		 * No parsing happens here and nothing goes to MessageResultCenter, so any reply to a
		 * confirmation is dropped.
		 */
		@Override
		public void makeServerToClientData(String content) {

		}

		public void setRet(String ret) {
			this.ret = ret;
		}
	}

	/**
	 * 推送确认的响应
	 */
	public static class WebSocketPushConfirmResp {

	}
}
