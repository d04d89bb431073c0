package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;

public class PackageTopStarsList$TopStarsListResp implements Serializable
{
	private static final long serialVersionUID = -7537624659278313889L;

	/**
	 * Gson fills start, end and top from the JSON fields of those names. Absent numbers stay 0 and
	 * an absent top stays null.
	 */
	int start;
	int end;
	UserItem[] top;
	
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
	public UserItem[] getTop()
	{
		return top;
	}
	public void setTop(UserItem[] top)
	{
		this.top = top;
	}
}
