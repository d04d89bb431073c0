package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Command 315: asks over GET, with no parameters, whether a group may be created.
 */
public class PackageGroupCheckCreate$GroupCheckCreateReq extends ReqHttpHead implements Serializable{
	
	private static final long serialVersionUID = 335752044384216585L;

	/**
	 * @Description 构造函数
	 */
	public PackageGroupCheckCreate$GroupCheckCreateReq() {
		setCommandId(315);
	}
	
	@Override
	public byte[] makeClientToServerData() {
		// GET
		int method = 0;
		setRequestMethod(method);
		setContentType("application/json");
		String url = "http://group.service.example/group/ug_checkcreate";
		setRequestUrl(url);
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String str) {
		super.makeServerToClientData(str);
		PackageGroupCheckCreate$GroupCheckCreateResp resp = null;
		int res = 0;
		// res is 1 only for a non-null reply whose ret is not "0". A null reply, or ret "0",
		// leaves it 0.
		if (str != null) {
			Gson gson = new Gson();
			resp = gson.fromJson(str, PackageGroupCheckCreate$GroupCheckCreateResp.class);
			if (resp.getRet().equalsIgnoreCase("0")) {
			}
			else {
				res = 1;
			}
		}
		
		ResponseDispatcher.getInstance().dispatch(res, resp, PackageGroupCheckCreate$GroupCheckCreateReq.this, getCommand(), getSeqID());
	}

}
