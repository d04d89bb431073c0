/*
 * Holds one chat message record for display and sending: content, id, time, type, font colour,
 * background and size as strings, resource and thumbnail URLs, a local file path, a status code
 * and a temporary id. Every value is stored as given, with no parsing or checks. The class is not
 * Serializable, unlike most of its neighbours.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;


public class Snippet {

	/**
	 * A local file path kept apart from resurl; the two are set independently and never compared.
	 */
	private String fileFullPath;
	
	/**
	 * The font colour, background colour and size are all plain strings, so any format the caller
	 * uses passes through unchanged.
	 */
	private String fontcolor;
	
	private String fontbackgroundcolor;

	private String fontsize;

	private String msgcontent;

	private String msgid;

	private String msgtime;

	private String msgtype;

	private String resurl;

	/**
	 * An int status code that defaults to 0 until set; this class gives no meaning to its values.
	 */
	private int status;
	
	/**
	 * Thumbnail URL; the name thumbnailur is also used by its getter and setter.
	 */
	private String thumbnailur;
    
	/**
	 * A long that defaults to 0 and is kept apart from the String msgid; setting one does not
	 * change the other.
	 */
	private long tempMsgId;
	
	
	
	
	
	public String getFileFullPath() {
		return fileFullPath;
	}

	public String getFontbackgroundcolor() {
		return fontbackgroundcolor;
	}

	public String getFontcolor() {
		return fontcolor;
	}

	public String getFontsize() {
		return fontsize;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public String getResurl() {
		return resurl;
	}

	public int getStatus() {
		return status;
	}

	public long getTempMsgId() {
		return tempMsgId;
	}

	public String getThumbnailur() {
		return thumbnailur;
	}

	public void setFileFullPath(String fileFullPath) {
		this.fileFullPath = fileFullPath;
	}

	public void setFontbackgroundcolor(String fontbackgroundcolor) {
		this.fontbackgroundcolor = fontbackgroundcolor;
	}

	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setResurl(String resurl) {
		this.resurl = resurl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTempMsgId(long tempMsgId) {
		this.tempMsgId = tempMsgId;
	}

	public void setThumbnailur(String thumbnailur) {
		this.thumbnailur = thumbnailur;
	}

	

}
