/*
 * Groups FilterItem options under a category name with two integer fields, and can be serialized.
 * The items array is stored and returned by reference.
 */
package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

public class ItemCategory implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -9128206402657740912L;

	String cname;
	int i1;
	int type;
	FilterItem[] items;
	
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public int getI1() {
		return i1;
	}
	public void setI1(int i1) {
		this.i1 = i1;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public FilterItem[] getItems() {
		return items;
	}
	public void setItems(FilterItem[] items) {
		this.items = items;
	}
}
