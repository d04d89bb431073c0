/*
 * Holds one list section: a title, a help URL, a start and end index and the list of entries in
 * it. It is Serializable, but tops is a raw List, so the element type is not checked and a cast is
 * needed on every read.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;
import java.util.List;

public class TopChildInfo implements Serializable
{
	private static final long serialVersionUID = 4936639075754573229L;
	String help_url;
	/**
	 * A raw List and not transient, so serializing this object succeeds only if the list and each
	 * of its elements are Serializable.
	 */
	List  tops;
	/**
	 * Both bounds default to 0, and nothing checks that start is less than or equal to end or
	 * relates them to the size of tops.
	 */
	int end;
	int start;
	String title;
	
	public int getEnd() {
		return end;
	}
	public String getHelp_url() {
		return help_url;
	}
	
	public int getStart() { 
		return start;
	}
	public String getTitle() {
		return title;
	}
	public List getTops() {
		return tops;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}

	public void setStart(int start) {
		this.start = start;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTops(List tops) {
		this.tops = tops;
	}
	

}
