/*
 * Holds one hall chat message as a ProtocolMessage: id, type, time, text and style strings, image
 * size and resource links, a read flag and a send status. Sender and receiver details sit in
 * nested Member objects, and the message's extra object sits in a MsgObject. All three start null,
 * and the first setter that touches one creates it; their getters return null until then. Two
 * transient fields hold display-only state: the emotion map filled by addToEmotionMap and the span
 * content set by setSpanContent.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

import android.text.SpannableString;
import android.util.SparseArray;

public class HallMsg extends ProtocolMessage {
	private static final long serialVersionUID = -5701993402840511016L;
	
	private String msgid;// 消息编号-长度为32的数字和字母
	private String msgtype;// 消息类型normal,picture,voice,enter,forbidden,cover,private,system
	
	/**
	 * Stays null until a setSender* call creates it, and every sender getter checks for null
	 * first. A message with no sender details therefore reads as all-null values rather than
	 * throwing.
	 */
	private Member sender;// 消息发送者
	private Member receiver;// 消息收到者
	private MsgObject object;
	
	private String msgtime;// 消息发送时间
	private String content;// 消息内容
	private String fsize;// 字体
	private String fcolor; // 字体颜色
	private String bgcolor;// 背景颜色
	
	private String thumb;
	private String resurl;
	
	private boolean isReaded = false;// 是否已读
	private int status = 2;// 状态 0，正在发送；1，已发送，未送达；因为默认发送成功，所以为2；不能保存，退出消失；
	/**
	 * Both start at 0 and change only through their setters; nothing in this class derives them
	 * from the image itself.
	 */
	private int picWidth;
	private int picHeight;
	private String top;	//是否置顶
	
	private String stype;
	
	private String fileFullPath;
	
	// 表情的列表[位置->名称]
	private transient SparseArray emotionMap;
	/**
	 * Transient, so this is null after deserialization and must be rebuilt from content; the
	 * emotion map, also transient, is null then as well.
	 */
	private transient SpannableString spanContent; // 解析表情成功后的内容
	private long tempMsgId;// 用于标识消息
	
	/**
	 * One shape serves both sender and receiver. It implements Serializable because HallMsg holds
	 * non-transient references to it, and serializing a message whose nested object is not
	 * serializable would throw.
	 */
	public static class Member implements Serializable {
		public String id;
		public String name;
		public String pid;
		public String shl;
		public String fl;
		public String gl;
		public String fal;
		public String gender;
		public String age;
		public String birthday;
		public String vip;
		public String baby;		//表示是否宝宝，1表示是，0表示不是
		
	}
	
	/**
	 * Creates the map on first use, so getEmotionMap returns null until the first call. A repeat
	 * call with the same position replaces the earlier name, as SparseArray.put does; for example,
	 * put(3, "a") then put(3, "b") leaves only "b" at 3.
	 */
	public void addToEmotionMap(int position, String name) {
		if (emotionMap == null)
			emotionMap = new SparseArray();
		
		emotionMap.put(position, name);
	}
	
	public String getMsgid() {
		return msgid;
	}
	
	public String getMsgtype() {
		return msgtype;
	}
	
	/**
	 * The sender getters share one pattern: null when no sender object exists yet, otherwise the
	 * raw field, which may itself still be null.
	 */
	public String getSenderNickname() {
		return sender == null ? null : sender.name;
	}
	
	public String getSenderAvatarid() {
		return sender == null ? null : sender.pid;
	}
	
	public String getSenderUserId() {
		return sender == null ? null : sender.id;
	}
	
	public String getSenderAge() {
		return sender == null ? null : sender.age;
	}
	public String getSenderGender() {
		return sender == null ? null : sender.gender;
	}
	public String getSenderShowLevel() {
		return sender == null? null:sender.shl;
	}
	public String getSenderFortuneLevel() {
		return sender == null? null:sender.fl;
	}
	public String getSenderGlamourLevel() {
		return sender == null? null:sender.gl;
	}
	public String getSenderFansLevel() {
		return sender == null? null:sender.fal;
	}
	public String getSenderVIP() {
		return sender == null? null:sender.vip;
	}
	public String getSenderBirthday() {
		return sender == null? null : sender.birthday;
	}
	public String getSenderIsBaby() {
		return sender == null? null : sender.baby;
	}

	/**
	 * The receiver getters follow the same null-guarded pattern over the receiver Member.
	 */
	public String getReceiverNickName() {
		return receiver == null ? null : receiver.name;
	}

	public String getReceiverUserId() {
		return receiver == null ? null : receiver.id;
	}

	public String getReceiverAvatarId() {
		return receiver == null ? null : receiver.pid;
	}

	public String getReceiverAge() {
		return receiver == null ? null : receiver.age;
	}

	public String getReceiverBirthday() {
		return receiver == null? null : receiver.birthday;
	}
	
	public String getReceiverGender() {
		return receiver == null? null : receiver.gender;
	}
	public String getReceiverShowLevel() {
		return receiver == null? null:receiver.shl;
	}
	public String getReceiverFortuneLevel() {
		return receiver == null? null:receiver.fl;
	}
	public String getReceiverGlamourLevel() {
		return receiver == null? null:receiver.gl;
	}
	public String getReceiverFansLevel() {
		return receiver == null? null:receiver.fal;
	}
	public String getReceiverVIP() {
		return receiver == null? null:receiver.vip;
	}
	public String getReceiverIsBaby() {
		return receiver == null? null: receiver.baby;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public String getContent() {
		return content;
	}

	public String getFsize() {
		return fsize;
	}

	public String getFcolor() {
		return fcolor;
	}

	public String getBgcolor() {
		return bgcolor;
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

	public boolean isReaded() {
		return isReaded;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	/**
	 * Each sender setter creates the Member on first use, so the setters can be called in any
	 * order. One call is enough to make the sender non-null, and after it the other sender getters
	 * return their fields, null or not, from that Member.
	 */
	public void setSenderNickname(String nickname) {
		if (sender == null)
			sender = new Member();
		sender.name = nickname;
	}

	public void setSenderAvatarid(String avatarid) {
		if (sender == null)
			sender = new Member();
		sender.pid = avatarid;
	}

	public void setSenderUserId(String userid) {
		if (sender == null)
			sender = new Member();
		
		sender.id = userid;
	}

	public void setSenderGender(String gender) {
		if (sender == null)
			sender = new Member();
		sender.gender = gender;
	}

	public void setSenderAge(String age) {
		if (sender == null)
			sender = new Member();
		sender.age = age;
	}
	public void setSenderShowLevel(String showLevel) {
		if (sender == null)
			sender = new Member();
		sender.shl = showLevel;
	}
	public void setSenderFortuneLevel(String fortuneLevel) {
		if (sender == null)
			sender = new Member();
		sender.fl = fortuneLevel;
	}
	public void setSenderGlamourLevel(String glamourLevel) {
		if (sender == null)
			sender = new Member();
		sender.gl = glamourLevel;
	}
	public void setSenderFansLevel(String fansLevel) {
		if (sender == null)
			sender = new Member();
		sender.fal = fansLevel;
	}
	public void setSenderVIP(String vip) {
		if (sender == null)
			sender = new Member();
		sender.vip = vip;
	}
	public void setSenderBirthday(String birthday) {
		if (sender == null)
			sender = new Member();
		sender.birthday = birthday;
	}
	public void setSenderIsBaby(String isBaby) {
		if (sender == null)
			sender = new Member();
		sender.baby = isBaby;
	}

	/**
	 * Receiver setters lazily create the receiver Member in the same way, independently of the
	 * sender.
	 */
	public void setReceiverNickName(String nickName) {
		if (this.receiver == null)
			receiver = new Member();
		receiver.name = nickName;
	}

	public void setReceiverUserId(String userID) {
		if (this.receiver == null)
			receiver = new Member();
		receiver.id = userID;
	}

	public void setReceiverAvatarId(String avatarID) {
		if (this.receiver == null)
			receiver = new Member();
		receiver.pid = avatarID;
	}
	
	public void setReceiverGender(String gender) {
		if (this.receiver == null)
			receiver = new Member();

		this.receiver.gender = gender;
	}

	public void setReceiverAge(String age) {
		if (receiver == null)
			receiver = new Member();
		receiver.age = age;
	}
	public void setReceiverShowLevel(String showLevel) {
		if (receiver == null)
			receiver = new Member();
		receiver.shl = showLevel;
	}
	public void setReceiverFortuneLevel(String fortuneLevel) {
		if (receiver == null)
			receiver = new Member();
		receiver.fl = fortuneLevel;
	}
	public void setReceiverGlamourLevel(String glamourLevel) {
		if (receiver == null)
			receiver = new Member();
		receiver.gl = glamourLevel;
	}
	public void setReceiverFansLevel(String fansLevel) {
		if (receiver == null)
			receiver = new Member();
		receiver.fal = fansLevel;
	}
	public void setReceiverVIP(String vip) {
		if (receiver == null)
			receiver = new Member();
		receiver.vip = vip;
	}
	
	public void setReceiverBirthday(String birthday) {
		if (receiver == null)
			receiver = new Member();
		
		receiver.birthday = birthday;
	}
	
	public void setReceiverIsBaby(String isBaby) {
		if (receiver == null)
			receiver = new Member();
		
		receiver.baby = isBaby;
	}
	
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFsize(String fsize) {
		this.fsize = fsize;
	}

	public void setFcolor(String fcolor) {
		this.fcolor = fcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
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

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	/**
	 * Returns the map itself, not a copy, so a caller's changes show up in this message. Before
	 * addToEmotionMap has run, it returns null.
	 */
	public SparseArray getEmotionMap() {
		return emotionMap;
	}

	/**
	 * Nothing in this class builds this from content; it stays null until setSpanContent is
	 * called.
	 */
	public SpannableString getSpanContent() {
		return spanContent;
	}

	public void setSpanContent(SpannableString spanContent) {
		this.spanContent = spanContent;
	}

	public long getTempMsgId() {
		return tempMsgId;
	}

	public void setTempMsgId(long tempMsgId) {
		this.tempMsgId = tempMsgId;
	}

	/**
	 * The flag starts false, and only this setter changes it, so a message counts as unread until
	 * a caller marks it.
	 */
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The object getters return null while no MsgObject exists, and otherwise return the field as
	 * stored.
	 */
	public String getObjid() {
		return object == null ? null : object.id;
	}

	/**
	 * Each setObj* call creates the MsgObject on first use, so setting any one object field makes
	 * the other object getters read from that instance.
	 */
	public void setObjid(String objid) {
		if (object == null) {
			object = new MsgObject();
		}
		object.id = objid;
	}
	
	public String getObjname() {
		return object == null ? null : object.name;
	}
	
	public void setObjname(String objname) {
		if (object == null) {
			object = new MsgObject();
		}
		object.name = objname;
	}
	
	public String getObjdesc() {
		return object == null ? null : object.desc;
	}

	public void setObjdesc(String objdesc) {
		if (object == null) {
			object = new MsgObject();
		}
		object.desc = objdesc;
	}
	
	public String getObjresid() {
		return object == null ? null : object.resid;
	}

	public void setObjresid(String objresid) {
		if (object == null) {
			object = new MsgObject();
		}
		object.resid = objresid;
	}
	
	/**
	 * Backed by the stype field; the accessor name differs from the field name, so both names are
	 * needed when tracing uses.
	 */
	public String getSystemMsgType() {
		return stype;
	}

	public void setSystemMsgType(String stype) {
		this.stype = stype;
	}

	public String getFileFullPath() {
		return fileFullPath;
	}

	public void setFileFullPath(String fileFullPath) {
		this.fileFullPath = fileFullPath;
	}

	/**
	 * Serializable for the same reason as Member: HallMsg keeps a non-transient reference to it.
	 */
	public static class MsgObject implements Serializable {
		public String desc; // 描述，系统消息
		public String id; // id，系统消息
		public String name; // name，系统消息
		public String resid; // 资源id
	}
}
