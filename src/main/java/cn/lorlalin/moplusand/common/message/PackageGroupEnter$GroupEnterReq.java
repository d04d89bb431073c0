package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Command 310: sends "ug_enter" over the group socket. The reply decides the group sid stored in
 * MoplusApp.
 */
public class PackageGroupEnter$GroupEnterReq extends ReqWebGroupSocketHead implements Serializable{
	private static final long serialVersionUID = 9182924974201022541L;

	public PackageGroupEnter$GroupEnterReq() {
		setCommandId(310);
		req = "ug_enter";
	}

	@Override
	public byte[] makeClientToServerData() {
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String str) {
		super.makeServerToClientData(str);
		PackageGroupEnter$GroupEnterResp resp = null;
		int res = 0;
		// The login flag is cleared first, so a null reply leaves it at 0.
		MoplusApp.setGroupLoginSuccess(0);
		if (str != null) {
			Gson gson = new Gson();
			resp = gson.fromJson(str, PackageGroupEnter$GroupEnterResp.class);
			// The flag is 1 between parsing and the ret check. Then ret "0" resets it to 0 and any
			// other ret stores resp.getSid(). If parsing throws, it is still 0.
			MoplusApp.setGroupLoginSuccess(1);
			if (resp.getRet().equalsIgnoreCase("0")) {
				
				MoplusApp.setGroupLoginSuccess(0);
			}
			else {
				MoplusApp.setGroupSid(resp.getSid());
				res = 1;
			}
		}
		
		ResponseDispatcher.getInstance().dispatch(res, resp, PackageGroupEnter$GroupEnterReq.this, getCommand(), getSeqID());
	}

}
