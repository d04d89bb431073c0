package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupMsgList$GroupMsgListReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5993810319379988189L;
	private String startid;
	private String endid;
	private String gid;
	public PackageGroupMsgList$GroupMsgListReq () {
		setCommandId(308);
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public String getGid(){
		return gid;
	}

	public String getEndid() {
		return endid;
	}

	public String getStartid() {
		return startid;
	}

	public void setEndid(String endid) {
		this.endid = endid;
	}

	public void setStartid(String startid) {
		this.startid = startid;
	}

	@Override
	public byte[] makeClientToServerData() {
		// GET with gid, startid and endid in the query as given. A null value appears as "null",
		// unlike the form requests, which send it empty.
		String url = String.format("http://group.chatapp.example"+"/group/ug_msglist?gid=%s&startid=%s&endid=%s", 
				getGid(), getStartid(), getEndid());
		setRequestMethod(0);
		setContentType("application/json");
		setRequestUrl(url);
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		int state = 0;
		PackageGroupMsgList$GroupMsgListResp resp = null;
		if(data!=null){
			resp = new Gson().fromJson(data, PackageGroupMsgList$GroupMsgListResp.class);
			// ret "0" (case ignored) gives state 0, anything else state 1. A null body dispatches
			// state 0 with a null resp.
			if(!resp.getRet().equalsIgnoreCase("0")){
				state = 1;
			}
		}
		ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
	}
}
