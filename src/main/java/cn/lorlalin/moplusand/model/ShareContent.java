/*
 * Serializable share request: ids, media type, text, title, URLs, a group id and edit and merge
 * flags. Several getters differ in name from the fields they back: getShareUrl reads url,
 * getAvatorurl reads resurl, and getContent reads text. The edit and merge flags are stored as
 * strings and read as booleans through isEdit and isMerge. shareTarget is transient, so it is lost
 * when the object is serialized.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.social.ShareConfig;

import java.io.Serializable;

public class ShareContent implements Serializable{
	private String id;
	private String idtype = "0";
	private String mediatype = "0";
	private String edit;
	private String merge = "0";
	
	private transient ShareConfig.ShareTargets shareTarget;
	private String ssotype;
	private String resurl;
	private String text;
	private String url;
	private String gid;
	private String title;
	public String extshare;
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getId() {
		return id;
	}
	public String getMediatype() {
		return mediatype;
	}
	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIdtype() {
		return idtype;
	}
	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}
	public String getShareUrl() {
		return url;
	}
	public void setShareUrl(String shareUrl) {
		this.url = shareUrl;
	}
	public String getAvatorurl() {
		return resurl;
	}
	public void setAvatorurl(String avatorurl) {
		this.resurl = avatorurl;
	}
	public String getContent() {
		return text;
	}
	public void setContent(String content) {
		this.text = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSsotype() {
		return ssotype;
	}
	public void setSsotype(String ssotype) {
		this.ssotype = ssotype;
	}
	public boolean isEdit() {
		// Only "0", in any case, reads as false; null or any other string reads as true. An edit
		// never set therefore reads as true, while merge starts as "0" and reads as false.
		return edit == null || !edit.equalsIgnoreCase("0");
	}
	public ShareConfig.ShareTargets getShareTarget() {
		return shareTarget;
	}
	public void setShareTarget(ShareConfig.ShareTargets shareTarget) {
		this.shareTarget = shareTarget;
	}
	public void setEdit(boolean edit) {
		// Stores "1" for true and "0" for false, the two strings that isEdit tells apart.
		this.edit = edit? "1":"0";
	}
	public boolean isMerge() {
		return merge == null || !merge.equalsIgnoreCase("0");
	}
	public void setMerge(boolean merge) {
		this.merge = merge? "1":"0";
	}
}
