/*
 * Holds one chat message, either received or being composed. Flat fields hold the message itself.
 * A sender, a receiver and a group record are reached only through flat getter and setter pairs.
 * Each getter for a nested value returns null while its holder is absent, and each setter creates
 * the holder on first use, so these accessors never throw and fields may be set in any order. The
 * styled text and the emotion index map are marked transient, so Java serialization skips them and
 * callers must fill them again.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

import android.text.SpannableString;
import android.util.SparseArray;

public class ChatMessage extends RichDescription{
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * messages fail to deserialize.
	 */
	private static final long serialVersionUID = -5701993402840511016L;
	
	private String msgid;            // 消息id
	private String msgtype;          // 消息类型
	private String msgtime;          // 消息发送时间
	private MessageUser sender;      // 发送者
	private MessageUser receiver;    // 接收者
	private ObjectInfo object;       // 群信息
	private String content;          // 消息
	private String thumb;            // 缩略图
	private String resurl;           // 高清图
	private String bgcolor;          // 背景颜色
	private String fsize;            // 字体大小
	private String fcolor;           // 字体颜色
	private String top;              // !0是置顶消息;
	/**
	 * Exposed as getSystemMsgType and setSystemMsgType rather than under its field name.
	 */
	private String stype;            // 系统消息类型
	private String fileFullPath;     // 本地存储全路径
	private int picWidth;            // 图片宽度
	private int picHeight;           // 图片高度
	/**
	 * Local long id kept alongside the string msgid; it is 0 until setTempMsgId is called.
	 */
	private long tempMsgId;          // 临时id
	private boolean isReaded = false;  // 消息是否已读,false:未读;true:已读
	/**
	 * Every new message starts with status 2. This class gives the numbers no meaning, so callers
	 * that compare status must share one scheme.
	 */
	private int status = 2;// 消息状态
	/**
	 * Created on the first addToEmotionMap call. getEmotionMap returns null until then.
	 * Transient, so it is not serialized and is null after deserialization until it is filled again.
	 */
	private transient SparseArray<String> emotionMap;
	/**
	 * Display text built outside this class; transient, so it is null after deserialization until
	 * setSpanContent is called again.
	 */
	private transient SpannableString spanContent;
	
	
	public SpannableString getSpanContent() {
		return spanContent;
	}
	public void setSpanContent(SpannableString spanContent) {
		this.spanContent = spanContent;
	}

	/**
	 * Records the emotion text found at a position in the content. A repeated index replaces the
	 * earlier text, as SparseArray.put does: addToEmotionMap(3, a) then addToEmotionMap(3, b)
	 * leaves only b at key 3.
	 */
	public void addToEmotionMap(int index, String emotionText){
		if(emotionMap==null){
			emotionMap = new SparseArray<String>();
		}
		emotionMap.put(index, emotionText);
	}

	/**
	 * Returns the stored map itself, so changes made by the caller show up in this message.
	 */
	public SparseArray<String> getEmotionMap(){
		return emotionMap;
	}

	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTempMsgId() {
		return tempMsgId;
	}
	public void setTempMsgId(long tempMsgId) {
		this.tempMsgId = tempMsgId;
	}
	
	public String getFileFullPath() {
		return fileFullPath;
	}
	public void setFileFullPath(String fileFullPath) {
		this.fileFullPath = fileFullPath;
	}
	public int getPicWidth() {
		return picWidth;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
	public int getPicHeight() {
		return picHeight;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	
	public String getSystemMsgType() {
		return stype;
	}
	public void setSystemMsgType(String stype) {
		this.stype = stype;
	}
	
	public String getMsgtime() {
		return msgtime;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	/**
	 * Each sender accessor works the same way. The getter answers null while no sender holder
	 * exists. The setter first creates an empty MessageUser, so once any one sender field is set,
	 * the others read as null instead of throwing.
	 */
	public String getSenderUserId() {
		return sender!=null?sender.id:null;
	}
	/**
	 * Even a null argument creates the holder, so after setSenderUserId(null) the sender exists
	 * with all of its fields null.
	 */
	public void setSenderUserId(String sdid) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.id = sdid;
	}
	public String getSenderNickname() {
		return sender!=null?sender.name:null;
	}
	public void setSenderNickname(String sdname) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.name = sdname;
	}
	public String getSenderAvatarid() {
		return sender!=null?sender.pid:null;
	}
	public void setSenderAvatarid(String sdpid) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.pid = sdpid;
	}
	public String getSenderFortuneLevel() {
		return sender!=null?sender.fl:null;
	}
	public void setSenderFortuneLevel(String sdfl) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.fl = sdfl;
	}
	public String getSenderGlamourLevel() {
		return sender!=null?sender.gl:null;
	}
	public void setSenderGlamourLevel(String sdgl) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.gl = sdgl;
	}
	public String getSenderFansLevel() {
		return sender!=null?sender.fal:null;
	}
	public void setSenderFansLevel(String sdfal) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.fal = sdfal;
	}
	public String getSenderShowLevel() {
		return sender!=null?sender.shl:null;
	}
	public void setSenderShowLevel(String sdshl) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.shl = sdshl;
	}
	public String getSenderIsBaby() {
		return sender!=null?sender.baby:null;
	}
	public void setSenderIsBaby(String sdbaby) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.baby = sdbaby;
	}
	public String getSenderVIP() {
		return sender!=null?sender.vip:null;
	}
	public void setSenderVIP(String vip) {
		if(sender==null){
			sender = new MessageUser();
		}
		this.sender.vip = vip;
	}
	public String getSenderGender() {
		return sender!=null?sender.gender:null;
	}
	public void setSenderGender(String gender) {
		if(sender==null) {
			sender = new MessageUser();
		}
		this.sender.gender = gender;
	}
	public String getSenderBirthday() {
		return sender!=null?sender.birthday:null;
	}
	public void setSenderBirthday(String birthday) {
		if(sender==null) {
			sender = new MessageUser();
		}
		this.sender.birthday = birthday;
	}
	public String getSenderAge() {
		return sender!=null?sender.age:null;
	}
	public void setSenderAge(String age) {
		if(sender==null) {
			sender = new MessageUser();
		}
		this.sender.age = age;
	}
	/**
	 * Receiver accessors mirror the sender ones but act on a separate MessageUser, so sender and
	 * receiver values never overwrite each other.
	 */
	public String getReceiverGender() {
		return receiver!=null?receiver.gender:null;
	}
	public void setReceiverGender(String gender) {
		if(receiver==null) {
			receiver = new MessageUser();
		}
		this.receiver.gender = gender;
	}
	public String getReceiverBirthday() {
		return receiver!=null?receiver.birthday:null;
	}
	public void setReceiverBirthday(String birthday) {
		if(receiver==null) {
			receiver = new MessageUser();
		}
		this.receiver.birthday = birthday;
	}
	public String getReceiverAge() {
		return receiver!=null?receiver.age:null;
	}
	public void setReceiverAge(String age) {
		if(receiver==null) {
			receiver = new MessageUser();
		}
		this.receiver.age = age;
	}
	public String getReceiverUserId() {
		return receiver!=null?receiver.id:null;
	}
	public void setReceiverUserId(String rcid) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.id = rcid;
	}
	public String getReceiverNickName() {
		return receiver!=null?receiver.name:null;
	}
	public void setReceiverNickName(String rcname) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.name = rcname;
	}
	public String getReceiverAvatarId() {
		return receiver!=null?receiver.pid:null;
	}
	public void setReceiverAvatarId(String rcpid) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.pid = rcpid;
	}
	public String getReceiverFortuneLevel() {
		return receiver!=null?receiver.fl:null;
	}
	public void setReceiverFortuneLevel(String rcfl) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.fl = rcfl;
	}
	public String getReceiverGlamourLevel() {
		return receiver!=null?receiver.gl:null;
	}
	public void setReceiverGlamourLevel(String rcgl) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.gl = rcgl;
	}
	public String getReceiverFansLevel() {
		return receiver!=null?receiver.fal:null;
	}
	public void setReceiverFansLevel(String sdfal) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.fal = sdfal;
	}
	public String getReceiverVIP() {
		return receiver!=null?receiver.vip:null;
	}
	public void setReceiverVIP(String vip) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.vip = vip;
	}
	public String getReceiverShowLevel() {
		return receiver!=null?receiver.shl:null;
	}
	public void setReceiverShowLevel(String sdshl) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.shl = sdshl;
	}
	public String getReceiverIsBaby() {
		return receiver!=null?receiver.baby:null;
	}
	public void setReceiverIsBaby(String rcbaby) {
		if(receiver==null){
			receiver = new MessageUser();
		}
		this.receiver.baby = rcbaby;
	}
	
	/**
	 * Group accessors use the same lazy pattern on an ObjectInfo holder; with no holder, getObjid,
	 * getObjname, getObjdesc and getObjresid all return null.
	 */
	public String getObjid() {
		return object!=null?object.id:null;
	}
	public void setObjid(String id) {
		if(object==null){
			object = new ObjectInfo();
		}
		this.object.id = id;
	}
	public String getObjname() {
		return object!=null?object.name:null;
	}
	/**
	 * Stores its argument in object.name; setObjdesc and setObjresid likewise store theirs in desc
	 * and resid.
	 */
	public void setObjname(String id) {
		if(object == null){
			object = new ObjectInfo();
		}
		this.object.name = id;
	}
	public String getObjdesc() {
		return object!=null?object.desc:null;
	}
	public void setObjdesc(String id) {
		if(object == null){
			object = new ObjectInfo();
		}
		this.object.desc = id;
	}
	public String getObjresid() {
		return object!=null?object.resid:null;
	}
	public void setObjresid(String id) {
		if(object == null){
			object = new ObjectInfo();
		}
		this.object.resid = id;
	}
	/**
	 * content and spanContent are independent fields: setting one does not update the other.
	 */
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getResurl() {
		return resurl;
	}
	public void setResurl(String resurl) {
		this.resurl = resurl;
	}
	public String getFsize() {
		return fsize;
	}
	public void setFsize(String fsize) {
		this.fsize = fsize;
	}
	public String getFcolor() {
		return fcolor;
	}
	public void setFcolor(String fcolor) {
		this.fcolor = fcolor;
	}
	public String getBgcolor() {
		return bgcolor;
	}
	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	/**
	 * Public-field holder for one side of the message. Every value, including the levels and age,
	 * is kept as a string exactly as set.
	 */
	public static class MessageUser implements Serializable {
		public String id;                /** 用户id*/
		public String gender;            /** 用户性别*/
		public String name;              /** 用户昵称*/
		public String pid;               /** 头像*/
		public String fl;                /** 财富等级*/
		public String gl;                /** 魅力等级*/
		public String fal;               /** 粉丝等级*/
		public String shl;               /** 票票等级*/
		public String baby;              /** 是否宝贝*/
		public String vip;               /** 是否vip用户*/
		public String birthday;          // 出生日期
		public String age;               // 年龄
	}
	
	/**
	 * Group details reached only through the getObj and setObj accessors; an instance is created
	 * the first time one of those setters runs.
	 */
	public static class ObjectInfo implements Serializable {
		public String id;                /** 群号 */
		public String resid;             /** 群face_id */
		public String name;              /** 群名称 */
		public String desc;              /** 群简介 */
	}
}
