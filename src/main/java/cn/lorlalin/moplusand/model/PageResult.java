/*
 * Holds one page of user items, with its start and end positions and a flag that tells whether
 * more pages follow.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;
import java.util.List;

public class PageResult implements Serializable{
	private static final long serialVersionUID = -3471307147272789841L;
	int start;
	int end;
	int ifend;//0:下拉 1:结束
	/**
	 * Null until setList is called; getList returns the stored list itself, not a copy.
	 */
	List<UserItem> list;
	
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public List<UserItem> getList() {
		return list;
	}
	public void setList(List<UserItem> list) {
		this.list = list;
	}
	public int getIfend() {
		return ifend;
	}
	public void setIfend(int ifend) {
		this.ifend = ifend;
	}	
}
