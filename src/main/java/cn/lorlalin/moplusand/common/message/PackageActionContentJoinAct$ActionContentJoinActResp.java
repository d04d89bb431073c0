package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson fills the private fields, so the JSON keys are ecode, einfo and ret, not the getter names.
 */
public class PackageActionContentJoinAct$ActionContentJoinActResp implements Serializable {

	private static final long serialVersionUID = 1762501346159442034L;

	private String ecode;
	private String einfo;
	private String ret;

	public String getErrorcode() {
		return ecode;
	}

	public String getErrorinfo() {
		return einfo;
	}

	public String getResult() {
		return ret;
	}

	public void setErrorcode(String ecode) {
		this.ecode = ecode;
	}

	public void setErrorinfo(String einfo) {
		this.einfo = einfo;
	}

	public void setResult(String ret) {
		this.ret = ret;
	}
}
