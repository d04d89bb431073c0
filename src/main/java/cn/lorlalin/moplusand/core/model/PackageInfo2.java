package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One payment channel of the channel list ("channels"): its type ("client" or "server"), name,
 * URL and whether a confirmation pops up first (popup 1). Gson fills the fields by name.
 */
public class PackageInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String name;
	private String url;
	private int popup;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getPopup() {
		return popup;
	}
}
