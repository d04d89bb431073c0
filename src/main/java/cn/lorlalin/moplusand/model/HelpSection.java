/*
 * Serializable holder for a help entry: a title, a help URL, a start and end int and a list of
 * UserItem entries, each with a plain getter and setter.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;
import java.util.List;

public class HelpSection implements Serializable {
	
	private static final long serialVersionUID = 4936639075754573229L;

	/**
	 * Fields have package access, so code in this package can write them without the setters.
	 */
	String title;
	
	String help_url;
	
	int start;
	int end;
	

	List<UserItem> tops ;
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHelp_url() {
		return help_url;
	}

	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}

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

	public List<UserItem> getTops() {
		return tops;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getTops.
	 */
	public void setTops(List<UserItem> tops) {
		this.tops = tops;
	}

}
