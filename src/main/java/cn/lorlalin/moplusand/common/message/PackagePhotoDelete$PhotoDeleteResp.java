package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoDelete$PhotoDeleteResp implements Serializable{

	private static final long serialVersionUID = -3472013778692444225L;


	public int getAlbumid() {
		return albumid;
	}

	public String getAlbumtimestamp() {
		return albumtimestamp;
	}

	public int getPhotoid() {
		return photoid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setAlbumtimestamp(String albumtimestamp) {
		this.albumtimestamp = albumtimestamp;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}


	/**
	 * These are filled only when the server result is 1; otherwise the ids stay 0 and the
	 * timestamp stays null.
	 */
	private int albumid;
	private String albumtimestamp;
	private int photoid;

}
