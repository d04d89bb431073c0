package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.Action;

import java.io.Serializable;

/**
 * Filled by Gson from the act_list reply. acts stays null if the key is absent, and ret "0" counts
 * as success in the request.
 */
public class PackageActionList$ActionListResp implements Serializable {

	private static final long serialVersionUID = 1762501346159442034L;

	private Action acts[];
	private String errorcode;
	private String errorinfo;
	private String ret;

	public Action[] getActs() {
		return acts;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public String getResult() {
		return ret;
	}

	public void setActs(Action[] acts) {
		this.acts = acts;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public void setResult(String ret) {
		this.ret = ret;
	}
}
