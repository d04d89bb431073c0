/*
 * Handles server pushes of hall online counts with command id 269 and request name "listener". A
 * non-null push is parsed into HallPushOnlineNumResp, dispatched to ResponseDispatcher, and then
 * confirmed by sending a WebSocketPushConfirmReq through ProtocolManager. The package keeps one
 * HallPushOnlineNumReq through setReq and getReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收>269.the hall push online num
 */
public class PackageHallPushOnlineNum extends PackageBase  {


	private static final long serialVersionUID = 3840371902530230836L;
	HallPushOnlineNumReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// Passing any Req other than a HallPushOnlineNumReq throws ClassCastException here.
		this.req = (HallPushOnlineNumReq)p;
	}

	/**
	   >269.The hall push online num
	 */
	public static class HallPushOnlineNumReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = -1443672434059413131L;
		private String ret = "1"; 		//1接收频道消息.
		
		public HallPushOnlineNumReq(){
			setCommandId(269);
			req = "listener";
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null rsp is ignored entirely, and a non-null one always dispatches status 1. The
		 * confirmation follows only after listeners have been called.
		 */
		@Override
		public void makeServerToClientData(String rsp) {
			if (rsp != null) {
				super.makeServerToClientData(rsp);
				HallPushOnlineNumResp resp = null;
				int ret = 0;
				if (rsp != null) {
					ret = 1;
					resp = new Gson().fromJson(rsp, HallPushOnlineNumResp.class);
				}
				ResponseDispatcher.getInstance().dispatch(ret, resp, this,
						getCommand(), getSeqID());
					
				if (resp != null) {
					// Skipped when Gson yields null, as it does for an empty string, so no
					// confirmation is sent for such a push.
					PackageWebSocketPushConfirm.WebSocketPushConfirmReq pushConfirmReq = new PackageWebSocketPushConfirm.WebSocketPushConfirmReq(getCommand(), resp);
					ProtocolManager.getInstance().dispatch(pushConfirmReq);
				}
			}
		}


	}

	/**
	 * The hall push online num
	 */
	public static class HallPushOnlineNumResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = -3471675431206749050L;

		/**
		 * Both values are kept as strings exactly as received, and nothing here converts them to
		 * numbers. Callers that do convert must handle null or non-numeric text.
		 */
		private String lcount;
		private String ltop;

		
		public String getLcount() {
			return lcount;
		}

		public String getLtop() {
			return ltop;
		}

		public void setLcount(String lcount) {
			this.lcount = lcount;
		}

		public void setLtop(String ltop) {
			this.ltop = ltop;
		}
	}

}
