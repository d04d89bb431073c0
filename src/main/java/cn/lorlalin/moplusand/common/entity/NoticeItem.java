/*
 * Serializable snapshot of one notice. It is either filled field by field through setters or
 * copied at construction from a NoticeInfo, with the sender and event details flattened into plain
 * fields. isSameNotice offers a loose comparison kept apart from equals, which remains the
 * identity check inherited from Object.
 */
package cn.lorlalin.moplusand.common.entity;

import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo;

import java.io.Serializable;

public class NoticeItem implements Serializable {
	
	
	private static final long serialVersionUID = 2956480189481204055L;

	private int noticeId; // 消息id
    private byte type; //消息的类型
    private String content; // 消息的内容
    private int objectId; // 关联对象id
    private int resourceId; //资源id
    private String sendTime;  // 发送的时间
    private int receiverId; // 接受者id
    private int senderId; //发送者Id
    private int senderHeaderId;  // 发送者头像Id
    private String senderNickName;  // 发送者名称
    private int eventtype; // 通知事件类型
    private int display; //是否添加显示收藏按钮
    private String sharetext; //需要分享的内容
    private int action; // 0:没显示按钮, 1:有显示按钮， 并且已经关注了, 2:有显示按钮，没关注，点击可以进入关注
    
    /**
     * Leaves all fields at their defaults: 0 for numbers and null for strings.
     */
    public NoticeItem() {
    	super();
    }
    
    /**
     * Copies each value out of noticeInfo once, so later changes to noticeInfo do not reach this
     * item.
     */
    public NoticeItem(NoticeInfo noticeInfo) {

    	noticeId = noticeInfo.getNoticeId();
		type = noticeInfo.getType();
		content = noticeInfo.getContent();
		objectId = noticeInfo.getObjectId();
		resourceId = noticeInfo.getResourceId();
		sendTime = noticeInfo.getSendTime();
		receiverId = noticeInfo.getReceiverId();
		// The sender is read without a null check, so noticeInfo.getSender() must be non-null or
		// this throws NullPointerException. noticeInfo itself must also be non-null.
		senderId = noticeInfo.getSender().getId();
		senderHeaderId = noticeInfo.getSender().getBphotoid();
		senderNickName = noticeInfo.getSender().getNickName();
		eventtype = noticeInfo.getEventtype();
		// The event is optional: when getEvent() is null, display and action fall back to 0 and
		// sharetext falls back to null.
		display = noticeInfo.getEvent() != null ?noticeInfo.getEvent().getDisplay() : 0;
		action = noticeInfo.getEvent() != null ?noticeInfo.getEvent().getAction() : 0;
		sharetext = noticeInfo.getEvent() != null ? noticeInfo.getEvent().getSharetext() : null;
	}

	public int getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}
    
	public int getDisplay() {
		return display;
	}

    public int getEventtype() {
		return eventtype;
	}

	public int getNoticeId() {
		return noticeId;
	}

    public int getObjectId() {
		return objectId;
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

	public int getSenderHeaderId() {
		return senderHeaderId;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public String getSharetext() {
		return sharetext;
	}
	public byte getType() {
		return type;
	}

	
	/**
	 * Returns false for null and true for this same object; otherwise every rule in the expression
	 * below must hold.
	 */
	public boolean isSameNotice(NoticeItem notice) {
		boolean isSame = false;
		
		if(notice != null) {
			if(notice == this) isSame = true;
			else {
				// type, senderId and receiverId must match. sendTime is compared only when both
				// values are non-null, and noticeId only when this item's id is positive. content
				// must be non-null here and equal to the other's. The test is not symmetric: if a
				// has noticeId 0 and b has 5 with all else equal, a.isSameNotice(b) is true but
				// b.isSameNotice(a) is false. Two distinct items with null content never match.
				isSame = type == notice.type
						&& senderId == notice.senderId
						&& receiverId == notice.receiverId
						&& (sendTime == null || notice.sendTime == null || sendTime.equals(notice.sendTime))
						&& (noticeId <= 0 || noticeId == notice.noticeId)
						&&
						(content == null ?false : content.equals(notice.content));
			}
		}
		
		return isSame;
	}

	public void setAction(int action) {
		this.action = action;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setDisplay(int display) {
		this.display = display;
	}
	
	public void setEventtype(int eventtype) {
		this.eventtype = eventtype;
	}
	
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	
	public void setObjectId(int objectId) {
		this.objectId = objectId;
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
	
	public void setSenderHeaderId(int senderHeaderId) {
		this.senderHeaderId = senderHeaderId;
	}
	
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
	
	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}
	
	public void setSharetext(String sharetext) {
		this.sharetext = sharetext;
	}
	
	public void setType(byte type) {
		this.type = type;
	}
}
