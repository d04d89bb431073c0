/*
 * Plain holder of upload settings, all as strings: one set of key, bucket, save key, notify URL,
 * resource URL and upload URL, with a thumbnail URL and mp3 conversion, channel and bitrate
 * values. A second, parallel set carries the v prefix. It is not Serializable and does no
 * checking, and every getter returns its raw field, null until set.
 */
package cn.lorlalin.moplusand.model;

public class UploadConfig {
	private String apikey;
	/**
	 * The mp3 values stay strings; no number in them is parsed or range-checked here.
	 */
	private String convertmp3;
	private String mp3channel;
	private String mp3bitrate;
	private String uploadurl;
	private String bucket;
	private String savekey;
	private String notifyurl;
	private String thumbnailurl;
	private String resurl;
	private String vapikey;
	private String vbucket;
	private String vsavekey;
	private String vnotifyurl;
	private String vresurl;
	/**
	 * The v-prefixed fields are separate from the unprefixed ones, so setting one set leaves the
	 * other untouched.
	 */
	private String vuploadurl;
	
	public String getVuploadurl() {
		return vuploadurl;
	}

	public void setVuploadurl(String vuploadurl) {
		this.vuploadurl = vuploadurl;
	}

	public String getVbucket() {
		return vbucket;
	}

	public void setVbucket(String vbucket) {
		this.vbucket = vbucket;
	}

	public String getVapikey() {
		return vapikey;
	}

	public void setVapikey(String vapikey) {
		this.vapikey = vapikey;
	}

	public String getVsavekey() {
		return vsavekey;
	}

	public void setVsavekey(String vsavekey) {
		this.vsavekey = vsavekey;
	}

	public String getVnotifyurl() {
		return vnotifyurl;
	}

	public void setVnotifyurl(String vnotifyurl) {
		this.vnotifyurl = vnotifyurl;
	}

	public String getVresurl() {
		return vresurl;
	}

	public void setVresurl(String vresurl) {
		this.vresurl = vresurl;
	}

	public String getConvertmp3() {
		return convertmp3;
	}

	/**
	 * Writes the convertmp3 field that getConvertmp3 reads.
	 */
	public void setConvertmp(String convertmp3) {
		this.convertmp3 = convertmp3;
	}

	public String getMp3channel() {
		return mp3channel;
	}

	public void setMp3channel(String mp3channel) {
		this.mp3channel = mp3channel;
	}

	public String getMp3bitrate() {
		return mp3bitrate;
	}

	public void setMp3bitrate(String mp3bitrate) {
		this.mp3bitrate = mp3bitrate;
	}

	public String getUploadurl() {
		return uploadurl;
	}

	public void setUploadurl(String uploadurl) {
		this.uploadurl = uploadurl;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getApikey() {
		return apikey;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public String getSavekey() {
		return savekey;
	}
	public void setSavekey(String savekey) {
		this.savekey = savekey;
	}
	public String getNotifyurl() {
		return notifyurl;
	}
	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}
	public String getThumbnailurl() {
		return thumbnailurl;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
	public String getResurl() {
		return resurl;
	}
	public void setResurl(String resurl) {
		this.resurl = resurl;
	}
}
