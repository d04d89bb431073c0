/*
 * Holds a chat room's description and name as strings, each null until its setter is called.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ChatRoomInfo {
	private String crdesc;
	private String crname;
	public String getCrdesc() {
		return crdesc;
	}
	public String getCrname() {
		return crname;
	}
	public void setCrdesc(String crdesc) {
		this.crdesc = crdesc;
	}
	public void setCrname(String crname) {
		this.crname = crname;
	}
	
}
