package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMessageInfo;

import java.io.Serializable;

/**
 * Push body parsed by Gson. The request reads msgs directly when choosing the id to confirm.
 */
public class PackageGroupMessage$GroupMessageResp extends ReqWebGroupSocketHead implements Serializable{
	private static final long serialVersionUID = 9182924974201022541L;
	GroupMessageInfo[] msgs;
	private String einfo;
	
	public String getEinfo() {
		return einfo;
	}

	public GroupMessageInfo[] getMsgs() {
		return msgs;
	}

	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}

	public void setMsgs(GroupMessageInfo[] msgs) {
		this.msgs = msgs;
	}

	public PackageGroupMessage$GroupMessageResp () {
		
	}
}
