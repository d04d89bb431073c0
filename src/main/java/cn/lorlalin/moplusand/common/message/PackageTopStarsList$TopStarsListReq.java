package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopStarsList$TopStarsListReq extends ReqHttpHead implements Serializable
{
	private static final long serialVersionUID = -4658975084296089024L;

	String topcat_id;
	int category;
	int start;
	int end;
	
	public PackageTopStarsList$TopStarsListReq()
	{
		commandId = 296;
	}
	
	public String getTopcat_id()
	{
		return topcat_id;
	}
	public void setTopcat_id(String topcatId)
	{
		topcat_id = topcatId;
	}
	public int getCategory()
	{
		return category;
	}
	public void setCategory(int category)
	{
		this.category = category;
	}
	public int getStart()
	{
		return start;
	}
	public void setStart(int start)
	{
		this.start = start;
	}
	public int getEnd()
	{
		return end;
	}
	public void setEnd(int end)
	{
		this.end = end;
	}

	/**
	 * 客户端发送协议
	 */
	@Override
	public byte[] makeClientToServerData()
	{
		// The values are inserted as given, with no URL encoding, and a null topcat_id becomes the
		// text null in the path. Example: id 5, category 2, start 0, end 19 gives
		// .../catid/5?category=2&lang=zh-cn&start=0&end=19.
		setRequestUrl(String.format("http://api.service.example/v1/top/stars/catid/%s?category=%d&lang=zh-cn&start=%d&end=%d", 
				getTopcat_id(), getCategory(), getStart(), getEnd()));
		setRequestMethod(0);
		setContentType("application/json");
		super.makeClientToServerData();
		return super.getBytes(this);
	}
	@Override
	public void makeServerToClientData(String ret)
	{
		super.makeServerToClientData(ret);
		PackageTopStarsList$TopStarsListResp packageTopStarsListResp = null;
		int status = 0;
		// A null reply dispatches status 0 with a null response; any other text gives status 1.
		if(ret != null)
		{
			status = 1;
			Gson gson = new Gson();
			packageTopStarsListResp = gson.fromJson(ret, PackageTopStarsList$TopStarsListResp.class);
		}
		ResponseDispatcher.getInstance().dispatch(status, packageTopStarsListResp, this, getCommand(), getSeqID());
	}
}
