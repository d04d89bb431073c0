package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMember;

import java.io.Serializable;

/**
 * Member list reply. more and uid come back as strings and are not interpreted here. Any ret other
 * than "0" gives state 1.
 */
public class PackageGroupMemberList$GroupMemberListResp implements Serializable{
	private static final long serialVersionUID = -8330893889834067521L;
	private GroupMember[] mlist;
	private String more;
	private String uid;
	private String ret;
	private String ecode;
	private String einfo;
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}
	public GroupMember[] getMlist() {
		return mlist;
	}
	public String getMore() {
		return more;
	}
	public String getRet() {
		return ret;
	}
	public String getUid() {
		return uid;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}
	public void setMlist(GroupMember[] mlist) {
		this.mlist = mlist;
	}
	public void setMore(String more) {
		this.more = more;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
