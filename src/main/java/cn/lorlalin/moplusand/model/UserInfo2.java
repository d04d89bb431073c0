/*
 * Holds one user's profile: id, name, nickname, gender, age, photo ids for several sizes, album
 * id, distance, block and relation bytes, third-party account details, an unread-message count and
 * a chat history. The four Bitmap fields are transient, so Java serialization skips them and they
 * come back null after deserializing. The other fields, including the chat history, are written
 * with the object, which requires ChatHistory to be serializable too. No setter validates its
 * input.
 */
package cn.lorlalin.moplusand.model;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import java.io.Serializable;

public class UserInfo2 implements Serializable{
	
	private static final long serialVersionUID = 665262761227620419L;
	/**
	 * Primitive fields such as id, age and the photo ids read 0 until they are set.
	 */
	private int id;					// uid
	private String name;				// 名字
	private String nickname;				// 昵称
	private byte gender;				// 性别
	
	/**
	 * The vblog status, account, third-party nickname, tokens and URL are independent plain
	 * fields. Nothing here ties vblogStatus to whether the others are filled.
	 */
	private short vblogStatus;
	public short getVblogStatus() {
		return vblogStatus;
	}
	private String vblogAccount;
	public String getVblogAccount() {
		return vblogAccount;
	}
	
	private String vNickName;		//第3方昵称
	public String getVNickName() {
		return vNickName;
	}
	/**
	 * The token and its secret are not transient, so they are included whenever this object is
	 * serialized.
	 */
	private String accessToken;
	private String accessTokensecret;
	public String getAccessToken() {
		return accessToken;
	}
	public String getAccessTokensecret() {
		return accessTokensecret;
	}
	public String getVblogUrl() {
		return vblogUrl;
	}
	private String vblogUrl;


	
	public void setVblogStatus(short vblogStatus) {
		this.vblogStatus = vblogStatus;
	}
	public void setVblogAccount(String vblogAccount) {
		this.vblogAccount = vblogAccount;
	}
	public void setVNickName(String nickName) {
		vNickName = nickName;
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
	/**
	 * Package-private, so classes in this package can change the count without going through the
	 * setter.
	 */
	int unReadMsgNum;
	public int getUnReadMsgNum() {
		return unReadMsgNum;
	}
	public void setUnReadMsgNum(int unReadMsgNum) {
		this.unReadMsgNum = unReadMsgNum;
	}
	

	
	private int age;						// 年龄
	
	/**
	 * photoId and the s, m and b variants are separate ints. Setting one changes none of the
	 * others or any bitmap.
	 */
	private int photoId;				// 头像ID
	private int sphotoId;
	private int mphotoId;
	private int bphotoId;
	
	private int albumid;
	private String distance;			// 距离
	/**
	 * block and relation are raw bytes whose codes are not defined in this class.
	 */
	private byte block;
	private byte relation;			// 关系情况
	/**
	 * Transient: these images exist only in memory and must be reloaded after the object is
	 * deserialized.
	 */
	transient Bitmap bitmap;			//头像
	transient Bitmap sbitmap;
	transient Bitmap mbitmap;
	transient Bitmap bbitmap;
	
	/**
	 * Each new instance starts with its own fresh ChatHistory, so getChatHistory is non-null
	 * unless setChatHistory was given null.
	 */
	ChatHistory chatHistory = new ChatHistory();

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
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public byte getGender() {
		return gender;
	}
	public void setGender(byte gender) {
		this.gender = gender;
	}

	
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	
	public int getSphotoId() {
		return sphotoId;
	}
	public void setSphotoId(int sphotoId) {
		this.sphotoId = sphotoId;
	}
	
	
	public int getMphotoId() {
		return mphotoId;
	}
	public void setMphotoId(int mphotoId) {
		this.mphotoId = mphotoId;
	}
	
	
	public int getBphotoId() {
		return bphotoId;
	}
	public void setBphotoId(int bphotoId) {
		this.bphotoId = bphotoId;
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
	
	public ChatHistory getChatHistory() {
		return chatHistory;
	}
	public void setChatHistory(ChatHistory chatHistory) {
		this.chatHistory = chatHistory;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public Bitmap getSbitmap() {
		return sbitmap;
	}
	public void setSbitmap(Bitmap sbitmap) {
		this.sbitmap = sbitmap;
	}
	
	public Bitmap getMbitmap() {
		return mbitmap;
	}
	public void setMbitmap(Bitmap mbitmap) {
		this.mbitmap = mbitmap;
	}
	
	public Bitmap getBbitmap() {
		return bbitmap;
	}
	public void setBbitmap(Bitmap bbitmap) {
		this.bbitmap = bbitmap;
	}
}
