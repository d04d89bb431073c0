/*
 * Serializable photo record with plain int ids for the photo and its small, medium and big forms,
 * plus name, description, frame id, rank and message time. The two String URL getters prefer a
 * string set directly. If that string is empty per StringUtil.isEmpty, they build one from the
 * matching int id through ImageLoader.buildImageUrl with the fixed first argument 101. If the id
 * is also 0, they return the stored string unchanged.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.ImageLoader;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 5688527059420919715L;
	private int photoid;
	private int sphotoid; // small photo
	private int mphotoid; // medium photo
	private int bphotoid; // big photo
	private String name;
	private String desc;
	private int frameid;
	private int rank;
	
	String bphotoidStr;
	
	String photoidStr;
	
	String photoMsgTime;
	
	/**
	 * Reads photoid, the field that setPhotoid writes.
	 */
	public int getOriginalPhotoid(){
		return photoid;
	}
	
	
	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public int getSphotoid() {
		return sphotoid;
	}

	public void setSphotoid(int sphotoid) {
		this.sphotoid = sphotoid;
	}

	public int getMphotoid() {
		return mphotoid;
	}

	public void setMphotoid(int mphotoid) {
		this.mphotoid = mphotoid;
	}

	/**
	 * Reads bphotoid, the field that setBphotoid writes, under a getter named for avatars.
	 */
	public int getAvatorPhotoid() {
		return bphotoid;
	}

	public void setBphotoid(int bphotoid) {
		this.bphotoid = bphotoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFrameid() {
		return frameid;
	}

	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	
	
	public String getBphotoidStr() {
		// Example: with bphotoidStr null and bphotoid 42, it returns buildImageUrl(101, "42").
		// With bphotoidStr null and bphotoid 0, it returns null. The built URL is not stored back,
		// so each call builds it again.
		return !StringUtil.isEmpty(bphotoidStr)?bphotoidStr:(bphotoid!=0?ImageLoader.buildImageUrl(101,bphotoid+""):bphotoidStr);
	}

	public void setBphotoidStr(String bphotoidStr) {
		this.bphotoidStr = bphotoidStr;
	}
	public String getPhotoidStr() {
		// Uses the same fallback as getBphotoidStr but keyed on photoid, so the two getters can
		// yield different URLs for one record.
		return !StringUtil.isEmpty(photoidStr)?photoidStr:(photoid!=0?ImageLoader.buildImageUrl(101,photoid+""):photoidStr);
	}

	public void setPhotoidStr(String photoidStr) {
		this.photoidStr = photoidStr;
	}
	
	public String getPhotoMsgTime() {
		return photoMsgTime;
	}

	public void setPhotoMsgTime(String photoMsgTime) {
		this.photoMsgTime = photoMsgTime;
	}

}
