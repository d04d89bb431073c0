package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.GroupConfig;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupMember;

import java.io.Serializable;

/**
 * Group info reply filled by Gson. ret "0" means success, and ecode and einfo describe a failure.
 */
public class PackageGroupInfo$GroupInfoResp implements Serializable{
	private static final long serialVersionUID = -8330893889834067521L;
	private GroupConfig setting;//"setting":"(开关)","group":"(群信息)","owner":"(
								// 群主),","mlist":"（成员信息）","ismember":"（是否是会员）"
	private GroupInfo group;
	private GroupMember owner;
	private GroupMember[] mlist;
	private String ret;
	private String ecode;
	private String einfo;
	private String ismember;

	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}
	/**
	 * Each call copies the flag and the setting onto the returned group. isMeIn is true only when
	 * ismember is exactly "1", so null or "01" give false. A null group is returned unchanged.
	 */
	public GroupInfo getGroup() {
		if(group!=null){
			group.isMeIn = "1".equals(ismember);
			group.cfg = setting;
		}
		return group;
	}
	public String getIsMember() {
		return ismember;
	}
	public GroupMember[] getMlist() {
		return mlist;
	}
	public GroupMember getOwner() {
		return owner;
	}
	public String getRet() {
		return ret;
	}
	public GroupConfig getSetting() {
		return setting;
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

	public void setIsMember(String ismember) {
		this.ismember = ismember;
	}

	public void setMlist(GroupMember[] mlist) {
		this.mlist = mlist;
	}

	public void setOwner(GroupMember owner) {
		this.owner = owner;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setSetting(GroupConfig setting) {
		this.setting = setting;
	}

}
