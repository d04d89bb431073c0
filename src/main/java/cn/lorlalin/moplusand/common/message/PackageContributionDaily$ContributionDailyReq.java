package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 排行：日贡献榜 
 * /v1/devote/top/daily/:UserId?seq=xx&start=xx&end=xx
	UserId: 用户ID
 */
public class PackageContributionDaily$ContributionDailyReq extends ReqHttpHead implements Serializable
{
	private static final long serialVersionUID = -8149547417506647665L;

	int end;
	int start;
	int userid;
	
	public PackageContributionDaily$ContributionDailyReq()
	{
		this.setCommandId(243);
	}

	public int getEnd()
	{
		return end;
	}

	public void setEnd(int end)
	{
		this.end = end;
	}

	public int getStart()
	{
		return start;
	}

	public void setStart(int start)
	{
		this.start = start;
	}

	public int getUserid()
	{
		return userid;
	}

	public void setUserid(int userid)
	{
		this.userid = userid;
	}

	@Override
	public byte[] makeClientToServerData()
	{
		// seq is always sent as 0; start and end go out exactly as set, with no range check.
		super.setRequestUrl(String.format("http://api.service.example/v1/devote/top/daily/%d?seq=%d&start=%d&end=%d", getUserid(), 0, getStart(), getEnd()));
		super.setRequestMethod(0);
		super.setContentType("application/json");
		super.makeClientToServerData();
		return super.getBytes(this);
	}

	@Override
	public void makeServerToClientData(String data)
	{
		super.makeServerToClientData(data);
		PackageContributionDaily$ContributionDailyResp resp = null;
		int result = 0;
		// result is 1 only when the body parses and ret is 0. A null body gives 0 and a null resp,
		// and the dispatcher is still called. Malformed JSON makes Gson throw before that call.
		if (data != null)
		{
			Gson gson = new Gson();
			resp = gson.fromJson(data, PackageContributionDaily$ContributionDailyResp.class);
			result = (resp != null && resp.getRet() == 0) ? 1 : 0;
		}
		ResponseDispatcher.getInstance().onResponse(result, resp, this, this.getCommand(), this.getSeqID());
	}
}
