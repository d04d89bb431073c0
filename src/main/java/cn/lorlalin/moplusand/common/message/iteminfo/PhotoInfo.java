/*
 * Holds the metadata of one photo: several integer photo ids, name, description, frame, rank and a
 * message time, all with plain getters and setters. For photoid and bphotoid, a String form is
 * kept next to the int form. The setters of each pair are independent, so setting one does not
 * update the other, and callers must keep the two in step themselves.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class PhotoInfo implements Serializable{
	private static final long serialVersionUID = 5688527059420919715L;

	private int bphotoid;
	
	/**
	 * Package-private, unlike most fields here, but still written by Java serialization because it
	 * is not transient.
	 */
	String bphotoidStr;
	
	private String desc;
	
	private int frameid;

	private int mphotoid;

	private String name;
	/**
	 * Kept as a String, so no date format is enforced here; the value is stored and returned
	 * exactly as set.
	 */
	String photoMsgTime;

	private int photoid;

	/**
	 * String form of photoid; setPhotoid does not touch it, so after setPhotoid(5) this still
	 * holds whatever setPhotoidStr last set, or null.
	 */
	String photoidStr;

	private int rank;

	private int sphotoid;

	public int getBphotoid() {
		return bphotoid;
	}

	
	public String getDesc() {
		return desc;
	}

	public int getFrameid() {
		return frameid;
	}

	public int getMphotoid() {
		return mphotoid;
	}

	public String getName() {
		return name;
	}

	public String getPhotoMsgTime() {
		return photoMsgTime;
	}

	public int getPhotoid() {
		return photoid;
	}


	public int getRank() {
		return rank;
	}

	public int getSphotoid() {
		return sphotoid;
	}

	public void setBphotoid(int bphotoid) {
		this.bphotoid = bphotoid;
	}

	

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}

	public void setMphotoid(int mphotoid) {
		this.mphotoid = mphotoid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoMsgTime(String photoMsgTime) {
		this.photoMsgTime = photoMsgTime;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setSphotoid(int sphotoid) {
		this.sphotoid = sphotoid;
	}


	public String getPhotoidStr() {
		return photoidStr;
	}


	public void setPhotoidStr(String photoidStr) {
		this.photoidStr = photoidStr;
	}


	public String getBphotoidStr() {
		return bphotoidStr;
	}
	
	public void setBphotoidStr(String bphotoidStr) {
		this.bphotoidStr = bphotoidStr;
	}



}
