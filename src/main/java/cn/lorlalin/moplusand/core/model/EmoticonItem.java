package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One dynamic emoticon: its id (numeric from the socket reply, text from the HTTP list), name,
 * resource and thumbnail URLs.
 */
public class EmoticonItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String strID;
	private String name;
	private String resUrl;
	private String thumbUrl;

	public void setId(int id) {
		this.id = id;
	}

	public void setStrID(String strID) {
		this.strID = strID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
