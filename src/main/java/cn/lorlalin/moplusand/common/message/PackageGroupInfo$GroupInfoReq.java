package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupInfo$GroupInfoReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5993810319379988189L;
	private String gid;
	public PackageGroupInfo$GroupInfoReq () {
		setCommandId(299);
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public String getGid(){
		return gid;
	}

	@Override
	public byte[] makeClientToServerData() {
		// gid goes into the GET query as given, so a null gid shows up as the text "null".
		String url = String.format("http://group.chatapp.example/group/ug_info?gid=%s", getGid());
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
		PackageGroupInfo$GroupInfoResp resp = null;
		if(data!=null){
			resp = new Gson().fromJson(data, PackageGroupInfo$GroupInfoResp.class);
			// Any ret other than "0" (case ignored) is dispatched with state 1. A null body is
			// dispatched as state 0 with a null resp.
			if(!resp.getRet().equalsIgnoreCase("0")){
				state = 1;
			}
		}
		ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
	}
}
