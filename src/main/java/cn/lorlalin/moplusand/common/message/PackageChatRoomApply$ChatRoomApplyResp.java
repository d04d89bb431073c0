package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson fills ret, errorcode and errorinfo by field name; getResult reads ret, which the request
 * treats as success only when it equals "0".
 */
public class PackageChatRoomApply$ChatRoomApplyResp implements Serializable {
	/**
	 * 聊天室直播室,申请
	 */
	private static final long serialVersionUID = 1762501346159442034L;
	
	private String ret;	
	private String errorcode;   	
	private String errorinfo;
	public String getErrorcode() {
		return errorcode;
	}

	public String getErrorinfo() {
		return errorinfo;
	}
	
	public String getResult() {
		return ret;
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
