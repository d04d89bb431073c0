/*
 * Serializable entry for a member who can be invited, with public ID, name and pinyin fields and a
 * private selection flag that starts false.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class CanInviteMember implements Serializable{
	private static final long serialVersionUID = 2209924827056444305L;
	/**
	 * Starts as the string "0" rather than null.
	 */
	public String cancel = "0";
	public String id;
	public String name;
	public String pid;
	public String pinyin;
	private boolean isSelect;
	public boolean isSelect(){
		return this.isSelect;
	}
	
	public void setSelect(boolean isSelect){
		this.isSelect = isSelect;
	}
}
