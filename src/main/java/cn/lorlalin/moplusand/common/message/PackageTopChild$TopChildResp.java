package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;

import java.io.Serializable;

/**
 * start and end come back from the server in the reply.
 */
public class PackageTopChild$TopChildResp implements Serializable{
	private static final long serialVersionUID = 6773039742641998329L;

	String full_title;
	
	String title;
	int start,end;
	String help_url;
	/**
	 * tops is null, not empty, when the reply has no tops field.
	 */
	UserItem[] tops;
	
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
	public UserItem[] getTops() {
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
	public void setTops(UserItem[] tops) {
		this.tops = tops;
	}
	
}
