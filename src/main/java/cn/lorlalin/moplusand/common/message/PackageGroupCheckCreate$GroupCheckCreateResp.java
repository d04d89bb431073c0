package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson target for the check reply. Only ret is read to decide res; ecode and einfo are passed
 * through as they are.
 */
public class PackageGroupCheckCreate$GroupCheckCreateResp implements Serializable {

	private static final long serialVersionUID = 7441103548669256524L;

	private String ret;
	private String ecode;
	private String einfo;
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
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
	public void setRet(String ret) {
		this.ret = ret;
	}
}
