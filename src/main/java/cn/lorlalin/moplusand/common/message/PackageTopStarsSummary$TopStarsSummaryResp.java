package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopStarsSummaryList;

import java.io.Serializable;

public class PackageTopStarsSummary$TopStarsSummaryResp implements Serializable
{
	private static final long serialVersionUID = -462013636080694627L;

	int start;
	int end;
	/**
	 * Gson fills tlist from the JSON field of that name. It stays null, not empty, when the field
	 * is missing.
	 */
	TopStarsSummaryList[] tlist;
	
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
	public TopStarsSummaryList[] getTlist()
	{
		return tlist;
	}
	public void setTlist(TopStarsSummaryList[] tlist)
	{
		this.tlist = tlist;
	}
}
