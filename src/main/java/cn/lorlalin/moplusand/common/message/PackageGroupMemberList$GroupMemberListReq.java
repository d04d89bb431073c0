package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupMemberList$GroupMemberListReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5993810319379988189L;
	private String gid;
	private String uid;
	private String size;
	public PackageGroupMemberList$GroupMemberListReq () {
		setCommandId(300);
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public String getGid(){
		return gid;
	}
	public String getSize() {
		return size;
	}

	public String getUid() {
		return uid;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public byte[] makeClientToServerData() {
		String url = "";
		// A null gid or uid is sent empty, but a null size is sent as "0". For example, gid "5"
		// alone gives gid=5&uid=&size=0.
		String params = "gid="+(getGid()==null?"":getGid())
				+ "&uid="+(getUid()==null?"":getUid())
				+ "&size="+(getSize()==null?"0":getSize());
		setRequestMethod(1);
		try {
			setContentType("application/x-www-form-urlencoded");
			setHttpEntity(params);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, state 0 with a null response is dispatched and null is returned. The URL
			// below is set only once the body succeeds.
			this.makeServerToClientData(null);
			return null;
		}
		url = "http://group.chatapp.example"+"/group/ug_memberlist";
		setRequestUrl(url);
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		int state = 0;
		PackageGroupMemberList$GroupMemberListResp resp = null;
		if(data!=null){
			resp = new Gson().fromJson(data, PackageGroupMemberList$GroupMemberListResp.class);
			if(!resp.getRet().equalsIgnoreCase("0")){
				state = 1;
			}
		}
		ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
	}
}
