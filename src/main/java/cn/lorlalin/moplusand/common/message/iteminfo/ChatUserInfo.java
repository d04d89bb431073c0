/*
 * Serializable profile of a chat contact: id, names, age, gender, relation and block flags,
 * distance, vblog account details, several photo ids with in-memory Bitmaps, an attached
 * ChatHistory and an unread message count. Every accessor is a plain get/set that stores or
 * returns its field unchanged. The Bitmap fields are transient, so a serialized copy keeps the
 * photo ids but loses the decoded images, which come back null after deserialization.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {

    private static final long serialVersionUID = 665262761227620419L;

    private int id;
    private String nickname;
    private int age;
    /**
     * Photo ids are ints that default to 0 until set, and unlike the Bitmap fields they are
     * written when the object is serialized.
     */
    private int sphotoId;
    private int bphotoId;// 大头像
    private int mphotoId;
    /**
     * gender, relation and block are bytes and vblogStatus is a short, so passing an int value to
     * their setters needs an explicit cast at the call site.
     */
    private byte gender;
    private short vblogStatus;
    private String vblogUrl;
    private String vblogAccount;
    /**
     * Stored and returned as given. These two strings are not transient, so they are written out
     * with the rest of the object whenever it is serialized.
     */
    private String accessToken;
    private String accessTokensecret;
    private byte relation;
    private String name;
    private int photoId;
    private String distance;
    private byte block;
    /**
     * Created with the object, so getChatHistory returns a non-null ChatHistory unless
     * setChatHistory(null) is called. Because the field is not transient, it is serialized with
     * the profile, and its class must itself be serializable for writing to succeed.
     */
    ChatHistory chatHistory = new ChatHistory();
    private String vNickName;
    /**
     * Transient, so none of these four images survive serialization; after reading back they are
     * null even when the photo ids are set.
     */
    transient Bitmap sbitmap;
    transient Bitmap mbitmap;
    transient Bitmap bbitmap;
    transient Bitmap bitmap;
    private int albumid;
    /**
     * Package-visible and defaults to 0. The setter stores any int, including negatives, without
     * checks.
     */
    int unReadMsgNum;// 未读短信数

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokensecret() {
        return accessTokensecret;
    }

    public int getAge() {
        return age;
    }

    public int getAlbumid() {
        return albumid;
    }

    public Bitmap getBbitmap() {
        return bbitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte getBlock() {
        return block;
    }

    public int getBphotoId() {
        return bphotoId;
    }

    public ChatHistory getChatHistory() {
        return chatHistory;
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

    public Bitmap getMbitmap() {
        return mbitmap;
    }

    public int getMphotoId() {
        return mphotoId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhotoId() {
        return photoId;
    }

    public byte getRelation() {
        return relation;
    }

    public Bitmap getSbitmap() {
        return sbitmap;
    }

    public int getSphotoId() {
        return sphotoId;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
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

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public void setBbitmap(Bitmap bbitmap) {
        this.bbitmap = bbitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlock(byte block) {
        this.block = block;
    }

    public void setBphotoId(int bphotoId) {
        this.bphotoId = bphotoId;
    }

    public void setChatHistory(ChatHistory chatHistory) {
        this.chatHistory = chatHistory;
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

    public void setMbitmap(Bitmap mbitmap) {
        this.mbitmap = mbitmap;
    }

    public void setMphotoId(int mphotoId) {
        this.mphotoId = mphotoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setRelation(byte relation) {
        this.relation = relation;
    }

    public void setSbitmap(Bitmap sbitmap) {
        this.sbitmap = sbitmap;
    }

    public void setSphotoId(int sphotoId) {
        this.sphotoId = sphotoId;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public void setVNickName(String vNickName) {
        this.vNickName = vNickName;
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

}
