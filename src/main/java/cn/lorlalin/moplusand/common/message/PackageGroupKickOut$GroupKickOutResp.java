package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Kickout reply carrying only the status fields. ret "0" is success, and ecode and einfo explain a
 * failure.
 */
public class PackageGroupKickOut$GroupKickOutResp implements Serializable{
	private static final long serialVersionUID = -8330893889834067521L;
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
