package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopGroupList;

import java.io.Serializable;

public class PackageTopGroup$TopGroupResp implements Serializable{
	private static final long serialVersionUID = 5193853037590101819L;

	/**
	 * list is null, not empty, when the reply has no list field.
	 */
	TopGroupList[] list;

	public TopGroupList[] getList() {
		return list;
	}

	public void setList(TopGroupList[] list) {
		this.list = list;
	}

}
