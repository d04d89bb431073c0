/*
 * Defines command 316, a request whose req value is heartbeat, sent through the
 * ReqWebGroupSocketHead path with no fields of its own. Any non-null reply is parsed into a
 * GroupHeartbeatResp, which has no fields of its own, and dispatched.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupHeartbeat  extends PackageBase {
	private static final long serialVersionUID = -1922374778275287843L;
	GroupHeartbeatReq req;

	@Override
	public Req getReq() {
		return req;
	}


	@Override
	public void setReq(Req req) {
		this.req = (GroupHeartbeatReq) req;
	}

	public static class GroupHeartbeatReq extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = -1713404400772927210L;
		
		public GroupHeartbeatReq() {
			setCommandId(316);
			// req here is the field inherited from ReqWebGroupSocketHead, not the outer package's
			// req, because this nested class is static.
			req = "heartbeat";
			
		}
		
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupHeartbeatResp resp = null;
			// res is 1 for any non-null reply and 0 when str is null, in which case resp is null
			// too.
			int res = 0;
			if (str != null) {
				res = 1;
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupHeartbeatResp.class);
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupHeartbeatReq.this, getCommand(), getSeqID());
		}

	}

	public static class GroupHeartbeatResp extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = -713070221989737767L;

	}
}
