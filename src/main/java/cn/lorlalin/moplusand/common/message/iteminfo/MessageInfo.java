/*
 * Serializable holder for one chat message: a client-made message id, ids of the full and
 * thumbnail resources, send time, a byte type and offline flag, text content, and the receiver's
 * name and id. The sender is a SenderInfo created along with the object and never replaced, since
 * there is no setter for it. Callers change sender details through the instance returned by
 * getSenderInfo.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class MessageInfo implements Serializable {

	/**
	 * 消息包中信息
	 */
	private static final long serialVersionUID = -7796905062573607546L;
	private int receiverid;
	private String msgId;		//消息id，由客户端生成
	private String resourceId;		//资源信息id，用于下载大图
	private String thumbnailResId;	//小图
	
	private String sendTime;		//发送时间，作为消息id用
	private byte msgType;		//消息类型，声音等
	private byte offlinemsg;	//消息是否离线消息
	private String content;		//消息内容
	private String receiver;		//接收者
	
	private SenderInfo sender = new SenderInfo();
	

	public String getContent() {
		return content;
	}

	public String getMsgId() {
		return msgId;
	}

	public byte getMsgType() {
		return msgType;
	}
	public byte getOfflinemsg() {
		return offlinemsg;
	}
	/**
	 * Reads the receiver field that setReceiver writes. The receiver's numeric id lives separately
	 * in receiverid, and nothing here keeps the two consistent.
	 */
	public String getReceiverName() {
		return receiver;
	}
	public int getReceiverid() {
		return receiverid;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getSendTime() {
		return sendTime;
	}
	public SenderInfo getSenderInfo() {
		return sender;
	}
	public String getThumbnailResId() {
		return thumbnailResId;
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
	public void setOfflinemsg(byte offlinemsg) {
		this.offlinemsg = offlinemsg;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public void setReceiverid(int receiverid) {
		this.receiverid = receiverid;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setThumbnailResId(String thumbnailResId) {
		this.thumbnailResId = thumbnailResId;
	}
}
