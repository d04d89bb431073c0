/*
 * Serializable profile of one chat room listener, with eighteen String fields for identity,
 * profile text, levels, relation, ticket and VIP state, each exposed by a plain getter and setter.
 * Values are stored exactly as given. Numeric-looking fields such as age, distance, the level
 * fields and userid are not parsed or range-checked, and every field is null until set.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class ChatRoomListeners implements Serializable{
	/**
	 * Fixed serial version, so serialized listener data stays readable across rebuilds while the
	 * field set stays compatible.
	 */
	private static final long serialVersionUID = -9198493721704026609L;

	/**
	 * Age is kept as text next to birth, and the two are not kept in step, so setting one leaves
	 * the other unchanged.
	 */
	private String  age;
	private String avatarid;
	private String bio;
	private String birth;
	private String distance;
	private String falevel;
	private String flevel;
	private String gender;
	private String glevel;
	private String isfresh;
	private String last_login;
	private String nickname;
	private String rel;
	private String shlevel;
	private String ticket;
	private String userid;
	private String usertype;
	private String vip;
	
	public String getAge() {
		return age;
	}
	public String getAvatarid() {
		return avatarid;
	}
	public String getBio() {
		return bio;
	}
	public String getBirth() {
		return birth;
	}
	public String getDistance() {
		return distance;
	}
	public String getFalevel() {
		return falevel;
	}
	public String getFlevel() {
		return flevel;
	}
	public String getGender() {
		return gender;
	}
	public String getGlevel() {
		return glevel;
	}
	public String getIsfresh() {
		return isfresh;
	}
	public String getLast_login() {
		return last_login;
	}
	public String getNickname() {
		return nickname;
	}
	public String getRel() {
		return rel;
	}
	public String getShlevel() {
		return shlevel;
	}
	public String getTicket() {
		return ticket;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsertype() {
		return usertype;
	}
	public String getVip() {
		return vip;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setAvatarid(String avatarid) {
		this.avatarid = avatarid;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFalevel(String falevel) {
		this.falevel = falevel;
	}
	public void setFlevel(String flevel) {
		this.flevel = flevel;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setGlevel(String glevel) {
		this.glevel = glevel;
	}
	public void setIsfresh(String isfresh) {
		this.isfresh = isfresh;
	}
	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRel(String rel) {
		this.rel = rel;
	}
	public void setShlevel(String shlevel) {
		this.shlevel = shlevel;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	
	
	 
	
}
