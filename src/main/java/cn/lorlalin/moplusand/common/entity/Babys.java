/*
 * Holds one flat record of 26 String fields, each with a plain getter and setter that store or
 * return the value unchanged. Nothing is parsed, checked or derived. The avatarurl field alone has
 * two accessor pairs, getAvatarUrl/setAvatarUrl and getAvatarurl/setAvatarurl, and both pairs read
 * and write that same field. All other accessor names follow their field names exactly, including
 * the underscore in last_login and the capital C in topCount.
 */
package cn.lorlalin.moplusand.common.entity;

public class Babys {
	/**
	 * Every field is a String and none is parsed here, so callers that need a number must parse it
	 * themselves. An unset field stays null, so they must also handle null.
	 */
	private String age;
	/**
	 * Backing field for both accessor pairs below, so a value written through either setter is
	 * seen through both getters.
	 */
	private String avatarurl;
	private String bio;
	private String birth;
	private String crdesc;
	private String crid;
	private String crname;
	private String falevel;
	private String flevel;
	private String gender;
	private String glevel;
	private String isfresh;
	private String kickoutprice;
	private String last_login;
	private String lastshow;
	private String nickname;
	private String owneronline;
	private String pv;
	private String rel;
	private String shlevel;
	private String show;
	private String ticketprice;
	private String topCount;
	/**
	 * userid is kept as text like the rest, so comparing two records by it needs equals, not ==.
	 */
	private String userid;
	private String vip;
	private String voiceurl;
	
	public String getAge() {
		return age;
	}
	/**
	 * Returns the same field as getAvatarurl; the two spellings are interchangeable.
	 */
	public String getAvatarUrl() {
		return avatarurl;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
	public String getBio() {
		return bio;
	}
	public String getBirth() {
		return birth;
	}
	public String getCrdesc() {
		return crdesc;
	}
	public String getCrid() {
		return crid;
	}
	public String getCrname() {
		return crname;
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
	public String getKickoutprice() {
		return kickoutprice;
	}
	public String getLast_login() {
		return last_login;
	}
	public String getLastshow() {
		return lastshow;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOwneronline() {
		return owneronline;
	}
	public String getPv() {
		return pv;
	}
	public String getRel() {
		return rel;
	}
	public String getShlevel() {
		return shlevel;
	}
	public String getShow() {
		return show;
	}
	public String getTicketprice() {
		return ticketprice;
	}
	public String getTopCount() {
		return topCount;
	}
	public String getUserid() {
		return userid;
	}
	public String getVip() {
		return vip;
	}
	public String getVoiceurl() {
		return voiceurl;
	}
	public void setAge(String age) {
		this.age = age;
	}
	/**
	 * Writes the same field as setAvatarurl, so whichever setter runs last wins.
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarurl = avatarUrl;
	}
	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setCrdesc(String crdesc) {
		this.crdesc = crdesc;
	}
	public void setCrid(String crid) {
		this.crid = crid;
	}
	public void setCrname(String crname) {
		this.crname = crname;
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
	public void setKickoutprice(String kickoutprice) {
		this.kickoutprice = kickoutprice;
	}
	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}
	public void setLastshow(String lastshow) {
		this.lastshow = lastshow;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOwneronline(String owneronline) {
		this.owneronline = owneronline;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	public void setRel(String rel) {
		this.rel = rel;
	}
	public void setShlevel(String shlevel) {
		this.shlevel = shlevel;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public void setTicketprice(String ticketprice) {
		this.ticketprice = ticketprice;
	}
	/**
	 * topCount is the only field name with a capital letter, and its accessors follow that casing.
	 */
	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setVoiceurl(String voiceurl) {
		this.voiceurl = voiceurl;
	}
	
	
}
