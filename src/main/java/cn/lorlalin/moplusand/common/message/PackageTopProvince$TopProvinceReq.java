package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopProvince$TopProvinceReq extends ReqHttpHead implements Serializable
{
	private static final long serialVersionUID = 9043006397669814160L;

	public PackageTopProvince$TopProvinceReq()
	{
		setCommandId(98);
	}
	/**
	 * 客户端发送协议
	 */
	@Override
	public byte[] makeClientToServerData()
	{
		setRequestUrl("http://api.service.example/v1/top/getcitys");
		setRequestMethod(0);
		setContentType("application/json");
		// URL, method and content type are reset on every call, so values set earlier are
		// overwritten.
		super.makeClientToServerData();
		return super.getBytes(this);
	}
	@Override
	public void makeServerToClientData(String ret)
	{
		super.makeServerToClientData(ret);
		PackageTopProvince$TopProvinceResp packageTopProvinceResp = null;
		int status = 0;
		// Status 1 only means text arrived. Gson gives a null response for empty text and throws
		// on malformed JSON before dispatch.
		if(ret != null)
		{
			status = 1;
			Gson gson = new Gson();
			packageTopProvinceResp = gson.fromJson(ret, PackageTopProvince$TopProvinceResp.class);
		}
		ResponseDispatcher.getInstance().dispatch(status, packageTopProvinceResp, this, getCommand(), getSeqID());
	}
}
