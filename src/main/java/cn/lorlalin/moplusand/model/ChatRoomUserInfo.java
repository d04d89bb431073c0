/*
 * Plain holder for a user's chat room entry: the user's id and nickname, the room's name and
 * description, an online flag, a user count and a top limit. All of these are strings with one
 * getter and one setter per field.
 */
package cn.lorlalin.moplusand.model;

public class ChatRoomUserInfo {
	
	private String userid;
	private String nickname;
	private String chatroom_name;
	private String chatroom_desc;
	/**
	 * online, usercount and toplimit remain text. Nothing here checks that they are numeric or
	 * that usercount stays under toplimit.
	 */
	private String online;
	private String usercount;
	private String toplimit;
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getChatroom_name() {
		return chatroom_name;
	}
	public void setChatroom_name(String chatroom_name) {
		this.chatroom_name = chatroom_name;
	}
	public String getChatroom_desc() {
		return chatroom_desc;
	}
	public void setChatroom_desc(String chatroom_desc) {
		this.chatroom_desc = chatroom_desc;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public String getUsercount() {
		return usercount;
	}
	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	public String getToplimit() {
		return toplimit;
	}
	public void setToplimit(String toplimit) {
		this.toplimit = toplimit;
	}

}
