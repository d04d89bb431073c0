/*
 * Serializable holder of eleven fields, ten strings and an int crid, with plain accessors plus a
 * copy method that overwrites this instance from another.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class ShowInfo implements Serializable {
	private static final long serialVersionUID = 9161923664070848386L;
	String crdesc;
	/**
	 * crid is an int while every other field is a String, so it defaults to 0 rather than null.
	 */
	int crid;
	String crname;
	String listenercount;
	String listenertop;
	String msgtype;
	String onshow;
	String owneronline;
	String rolltime;
	String topcount;
	String videoing;

	/**
	 * Overwrites all eleven fields from showInfo, so this object ends as a field-for-field
	 * duplicate. showInfo must be non-null, or the first assignment throws NullPointerException.
	 */
	public void copy(ShowInfo showInfo) {
		// The order of these assignments does not matter because each is independent. A field
		// added to the class must also be added here, or copy will leave it unchanged.
		this.crid = showInfo.crid;
		this.crname =  showInfo.crname;
		this.crdesc = showInfo.crdesc;
		this.owneronline =  showInfo.owneronline;
		this.listenercount =  showInfo.listenercount;
		this.listenertop =  showInfo.listenertop;
		this.msgtype =  showInfo.msgtype;
		this.rolltime =  showInfo.rolltime;
		this.onshow =  showInfo.onshow;
		this.topcount =  showInfo.topcount;
		this.videoing =  showInfo.videoing;
	}
	
	public String getCrdesc() {
		return crdesc;
	}

	public int getCrid() {
		return crid;
	}

	public String getCrname() {
		return crname;
	}

	public String getListenercount() {
		return listenercount;
	}

	public String getListenertop() {
		return listenertop;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public String getOnshow() {
		return onshow;
	}

	public String getOwneronline() {
		return owneronline;
	}

	public String getRolltime() {
		return rolltime;
	}

	public String getTopcount() {
		return topcount;
	}

	public String getVideoing() {
		return videoing;
	}

	public void setCrdesc(String crdesc) {
		this.crdesc = crdesc;
	}

	public void setCrid(int crid) {
		this.crid = crid;
	}

	public void setCrname(String crname) {
		this.crname = crname;
	}

	public void setListenercount(String listenercount) {
		this.listenercount = listenercount;
	}

	public void setListenertop(String listenertop) {
		this.listenertop = listenertop;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setOnshow(String onshow) {
		this.onshow = onshow;
	}

	public void setOwneronline(String owneronline) {
		this.owneronline = owneronline;
	}

	public void setRolltime(String rolltime) {
		this.rolltime = rolltime;
	}

	public void setTopcount(String topcount) {
		this.topcount = topcount;
	}

	public void setVideoing(String videoing) {
		this.videoing = videoing;
	}

}
