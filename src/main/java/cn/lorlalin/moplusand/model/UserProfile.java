/*
 * Serializable user profile: id, names, gender, age, distance string, block and relation bytes,
 * four photo ids, an album id, access token fields, blog-related fields and avatar and originalUrl
 * strings. All access goes through plain getters and setters with no checks. The Bitmap field is
 * transient, so a deserialized profile has a null bitmap until setbBitmap is called again.
 */
package cn.lorlalin.moplusand.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserProfile implements Serializable {
	private static final long serialVersionUID = -8686368259337241218L;

	private int id;
	private String name;
	private String nickName;
	private byte gender;
	/**
	 * A byte holds -128 to 127. setAge takes a byte, so a caller passing an int must cast, and 200
	 * cast to byte becomes -56.
	 */
	private byte age;
	private String distance;
	/**
	 * block and relation are stored as raw bytes; this class gives their values no meaning and
	 * does not check them.
	 */
	private byte block;// 作黑标识
	private byte relation;// 好友关系

	// 照片id
	private int photoid;
	private int sphotoid; // small photo
	private int mphotoid; // medium photo
	private int bphotoid; // big photo

	/**
	 * Transient and package-private: skipped on serialization and read back as null. Code in this
	 * package can reach it directly as well as through getbBitmap.
	 */
	transient Bitmap bBitmap;
	
	private int albumid;
	
	/**
	 * The token strings are ordinary fields, so unlike bBitmap they are written out with the rest
	 * of the profile.
	 */
	private String accessToken;
	private String accessTokensecret;
	private String vNickName;
	private String vblogUrl;
	private String vblogAccount;
	/**
	 * A short that stays 0 until setVblogStatus is called.
	 */
	private short vblogStatus;
	
	private String avatorUrl;
	private String originalUrl;
	
	public String getAvatorUrl() {
		return avatorUrl;
	}
	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}
	public String getOriginalUrl() {
		return originalUrl;
	}
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
	
	public short getVblogStatus(){
	    return vblogStatus;
	}
	public String getVblogAccount(){
	    return vblogAccount;
	}
	public String getVNickName() {
		return vNickName;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public String getAccessTokensecret(){
	    return accessTokensecret;
	}
	
	public String getVblogUrl() {
        return vblogUrl;
    }
	
	public void setVblogStatus(short status){
	    vblogStatus = status;
	}

	public void setVblogAccount(String account){
	    vblogAccount = account;
	}
	
	public void setVNickName(String vNickName) {
		this.vNickName = vNickName;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAccessTokensecret(String accessTokensecret) {
		this.accessTokensecret = accessTokensecret;
	}
	public void setVblogUrl(String vblogUrl) {
		this.vblogUrl = vblogUrl;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public byte getGender() {
		return gender;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}

	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public int getPhotoid() {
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

	public int getBphotoid() {
		return bphotoid;
	}

	public void setBphotoid(int bphotoid) {
		this.bphotoid = bphotoid;
	}

	public int getAlbumid() {
		return albumid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public byte getBlock() {
		return block;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public byte getRelation() {
		return relation;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public Bitmap getbBitmap() {
		return bBitmap;
	}

	/**
	 * Keeps the given Bitmap reference itself and does not copy the image.
	 */
	public void setbBitmap(Bitmap bBitmap) {
		this.bBitmap = bBitmap;
	}

	
}
