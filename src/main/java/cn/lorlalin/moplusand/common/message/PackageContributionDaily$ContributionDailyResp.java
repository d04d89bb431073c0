package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.core.model.FansInfo;

import java.io.Serializable;

/**
 * Gson fills these fields by name, so user_id and the other names must match the JSON keys
 * exactly; ret 0 counts as success.
 */
public class PackageContributionDaily$ContributionDailyResp implements Serializable
{
	private static final long serialVersionUID = -7722554015716838024L;

	int end;
	int ret;
	int start;
	FansInfo[] tops;
	int user_id;
	
	public int getEnd()
	{
		return end;
	}

	public void setEnd(int end)
	{
		this.end = end;
	}

	public int getRet()
	{
		return ret;
	}

	public void setRet(int ret)
	{
		this.ret = ret;
	}

	public int getStart()
	{
		return start;
	}

	public void setStart(int start)
	{
		this.start = start;
	}

	public FansInfo[] getTops()
	{
		return tops;
	}

	public void setTops(FansInfo[] tops)
	{
		this.tops = tops;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
}
