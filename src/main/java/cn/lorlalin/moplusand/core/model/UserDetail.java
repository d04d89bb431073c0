/*
 * Holds a user's profile: identity, nickname, gender, birth and age, bio, relation, login and
 * voice values, several level values, show room id, name and description, avatar URL, VIP and
 * online flags, and two prices. Every field is a String, even ages, levels, counts and prices, and
 * no method converts or validates them. Each field is private and reached only through its
 * accessors, and none is computed from another.
 */
package cn.lorlalin.moplusand.core.model;

public class UserDetail {

	private String userid;
	private String nickname;
	private String gender;
	private String birth;
	private String age;
	private String bio;
	private String rel;
	private String last_login;
	private String isfresh;
	private String voiceurl;
	private String flevel;
	private String shlevel;
	private String falevel;
	private String glevel;
	/**
	 * crid is a String here, whereas ShowInfo in this package keeps crid as an int, so values
	 * moved between the two need a conversion.
	 */
	private String crid;
	private String crname;
	private String crdesc;
	/**
	 * avatarurl has two accessor pairs, getAvatarUrl/setAvatarUrl and getAvatarurl/setAvatarurl.
	 * Both pairs read and write this same field, so a value set through one is seen through the
	 * other.
	 */
	private String avatarurl;
	private String show;
	private String vip;
	private String owneronline;
	private String lastshow;
	private String pv;
	/**
	 * topCount is camel-cased while most other fields are lower-case; its accessors are
	 * getTopCount and setTopCount.
	 */
	private String topCount;
	/**
	 * ticketprice and kickoutprice are text with no default. Anything doing arithmetic on them
	 * must parse them and allow for null.
	 */
	private String ticketprice;
	private String kickoutprice;

	public String getTopCount() {
		return topCount;
	}

	public void setTopCount(String topCount) {
		this.topCount = topCount;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getFlevel() {
		return flevel;
	}

	public String getShlevel() {
		return shlevel;
	}

	public void setShlevel(String shlevel) {
		this.shlevel = shlevel;
	}

	public String getFalevel() {
		return falevel;
	}

	public void setFalevel(String falevel) {
		this.falevel = falevel;
	}

	public void setFlevel(String flevel) {
		this.flevel = flevel;
	}

	public String getGlevel() {
		return glevel;
	}

	public void setGlevel(String glevel) {
		this.glevel = glevel;
	}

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

	public String getAvatarUrl() {
		return avatarurl;
	}

	/**
	 * The parameter is named avatarid, but the value goes straight into avatarurl with no lookup
	 * or conversion.
	 */
	public void setAvatarUrl(String avatarid) {
		this.avatarurl = avatarid;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getLast_login() {
		return last_login;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}

	public String getIsfresh() {
		return isfresh;
	}

	public void setIsfresh(String isfresh) {
		this.isfresh = isfresh;
	}

	public String getVoiceurl() {
		return voiceurl;
	}

	public void setVoiceurl(String voiceurl) {
		this.voiceurl = voiceurl;
	}

	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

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

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	

	public String getShow() {
		return show;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getOwneronline() {
		return owneronline;
	}

	public void setOwneronline(String owneronline) {
		this.owneronline = owneronline;
	}

	public String getLastshow() {
		return lastshow;
	}

	public void setLastshow(String lastshow) {
		this.lastshow = lastshow;
	}

	public String getTicketprice() {
		return ticketprice;
	}

	public void setTicketprice(String ticketprice) {
		this.ticketprice = ticketprice;
	}

	public String getKickoutprice() {
		return kickoutprice;
	}

	public void setKickoutprice(String kickoutprice) {
		this.kickoutprice = kickoutprice;
	}
	
	
}
