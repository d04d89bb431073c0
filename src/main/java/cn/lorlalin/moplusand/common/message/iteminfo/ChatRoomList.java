/*
 * Holds one chat room list entry: description, name, owner nickname and user ID, online count,
 * upper limit and user count. Every value is a String, including the counts and the limit, so
 * comparing online against toplimit needs parsing by the caller. Nothing here checks or converts
 * the values, and each stays null until set.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ChatRoomList {
	private String chatroom_desc;
	private String chatroom_name;
	private String nickname;
	private String online;
	private String toplimit;
	private String usercount;
	private String userid;
	
	public String getChatroom_desc() {
		return chatroom_desc;
	}
	public String getChatroom_name() {
		return chatroom_name;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOnline() {
		return online;
	}
	public String getToplimit() {
		return toplimit;
	}
	public String getUsercount() {
		return usercount;
	}
	public String getUserid() {
		return userid;
	}
	public void setChatroom_desc(String chatroom_desc) {
		this.chatroom_desc = chatroom_desc;
	}
	public void setChatroom_name(String chatroom_name) {
		this.chatroom_name = chatroom_name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setToplimit(String toplimit) {
		this.toplimit = toplimit;
	}
	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
