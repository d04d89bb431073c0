package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Command 316: sends "heartbeat" over the group socket. No other payload is set in this class.
 */
public class PackageGroupHeartbeat$GroupHeartbeatReq extends ReqWebGroupSocketHead implements Serializable{
	private static final long serialVersionUID = -1713404400772927210L;
	
	public PackageGroupHeartbeat$GroupHeartbeatReq() {
		setCommandId(316);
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
		PackageGroupHeartbeat$GroupHeartbeatResp resp = null;
		int res = 0;
		// Any non-null reply gives res 1 without its contents being checked. A null reply gives
		// res 0.
		if (str != null) {
			res = 1;
			Gson gson = new Gson();
			resp = gson.fromJson(str, PackageGroupHeartbeat$GroupHeartbeatResp.class);
		}
		
		ResponseDispatcher.getInstance().dispatch(res, resp, PackageGroupHeartbeat$GroupHeartbeatReq.this, getCommand(), getSeqID());
	}

}
