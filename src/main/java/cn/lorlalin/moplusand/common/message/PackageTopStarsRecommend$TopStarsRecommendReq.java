package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopStarsRecommend$TopStarsRecommendReq extends ReqHttpHead implements Serializable
{
	private static final long serialVersionUID = 7035228370022168136L;
	
	int category;
	String cityCode;
	
	public PackageTopStarsRecommend$TopStarsRecommendReq()
	{
		commandId = 294;
	}
	public int getCategory()
	{
		return category;
	}
	public void setCategory(int category)
	{
		this.category = category;
	}
	public String getCityCode()
	{
		return cityCode;
	}
	public void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}
	
	/**
	 * 客户端发送协议
	 */
	@Override
	public byte[] makeClientToServerData()
	{
		// A null cityCode is sent as an empty city value, not the text null. Example: category 1
		// with no city gives .../recommend?category=1&lang=zh-cn&city=
		setRequestUrl(String.format("http://api.service.example/v1/top/stars/recommend?category=%d&lang=zh-cn&city=%s", 
				getCategory(), getCityCode() == null ? "" : getCityCode()));
		setRequestMethod(0);
		setContentType("application/json");
		super.makeClientToServerData();
		return super.getBytes(this);
	}
	@Override
	public void makeServerToClientData(String ret)
	{
		super.makeServerToClientData(ret);
		PackageTopStarsRecommend$TopStarsRecommendResp packageTopStarsRecommendResp = null;
		int status = 0;
		// A null reply dispatches status 0 with a null response; any other text gives status 1.
		if(ret != null)
		{
			status = 1;
			Gson gson = new Gson();
			packageTopStarsRecommendResp = gson.fromJson(ret, PackageTopStarsRecommend$TopStarsRecommendResp.class);
		}
		ResponseDispatcher.getInstance().dispatch(status, packageTopStarsRecommendResp, this, getCommand(), getSeqID());
	}
}
