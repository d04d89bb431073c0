/*
 * Handles server-pushed hall messages with command id 268 and request name "message". Each
 * non-null push is parsed into HallPushMsgResp and handed to ResponseDispatcher. It is then
 * acknowledged by dispatching a WebSocketPushConfirmReq through ProtocolManager. The package holds
 * one HallPushMsgReq via setReq and getReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.HallMsg;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收>268.the hall push msg
 */
public class PackageHallPushMsg extends PackageBase  {


	private static final long serialVersionUID = -7954712315232598648L;
	HallPushMsgReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		this.req = (HallPushMsgReq)p;
	}

	/**
	   >268.The hall push msg
	 */
	public static class HallPushMsgReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = -1443672434059413131L;
		private String ret = "1"; 		//1接收频道消息.
		
		public HallPushMsgReq(){
			setCommandId(268);
			req = "message";
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null rsp does nothing at all, and any non-null push is reported with status 1 whatever
		 * it contains. Listeners are notified before the confirmation is dispatched.
		 */
		@Override
		public void makeServerToClientData(String rsp) {
			if (rsp != null) {
				super.makeServerToClientData(rsp);
				HallPushMsgResp resp = null;
				int ret = 0;
				if (rsp != null) {
					ret = 1;
					resp = new Gson().fromJson(rsp, HallPushMsgResp.class);
				}
				ResponseDispatcher.getInstance().dispatch(ret, resp, this,
						getCommand(), getSeqID());
					
				if (resp != null) {
					// The confirmation carries this push's command and the parsed resp. It is
					// built only when Gson returned an object, so an empty-string rsp, which Gson
					// parses to null, is not confirmed.
					PackageWebSocketPushConfirm.WebSocketPushConfirmReq pushConfirmReq = new PackageWebSocketPushConfirm.WebSocketPushConfirmReq(getCommand(), resp);
					ProtocolManager.getInstance().dispatch(pushConfirmReq);
				}
			}
		}
	}

	/**
	   The hall push msg
	 */
	public static class HallPushMsgResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 5710717870786592149L;

		/**
		 * Stays null when the pushed JSON has no msgs field.
		 */
		private HallMsg[] msgs;

		
		
		public HallMsg[] getMsgs() {
			return msgs;
		}
	}

}
