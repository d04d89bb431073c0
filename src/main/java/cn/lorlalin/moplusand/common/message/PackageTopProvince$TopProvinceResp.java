package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopProvince;

import java.io.Serializable;

public class PackageTopProvince$TopProvinceResp implements Serializable
{
	private static final long serialVersionUID = 5193853037590101819L;

	/**
	 * Gson fills this from the JSON field named list. It stays null when that field is absent.
	 */
	TopProvince[] list;
	public TopProvince[] getList()
	{
		return list;
	}
	public void setList(TopProvince[] list)
	{
		this.list = list;
	}
}
