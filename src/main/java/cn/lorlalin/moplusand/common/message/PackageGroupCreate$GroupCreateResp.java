package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;

import java.io.Serializable;

/**
 * Gson target for the create reply. group is filled from the reply's "group" object and stays null
 * when that object is absent.
 */
public class PackageGroupCreate$GroupCreateResp implements Serializable {
	private static final long serialVersionUID = -8330893889834067521L;
	private String ret;
	private String ecode;
	private String einfo;
	private GroupInfo group;
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}
	public GroupInfo getGroup() {
		return group;
	}
	public String getRet() {
		return ret;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}
	public void setGroup(GroupInfo group) {
		this.group = group;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	
}
