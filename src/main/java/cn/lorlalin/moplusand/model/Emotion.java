/*
 * Serializable holder of an emotion's name, thumbnail URL and resource URL. Each is read and
 * written only through plain getters and setters that keep the fields' underscored names, and all
 * three stay null until set.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class Emotion implements Serializable {

	private static final long serialVersionUID = -6225604148036638216L;

	private String thumbnails_url;
	private String resource_url;
	private String emotiont_name;

	public String getEmotiont_name() {
		return emotiont_name;
	}

	public void setEmotiont_name(String emotiont_name) {
		this.emotiont_name = emotiont_name;
	}

	public String getResource_url() {
		return resource_url;
	}

	public void setResource_url(String resource_url) {
		this.resource_url = resource_url;
	}

	public String getThumbnails_url() {
		return thumbnails_url;
	}

	public void setThumbnails_url(String thumbnails_url) {
		this.thumbnails_url = thumbnails_url;
	}

}
