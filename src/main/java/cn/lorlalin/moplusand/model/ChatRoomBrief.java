/*
 * Holds a chat room's name and description as plain strings, with a getter and setter for each.
 */
package cn.lorlalin.moplusand.model;

/**
 * 聊天室简要信息
 * */

public class ChatRoomBrief {
	private String crname;
	private String crdesc;
	public String getCrname() {
		return crname;
	}
	public void setCrname(String crname) {
		this.crname = crname;
	}
	public String getCrdesc() {
		return crdesc;
	}
	public void setCrdesc(String crdesc) {
		this.crdesc = crdesc;
	}
	
	
}
