/*
 * Plain, non-serializable holder of a user ID, avatar ID and nickname. Its accessor names differ
 * from the field names: getAvatar_id returns avatarid and getNickname returns nick_name.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class AvatarIdNickName {
	int user_id;
	int avatarid;
	String nick_name;
	
	public int getAvatar_id() {
		return avatarid;
	}
	public String getNickname() {
		return nick_name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setAvatar_id(int avatarid) {
		this.avatarid = avatarid;
	}
	public void setNickname(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
}
