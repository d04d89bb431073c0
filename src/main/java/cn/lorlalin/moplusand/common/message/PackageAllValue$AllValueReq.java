package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageAllValue$AllValueReq extends ReqHttpHead implements Serializable {

	private static final long serialVersionUID = 6455787824960890109L;
	int userid;
	
	public PackageAllValue$AllValueReq() {
		super();
		setCommandId(0X66);
	}

	public int getUserid() {
		return userid;
	}

	@Override
	public byte[] makeClientToServerData() {
		// Only one %d is in the format, so the trailing 0 argument is ignored.
		setRequestUrl(String.format("http://api.service.example/v1/exp/total/%d?seq=1", getUserid(),0));
		setRequestMethod(0);
		setContentType("application/json");
		super.makeClientToServerData();
		byte[] buflen = getBytes(this);
		return buflen;
	}

	@Override
	public void makeServerToClientData(String json) {
		super.makeServerToClientData(json);
		int result = 0;
		PackageAllValue$AllValueResp resp = null;
		if (json != null) {
			Gson gson = new Gson();
			resp = gson.fromJson(json, PackageAllValue$AllValueResp.class);
			if(resp.getRet()==0) {
				result = 1;
			}
		}

		ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
