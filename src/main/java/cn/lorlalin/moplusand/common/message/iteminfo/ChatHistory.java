/*
 * Represents one chat message: its type, text, resource and thumbnail IDs, send time, sender and
 * receiver IDs, message ID, state and progress, plus picture size and a per-message emotion map.
 * The constructors fill the core fields, while sender and receiver names and picture size are set
 * only through setters. isSameChatHistory compares two messages field by field, treating a null
 * message ID or send time on this side as matching anything.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 聊天详情
 */
public class ChatHistory implements Serializable {
	private static final long serialVersionUID = 9017553619469985325L;

	private byte msgType;
	private String content;
	private String progress;
	private int resourceId;// 按不同表情类型有不同含义 对于文本格式，存储表情的位置； 对于区域，则负责存储图像
							// 对于语音，则存储所播放时间
	private int thumbnailResid;// 对于区域，存储图像
	/**
	 * Compared as text in isSameChatHistory, so two times must be formatted identically to match.
	 */
	private String sendTime;
	private int senderId;
	private int receiverId;
	private String msgId;// 对于自己发的消息，为UUID；对于服务器发过来的消息，对应其序号
	private String sender;
	private String receiver;
	private int picWidth;
	private int picHeight;
	private int Msgstate;
	/**
	 * Raw SparseArray mapping a position index to a resource name. It is created on the first
	 * addToEmotionMap and is null until then, including after deserialization, because it is
	 * transient.
	 */
	private transient SparseArray emotionMap;
	public ChatHistory() {
		super();
	}
	
	
	public ChatHistory(int type,String msg,int resId,int thumbNailId,String time,int from,int to,String msgId,int state,String progress){
		// The int type is narrowed to a byte, so values above 127 wrap; for example, 200 is stored
		// as -56.
		msgType = (byte)type;
		content = msg;
		resourceId = resId;
		thumbnailResid = thumbNailId;
		sendTime = time;
		senderId = from;
		receiverId = to;
		this.msgId = msgId;
		this.Msgstate = state;
		this.progress = progress;
	}
	
	public ChatHistory(int type,String msg,int resId,String time,int from,int to,String msgId,int state,String progress){
		// Delegates with a thumbnail resource ID of 0.
		this(type,msg,resId,0,time,from,to,msgId,state,progress);
	}
	
	/**
	 * Putting the same index twice replaces the earlier name.
	 */
	public void addToEmotionMap(int index,String resName){
		if(emotionMap == null){
			emotionMap = new SparseArray();
		}
		emotionMap.put(index, resName);
	}
	
	public String getContent() {
		return content;
	}
	
	public SparseArray getEmotionMap() {
		return emotionMap;
	}
	
	public String getMsgId() {
		return msgId;
	}

	public byte getMsgType() {
		return msgType;
	}

	public int getMsgstate() {
		return Msgstate;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public String getProgress() {
		return progress;
	}

	public String getReceiver() {
		return receiver;
	}
	
	public int getReceiverId() {
		return receiverId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSender() {
		return sender;
	}

	public int getSenderId() {
		return senderId;
	}

	public int getThumbnailResid() {
		return thumbnailResid;
	}

	/**
	 * Returns false for null and true for the same object. Otherwise the type, sender ID and
	 * receiver ID must match exactly, and msgId and sendTime are compared only when this message
	 * has them.
	 */
	public boolean isSameChatHistory(ChatHistory hi){
		boolean gen = false;
		if(hi != null){
			if(hi == this){
				return true;
			}
			// hi's send time is joined to an empty string, so a null there becomes the text
			// "null": with this.sendTime "10:00" and a null on hi, "10:00".equals("null") fails.
			// The check is one-sided: a null msgId here matches any id, but a null msgId on hi
			// with a non-null one here does not match.
			if(this.msgType == hi.msgType
					&& this.senderId == hi.senderId
					&& this.receiverId == hi.receiverId
					&& (this.msgId == null || this.msgId.equals(hi.msgId))
					&&(this.sendTime == null || this.sendTime.equals(""+hi.getSendTime()))
			 ){
				 // Two null contents count as equal.
				 if(this.content == null && hi.content == null){
					 gen = true;
				 }else{
					 // Both sides are turned into text, so a null content and the string "null"
					 // compare equal. For example, "hi" against "hi" gives true, while "hi"
					 // against null compares "hi" with "null" and gives false.
					 gen = (""+this.content).equals(""+hi.content);
				 }
				 
			}
		}
		return gen;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}
	public void setMsgstate(int msgstate) {
		Msgstate = msgstate;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
	public void setThumbnailResid(int thumbnailResid) {
		this.thumbnailResid = thumbnailResid;
	}
}
