package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupKickOut$GroupKickOutReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5993810319379988189L;
	private String gid;
	private String uid;
	public PackageGroupKickOut$GroupKickOutReq () {
		setCommandId(303);
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public String getGid(){
		return gid;
	}
	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public byte[] makeClientToServerData() {
		// Both ids go into the GET query as given, without encoding. A null id appears as the text
		// "null".
		String url = String.format("http://group.chatapp.example"+
				"/group/ug_kickout?gid=%s&uid=%s", getGid(), getUid());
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
		PackageGroupKickOut$GroupKickOutResp resp = null;
		if(data!=null){
			resp = new Gson().fromJson(data, PackageGroupKickOut$GroupKickOutResp.class);
			// ret "0" (case ignored) gives state 0, anything else state 1. A null body gives state
			// 0 with a null resp.
			if(!resp.getRet().equalsIgnoreCase("0")){
				state = 1;
			}
		}
		ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
	}
}
