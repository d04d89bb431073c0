/*
 * Serializable holder of one group member's details as public strings, read and written directly
 * by callers without accessors.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class GroupMember implements Serializable {
	private static final long serialVersionUID = 7751403936321766341L;
	public String id;
	public String name;
	public String pid;
	public String show;
	public String showdesc;
	public String gender;
	public String online;
	public String vip;
	public String age;
}
