package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ContentInfo;

import java.io.Serializable;

/**
 * Gson fills this by field name, so the JSON keys match the fields: ret is read through getResult,
 * and uucid through getLastmsgid and setLastmsgid.
 */
public class PackageChatRoomActContentList$ChatRoomActContentListResp implements Serializable {
	/**
	 * 聊天室 单个活动的说说列表
	 */
	private static final long serialVersionUID = 1762501346159442034L;
	
	private String ret;	
	private String errorcode;   	
	private String errorinfo;
	
	private String actid;
	private String actname;
	private String acturl;
	/**
	 * Kept as strings exactly as the JSON gives them.
	 */
	private String contentcount;
	private String uucid;
	private String more;
	/**
	 * Left null when the reply has no contents array.
	 */
	private ContentInfo contents[];
	public String getActid() {
		return actid;
	}

	public String getActname() {
		return actname;
	}

	public String getActurl() {
		return acturl;
	}

	public String getContentcount() {
		return contentcount;
	}

	public ContentInfo[] getContents() {
		return contents;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public String getLastmsgid() {
		return uucid;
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

	public void setActname(String actname) {
		this.actname = actname;
	}

	public void setActurl(String acturl) {
		this.acturl = acturl;
	}

	public void setContentcount(String contentcount) {
		this.contentcount = contentcount;
	}

	public void setContents(ContentInfo[] contents) {
		this.contents = contents;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public void setLastmsgid(String uucid) {
		this.uucid = uucid;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setResult(String ret) {
		this.ret = ret;
	}

}
