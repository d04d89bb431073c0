package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchResp
 */
public class PackageSearch$SearchResp implements Serializable{


	private static final long serialVersionUID = -4464264322669704222L;

	/**
	 * count, start, end, total and type stay 0 unless the response head result is 1.
	 * SnsMessageSearchResponse fills them from the element's attributes.
	 */
	private int count;

	private int end;

	private byte source;

	private int start;

	private int total;

	private byte type;
	/**
	 * The list starts empty, so readers need no null check. setUserList replaces it and may store
	 * null.
	 */
	private List userList=new ArrayList();

	public PackageSearch$SearchResp(){
	}

	public int getCount() {
		return count;
	}

	public int getEnd() {
		return end;
	}

	public byte getSource() {
		return source;
	}

	public int getStart() {
		return start;
	}

	public int getTotal() {
		return total;
	}

	public byte getType() {
		return type;
	}

	public List getUserList() {
		return userList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setSource(byte source) {
		this.source = source;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setUserList(List userList) {
		this.userList = userList;
	}



}
