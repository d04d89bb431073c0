package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMessageInfo;

import java.io.Serializable;

/**
 * Message list reply. gid echoes the request, and more and uucid are strings not interpreted here.
 * Any ret other than "0" gives state 1.
 */
public class PackageGroupMsgList$GroupMsgListResp implements Serializable{
	private static final long serialVersionUID = -8330893889834067521L;
	private GroupMessageInfo[] msgs;
	/** 按照协议要返回*/
	private String gid;
	private String uucid;
	private String more;
	//"ret":"(返回码)","ecode":"(错误码)",“einfo”:“(错误信息)”}"
	/**返回码**/
	private String ret;
	/**错误码**/
	private String ecode;
	/**错误信息**/
	private String einfo;
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}

	public String getGid() {
		return gid;
	}

	public String getMore() {
		return more;
	}

	public GroupMessageInfo[] getMsgs() {
		return msgs;
	}


	public String getRet() {
		return ret;
	}

	public String getUucid() {
		return uucid;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setMsgs(GroupMessageInfo[] msgs) {
		this.msgs = msgs;
	}


	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setUucid(String uucid) {
		this.uucid = uucid;
	}

}
