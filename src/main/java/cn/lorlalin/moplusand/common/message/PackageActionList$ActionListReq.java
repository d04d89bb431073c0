package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageActionList$ActionListReq extends ReqHttpHead implements Serializable {

	private static final long serialVersionUID = -6186755040121792731L;
	
	private String module;
	
	public PackageActionList$ActionListReq() {
		super();
		setCommandId(0X118);
	}
	
	public String getModule() {
		return module;
	}

	@Override
	public byte[] makeClientToServerData() {
		byte[] buflen = null;
		// module is inserted into the query unchanged, and a null module is sent as "serv=null".
		// Method 0 sends no body.
		setRequestUrl(String.format("http://act.service.example/uplus_activity/act_list?serv=%s",module));
		setRequestMethod(0);
		try {
			setContentType("application/json");
		} catch (Exception e) {
			e.printStackTrace();
			makeServerToClientData(null);
			return buflen;
		}
		super.makeClientToServerData();
		buflen = getBytes(this);
		return buflen;
	}

	@Override
	public void makeServerToClientData(String json) {
		super.makeServerToClientData(json);
		int result = 0;
		PackageActionList$ActionListResp resp = null;
		if (json != null) 
		{
			Gson gson = new Gson();
			resp = gson.fromJson(json, PackageActionList$ActionListResp.class);
			if (!resp.getResult().equalsIgnoreCase("0")) {
				result = 1;
			}
		}
		//分发消息
		ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
	}

	public void setModule(String module) {
		this.module = module;
	}
}
