package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ActionContents;

import java.io.Serializable;

/**
 * Gson fills this by field name, so the JSON keys are ret, errorcode, errorinfo, actid, more and
 * acts; getResult and setResult expose ret.
 */
public class PackageChatRoomActContent$ChatRoomActContentResp implements Serializable {
	/**
	 * 聊天室 单个活动的说说列表
	 */
	private static final long serialVersionUID = 1762501346159442034L;
	
	private String ret;	
	private String errorcode;   	
	private String errorinfo;
	private String actid;
	private String more;
	/**
	 * Left null when the reply has no acts array.
	 */
	private ActionContents acts[];

	public String getActid() {
		return actid;
	}

	public ActionContents[] getActs() {
		return acts;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public String getMore() {
		return more;
	}

	public String getResult() {
		return ret;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	public void setActs(ActionContents[] acts) {
		this.acts = acts;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setResult(String ret) {
		this.ret = ret;
	}

}
