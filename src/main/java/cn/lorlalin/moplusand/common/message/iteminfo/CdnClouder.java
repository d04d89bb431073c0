/*
 * Holds CDN authorization data as plain string fields with getters and setters and no validation.
 * The fields come in two matching sets, one unprefixed and one prefixed with v: apikey/vapikey,
 * bucket/vbucket, notifyurl/vnotifyurl, resurl/vresurl, savekey/vsavekey and uploadurl/vuploadurl.
 * Alongside them sit the mp3 conversion settings and a thumbnail URL.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

/**
 * cdn返回鉴权数据
 *
 */
public class CdnClouder {
	private String apikey;
	private String bucket;// bucket名称
	private String convertmp3;
	/**
	 * Bitrate and channel are stored as text, not numbers; nothing here parses them.
	 */
	private String mp3bitrate;
	private String mp3channel;
	private String notifyurl;
	private String resurl;
	private String savekey;
	private String thumbnailurl;// 图片地址
	private String uploadurl;
	private String vapikey;
	private String vbucket;
	private String vnotifyurl;
	private String vresurl;
	private String vsavekey;
	private String vuploadurl;
	public String getApikey() {
		return apikey;
	}
	public String getBucket() {
		return bucket;
	}
	public String getConvertmp3() {
		return convertmp3;
	}
	public String getMp3bitrate() {
		return mp3bitrate;
	}
	public String getMp3channel() {
		return mp3channel;
	}
	public String getNotifyurl() {
		return notifyurl;
	}
	public String getResurl() {
		return resurl;
	}
	public String getSavekey() {
		return savekey;
	}
	public String getThumbnailurl() {
		return thumbnailurl;
	}
	public String getUploadurl() {
		return uploadurl;
	}
	public String getVapikey() {
		return vapikey;
	}
	public String getVbucket() {
		return vbucket;
	}
	public String getVnotifyurl() {
		return vnotifyurl;
	}
	public String getVresurl() {
		return vresurl;
	}
	public String getVsavekey() {
		return vsavekey;
	}
	public String getVuploadurl() {
		return vuploadurl;
	}
	public void setApikey(String apikey) {
		this.apikey = apikey;
	}
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}
	/**
	 * convertmp3 is written only through this method, named setConvertmp, while its getter is
	 * getConvertmp3. Code that sets the field by setter name must use this name.
	 */
	public void setConvertmp(String convertmp3) {
		this.convertmp3 = convertmp3;
	}
	public void setMp3bitrate(String mp3bitrate) {
		this.mp3bitrate = mp3bitrate;
	}
	public void setMp3channel(String mp3channel) {
		this.mp3channel = mp3channel;
	}
	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}
	public void setResurl(String resurl) {
		this.resurl = resurl;
	}
	public void setSavekey(String savekey) {
		this.savekey = savekey;
	}
	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}
	public void setUploadurl(String uploadurl) {
		this.uploadurl = uploadurl;
	}
	public void setVapikey(String vapikey) {
		this.vapikey = vapikey;
	}
	public void setVbucket(String vbucket) {
		this.vbucket = vbucket;
	}
	public void setVnotifyurl(String vnotifyurl) {
		this.vnotifyurl = vnotifyurl;
	}
	public void setVresurl(String vresurl) {
		this.vresurl = vresurl;
	}
	public void setVsavekey(String vsavekey) {
		this.vsavekey = vsavekey;
	}
	public void setVuploadurl(String vuploadurl) {
		this.vuploadurl = vuploadurl;
	}
	
}
