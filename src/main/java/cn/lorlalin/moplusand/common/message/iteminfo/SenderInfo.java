/*
 * Describes the user who sent an item: identity, names, photo and album ids, profile fields, and
 * microblog account data with access token strings. The class is Serializable, and every field
 * except the transient bitmap is written when the object is serialized, including both token
 * strings. Small codes such as age, block, gender and relation are kept in bytes, and the setters
 * only assign. This is the type that NoticeInfo creates for its sender field.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;



public class SenderInfo implements Serializable {


	private static final long serialVersionUID = -8686368259337241218L;

	
	/**
	 * Not transient, so this token and the token secret below are written out with the rest of the
	 * object whenever it is serialized.
	 */
	private String accessToken;

	private String accessTokensecret;

	/**
	 * A byte, so only -128 to 127 fit; a larger int must be cast by the caller before calling
	 * setAge, and values above 127 wrap around.
	 */
	private byte age;

	private int albumid;

	private byte block;

	private int bphotoid;

	/**
	 * Kept as text, so no unit or number format is enforced here.
	 */
	private String distance;

	private byte gender;
	
	private int id;
	
	private String name;

	private int mphotoid;

	private String nickName;

	private int photoid;
	
	/**
	 * A byte code that is stored as given; this class never reads or interprets it.
	 */
	private byte relation;

	private int sphotoid;
	
	/**
	 * Set only through setVNickName, which writes this field and leaves nickName as it was,
	 * although the parameter is named nickName.
	 */
	private String vNickName;

	private String vblogAccount;

	/**
	 * A short, so only -32768 to 32767 fit.
	 */
	private short vblogStatus;
	
	private String vblogUrl;
	
	/**
	 * Transient, so it is null after deserialization until setbBitmap is called again.
	 */
	transient Bitmap bBitmap;
	
	public String getAccessToken() {
		return accessToken;
	}

	public String getAccessTokensecret() {
		return accessTokensecret;
	}

	public byte getAge() {
		return age;
	}

	public int getAlbumid() {
		return albumid;
	}

	public byte getBlock() {
		return block;
	}

	public int getBphotoid() {
		return bphotoid;
	}

	public String getDistance() {
		return distance;
	}

	public byte getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}

	public int getMphotoid() {
		return mphotoid;
	}

	public String getName() {
		return name;
	}
	
	public String getNickName() {
		return nickName;
	}

	
	public int getPhotoid() {
		return photoid;
	}

	
	public byte getRelation() {
		return relation;
	}

	public int getSphotoid() {
		return sphotoid;
	}


	public String getVNickName() {
		return vNickName;
	}

	public String getVblogAccount() {
		return vblogAccount;
	}

	public short getVblogStatus() {
		return vblogStatus;
	}

	public String getVblogUrl() {
		return vblogUrl;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccessTokensecret(String accessTokensecret) {
		this.accessTokensecret = accessTokensecret;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public void setBphotoid(int bphotoid) {
		this.bphotoid = bphotoid;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMphotoid(int mphotoid) {
		this.mphotoid = mphotoid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public void setSphotoid(int sphotoid) {
		this.sphotoid = sphotoid;
	}

	/**
	 * Assigns the parameter to vNickName. For example, setVNickName("a") leaves getNickName()
	 * unchanged and makes getVNickName() return "a".
	 */
	public void setVNickName(String nickName) {
		vNickName = nickName;
	}


	public void setVblogAccount(String vblogAccount) {
		this.vblogAccount = vblogAccount;
	}

	public void setVblogStatus(short vblogStatus) {
		this.vblogStatus = vblogStatus;
	}

	public void setVblogUrl(String vblogUrl) {
		this.vblogUrl = vblogUrl;
	}

	public Bitmap getbBitmap() {
		return bBitmap;
	}

	public void setbBitmap(Bitmap bBitmap) {
		this.bBitmap = bBitmap;
	}

	
}
