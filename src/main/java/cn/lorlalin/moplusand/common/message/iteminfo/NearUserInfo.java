/*
 * Serializable page of a nearby-users result: start and end positions, an ifend int and a raw,
 * untyped List of entries. getList returns the stored list itself, so changes made through it show
 * up here.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;
import java.util.List;

public class NearUserInfo implements Serializable {
	/**
	 * 获取附近用户接口
	 */
	private static final long serialVersionUID = -3471307147272789841L;

	int end;
	int ifend;
	List list;
	int start;

	public int getEnd() {
		return end;
	}

	public int getIfend() {
		return ifend;
	}

	public List getList() {
		return list;
	}

	public int getStart() {
		return start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setIfend(int ifend) {
		this.ifend = ifend;
	}

	public void setList(List list) {
		this.list = list;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
