package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson target for the complaint reply. ret is compared against "0", and ecode and einfo pass
 * through unread.
 */
public class PackageGroupComplain$GroupComplainResp implements Serializable {
	private static final long serialVersionUID = -8330893889834067521L;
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
