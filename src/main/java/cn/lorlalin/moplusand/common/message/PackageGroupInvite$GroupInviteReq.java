package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupInvite$GroupInviteReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5993810319379988189L;
	private String gid;
	private String[] uid;
	public PackageGroupInvite$GroupInviteReq () {
		setCommandId(302);
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public String getGid(){
		return gid;
	}
	public String[] getUid() {
		return uid;
	}

	public void setUid(String[] uid) {
		this.uid = uid;
	}

	@Override
	public byte[] makeClientToServerData() {
		String muszip = "";
		// Joins uid into a comma list and cuts the trailing comma, so {"7","9"} gives "7,9". A
		// null or empty array leaves uid= blank.
		if(uid!=null&&uid.length>0){
			String usztmp = "";
			for (String u : uid) {
				usztmp += u+",";
			}
			muszip = usztmp.substring(0,usztmp.length()-1);
		}
		String url = String.format("http://group.chatapp.example/group/ug_invite");
		// Sent as a form POST body with method 1. A null gid is sent as an empty value, not
		// "null".
		String params = "gid="+(getGid()==null?"":getGid())
				+ "&uid="+muszip;
		setRequestMethod(1);
		try {
			setContentType("application/x-www-form-urlencoded");
			setHttpEntity(params);
		} catch (Exception e) {
			e.printStackTrace();
			this.makeServerToClientData(null);
			return null;
		}
		setRequestUrl(url);
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		int state = 0;
		PackageGroupInvite$GroupInviteResp resp = null;
		if(data!=null){
			resp = new Gson().fromJson(data, PackageGroupInvite$GroupInviteResp.class);
			if(!resp.getRet().equalsIgnoreCase("0")){
				state = 1;
			}
		}
		ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
	}
}
