/*
 * Holds one notice for the app's message layer: its text, receiver, send time, type codes and the
 * event and sender records attached to it, all through plain getters and setters. It can be stored
 * or passed with Java serialization, but the bitmap is transient and is dropped. The nested event
 * and sender objects are created eagerly, so a new notice can be filled field by field without
 * null checks. The setters only assign and do not check that the pieces agree with each other.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;


public class NoticeInfo implements Serializable {

	/**
	 * Keep this value unchanged so that notices serialized earlier still deserialize; changing it
	 * makes reading old data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4931329856407088371L;
	


	private String content;

	private int eventtype;

	private String receiver;

	private int receiverId;
	
	private int resourceId;

	private String sendTime;

	/**
	 * Transient, so Java serialization skips it and a deserialized notice has a null bitmap until
	 * setBitmap is called again.
	 */
	transient Bitmap bitmap;

	private byte type;

	/**
	 * Starts as an empty EventNode, so getEvent returns a usable object on a new notice; it is
	 * null only if setEvent(null) is called or the serialized data holds null.
	 */
	private EventNode event = new EventNode();
	
	/**
	 * Like event, this starts as an empty SenderInfo so callers can fill the sender in place, and
	 * it is serialized together with the notice.
	 */
	private SenderInfo sender = new SenderInfo();
	
	private int noticeId;
	
	private int objectId;
	
	public int getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public int getObjectId() {
		return objectId;
	}
	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
	public String getContent() {
		return content;
	}

	public int getEventtype() {
		return eventtype;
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

	public Bitmap getBitmap() {
		return bitmap;
	}

	public byte getType() {
		return type;
	}

	public EventNode getEvent() {
		return event;
	}

	public SenderInfo getSender() {
		return sender;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEventtype(int eventtype) {
		this.eventtype = eventtype;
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

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setEvent(EventNode event) {
		this.event = event;
	}

	public void setSender(SenderInfo sender) {
		this.sender = sender;
	}

	/**
	 * Extra event data for a notice; it is serialized as part of the enclosing NoticeInfo through
	 * its event field, and its ints default to 0 until set.
	 */
	public static class EventNode implements Serializable {

		private String sharetext;
		
		private int action;

		private int display;
	    

		public int getAction() {
			return action;
		}


		public String getSharetext() {
			return sharetext;
		}

		public void setAction(int action) {
			this.action = action;
		}


		public void setSharetext(String sharetext) {
			this.sharetext = sharetext;
		}

		public int getDisplay() {
			return display;
		}

		public void setDisplay(int display) {
			this.display = display;
		}

		
	}
	
}
