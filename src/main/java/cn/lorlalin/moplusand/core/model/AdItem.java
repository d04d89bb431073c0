package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * One banner or start-page ad: the image shown, and the page title and link a click opens.
 * Gson fills the fields by name.
 */
public class AdItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String linkUrl;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}
}
