/*
 * Plain holder for a chat room's detail fields, all stored as strings and each reached through a
 * getter and setter. No value is checked or converted here. Counts such as topcount, pv and
 * listenercount therefore arrive as text, and callers must parse them.
 */
package cn.lorlalin.moplusand.model;

/**
 * 聊天室详细信息
 * */

public class ChatRoomDetail {
    private String crid;//聊天室ID
    private String crname;//聊天室名称
    private String crdesc;//聊天室描述
    private String userid;//聊天室拥有者ID
    private String nickname;//聊天室拥有者昵称
    private String avatarurl;//聊天室拥有者头像
    private String vip;						//vip
    /**
     * Kept as text; its format is not checked here, so callers decide how to read an online flag.
     */
    private String owneronline;//聊天室拥有者是否在线
    private String show;
    private String lastshow;
    private String topcount;
    private String pv;
    private String listenercount;
    private String listenertop;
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

	/**
	 * This accessor pair is named for an avatar id but reads and writes the avatarurl field.
	 * getAvatarid returns whatever string was stored as the owner's avatar.
	 */
	public String getAvatarid() {
		return avatarurl;
	}

	public void setAvatarid(String avatarid) {
		avatarurl = avatarid;
	}
	/**
	 * The vip value is passed through as a string without parsing.
	 */
	public String getVip() { return vip; }
	public void setVip(String vip){ this.vip=vip; }
	
	public String getOwneronline() {
		return owneronline;
	}
	public void setOwneronline(String owneronline) {
		this.owneronline = owneronline;
	}
	public String getShow() {
		return show;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public String getLastshow() {
		return lastshow;
	}
	public void setLastshow(String lastshow) {
		this.lastshow = lastshow;
	}
	/**
	 * The topcount, pv, listenercount and listenertop fields are stored as received. Nothing here
	 * keeps listenercount within listenertop.
	 */
	public String getTopcount() {
		return topcount;
	}
	public void setTopcount(String topcount) {
		this.topcount = topcount;
	}
	public String getPv() {
		return pv;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	public String getListenercount() {
		return listenercount;
	}
	public void setListenercount(String listenercount) {
		this.listenercount = listenercount;
	}
	public String getListenertop() {
		return listenertop;
	}
	public void setListenertop(String listenertop) {
		this.listenertop = listenertop;
	}
    
	
}
