package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTaskList$TaskListReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 6455787824960890109L;
	public PackageTaskList$TaskListReq() {
		setCommandId(104);
	}
	int type;

	public int getType() {
		return type;
	}

	@Override
	public byte[] makeClientToServerData() {
		String strUrl;
		// Every type other than 0 selects the new-user list, not just 1. Neither URL carries
		// parameters after the "?".
		strUrl = type == 0? "http://api.app.example/v1/ach/list/daily?" : "http://api.app.example/v1/ach/list/newuser?";
		
		this.setRequestUrl(strUrl);
		this.setRequestMethod(0);
		this.setContentType("application/json");
		
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String msg) {
		super.makeServerToClientData(msg);
		boolean isSuccess = false;
		PackageTaskList$TaskListResp resp = null;
		if(msg != null){
			resp = new Gson().fromJson(msg, PackageTaskList$TaskListResp.class);
			// Success needs status "ok" in any case. ret is not checked.
			if( resp != null && resp.getStatus() != null && resp.getStatus().equalsIgnoreCase("ok")){
				isSuccess = true;
			}
		}
		ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
	}

	public void setType(int type) {
		this.type = type;
	}
}
