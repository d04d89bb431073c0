package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;

public class PackageTopStarsRecommend$TopStarsRecommendResp implements Serializable
{
	private static final long serialVersionUID = -3428025081238531893L;

	/**
	 * Gson maps the JSON field recmlist here. It is null when the field is absent.
	 */
	UserItem[] recmlist;
	public UserItem[] getRecmlist()
	{
		return recmlist;
	}
	public void setRecmlist(UserItem[] recmlist)
	{
		this.recmlist = recmlist;
	}
}
