package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Invite reply. mcount and mlimit arrive as strings and are not parsed here. Any ret other than
 * "0" makes the request dispatch state 1.
 */
public class PackageGroupInvite$GroupInviteResp implements Serializable{
	private static final long serialVersionUID = -8330893889834067521L;
	//"ret":"(返回码)","ecode":"(错误码)",“einfo”:“(错误信息)”}"
	/**返回码**/
	private String ret;
	/**错误码**/
	private String ecode;
	/**错误信息**/
	private String einfo;
	/**成员数**/
	private String mcount;
	/**成员上限数**/
	private String mlimit;
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}

	public String getMcount() {
		return mcount;
	}

	public String getMlimit() {
		return mlimit;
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

	public void setMcount(String mcount) {
		this.mcount = mcount;
	}

	public void setMlimit(String mlimit) {
		this.mlimit = mlimit;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
