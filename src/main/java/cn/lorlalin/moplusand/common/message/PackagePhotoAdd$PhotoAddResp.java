package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;

import java.io.Serializable;

public class PackagePhotoAdd$PhotoAddResp  implements Serializable {
	
	private static final long serialVersionUID = -5860171646405075586L;

	
	public int getAlbumid() {
		return albumid;
	}
	

	public String getAlbumtimestamp() {
		return albumtimestamp;
	}

	public byte getFormat() {
		return format;
	}

	public int getFrameid() {
		return frameid;
	}

	public PhotoInfo getPhotoInfo() {
		return photoInfo;
	}

	public byte getType() {
		return type;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setAlbumtimestamp(String albumtimestamp) {
		this.albumtimestamp = albumtimestamp;
	}

	public void setFormat(byte format) {
		this.format = format;
	}

	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}

	public void setPhotoInfo(PhotoInfo photoInfo) {
		this.photoInfo = photoInfo;
	}

	public void setType(byte type) {
		this.type = type;
	}

	private int albumid;
	private String albumtimestamp;
	private byte format;
	private int frameid;
	private byte type;
	
	/**
	 * Created up front so the response handler can fill photo details at each element end without
	 * a null check; every new response object gets its own PhotoInfo.
	 */
	private PhotoInfo photoInfo = new PhotoInfo();
}
