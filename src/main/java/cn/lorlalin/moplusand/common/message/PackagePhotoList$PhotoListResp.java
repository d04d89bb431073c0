package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackagePhotoList$PhotoListResp implements Serializable {

	private static final long serialVersionUID = -7745942877762988535L;

	/**
	 * Raw list of PhotoInfo, one entry per photo element, in document order.
	 */
	List photoList = new ArrayList();//PhotoInfo list

	private int	albumid;
	/**
	 * count is the server's attribute value, not the size of photoList, so the two can differ.
	 */
	private int	count;
	private int userId;

	public int getAlbumid() {
		return albumid;
	}

	public int getCount() {
		return count;
	}

	public List getPhotoList() {
		return photoList;
	}



	public int getUserId() {
		return userId;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPhotoList(List photoList) {
		this.photoList = photoList;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
