/*
 * Serializable record of a show room: an integer crid plus a name, a description and several
 * status and count values, all held as strings. copy overwrites every field from another instance,
 * and the other methods are plain accessors.
 */
package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

public class ShowInfo implements Serializable {
	private static final long serialVersionUID = 9161923664070848386L;

	int crid;
	String crname;
	String crdesc;
	String owneronline;
	/**
	 * Counts and times such as listenercount, rolltime and topcount are kept as text; nothing here
	 * parses or validates them.
	 */
	String listenercount;
	String listenertop;
	String msgtype;
	String rolltime;
	String onshow;
	String topcount;
	
	String videoing;
	
	
	/**
	 * Copies field by field, so the String values are shared, which is harmless because strings
	 * are immutable. A field added to the class stays unchanged by copy unless a line is added
	 * here. A null si throws NullPointerException at the first read.
	 */
	public void copy(ShowInfo si){
		this.crid = si.crid;
		this.crname = si.crname ;
		this.crdesc = si.crdesc;
		this.owneronline = si.owneronline;
		this.listenercount = si.listenercount;
		this.listenertop = si.listenertop;
		this.msgtype = si.msgtype;
		this.rolltime = si.rolltime;
		this.onshow = si.onshow;
		this.topcount = si.topcount;
		this.videoing = si.videoing;
	}
	
	public int getCrid() {
		return crid;
	}
	public void setCrid(int crid) {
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
	public String getOwneronline() {
		return owneronline;
	}
	public void setOwneronline(String owneronline) {
		this.owneronline = owneronline;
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
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getRolltime() {
		return rolltime;
	}
	public void setRolltime(String rolltime) {
		this.rolltime = rolltime;
	}
	public String getOnshow() {
		return onshow;
	}
	public void setOnshow(String onshow) {
		this.onshow = onshow;
	}
	public String getVideoing() {
		return videoing;
	}

	public void setVideoing(String videoing) {
		this.videoing = videoing;
	}
	public String getTopcount() {
		return topcount;
	}
	public void setTopcount(String topcount) {
		this.topcount = topcount;
	}
}
