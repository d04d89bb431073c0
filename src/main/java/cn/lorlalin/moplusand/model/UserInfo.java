/*
 * Holds a user's basic profile as public strings: id, nickname, gender, age, avatar, show fields,
 * vip flag and online state.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 7751403936321766341L;
	public String uid; // 用户id
	public String nick_name; // 用户昵称
	public String gender; // 用户性别
	public String age; // 用户年龄
	public String avatar_url; // 用户头像
	public String show; // 用户秀场字段
	public String vip; // 是否是vip用户
	public String showdesc; // 秀场中当前状态
	public String online;

}
