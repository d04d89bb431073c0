/*
 * Describes one ranking category by id, name and a URL string. Its top users are UserItem entries
 * from the common entity package, not the UserItem in this package. The class is serializable, and
 * the array is kept by reference.
 */
package cn.lorlalin.moplusand.core.model;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;

public class RankCategory implements Serializable {
	private static final long serialVersionUID = 6616325881091259568L;

	String catid;
	String	tname;
	String	tpurl;
	UserItem[] top;
	
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTpurl() {
		return tpurl;
	}
	public void setTpurl(String tpurl) {
		this.tpurl = tpurl;
	}
	public UserItem[] getTop() {
		return top;
	}
	public void setTop(UserItem[] top) {
		this.top = top;
	}
}
