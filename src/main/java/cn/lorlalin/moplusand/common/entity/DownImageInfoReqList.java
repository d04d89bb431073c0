/*
 * Serializable request holder that pairs a user id with a raw List of entries.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownImageInfoReqList implements Serializable {
	private static final long serialVersionUID = 1085127571325580021L;

	private int nUserID;

	/**
	 * Starts as an empty list, so the getter returns non-null until setFilesReqList replaces it.
	 * The list is raw, so its elements are unchecked Objects and callers must cast them.
	 */
	private List DownImageReqInfoList = new ArrayList(0);

	public void SetUserID(int userid) {
		this.nUserID = userid;
	}

	public List getDownImageReqInfoList() {
		return DownImageReqInfoList;
	}

	public int getUserID() {
		return nUserID;
	}

	public void setFilesReqList(List DownImageReqInfoList) {
		this.DownImageReqInfoList = DownImageReqInfoList;
	}
}
