package cn.lorlalin.moplusand.common.message;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo.EventNode;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;

import java.io.Serializable;

/**
 * 公告回复
 */
public class PackagePushNoticesMessage$PushNoticesMessageResp implements Serializable
{
	private static final long serialVersionUID = -3119741437501966757L;
	/**
	 * Every accessor below dereferences noticeInfo, so it starts non-null and setNoticeInfo must
	 * not be given null.
	 */
	private NoticeInfo noticeInfo = new NoticeInfo();
	public Bitmap getBitmap()
	{
		return noticeInfo.getBitmap();
	}
	public String getContent()
	{
		return noticeInfo.getContent();
	}
	/**
	 * The decoder puts a fresh event node here each time it meets a frontevent element.
	 */
	public NoticeInfo.EventNode getEvent()
	{
		return noticeInfo.getEvent();
	}
	public int getEventtype()
	{
		return noticeInfo.getEventtype();
	}
	public int getNoticeId()
	{
		return noticeInfo.getNoticeId();
	}
	public NoticeInfo getNoticeInfo()
	{
		return noticeInfo;
	}
	public int getObjectId()
	{
		return noticeInfo.getObjectId();
	}
	public String getReceiver()
	{
		return noticeInfo.getReceiver();
	}
	public int getReceiverId()
	{
		return noticeInfo.getReceiverId();
	}
	public int getResourceId()
	{
		return noticeInfo.getResourceId();
	}
	public String getSendTime()
	{
		return noticeInfo.getSendTime();
	}
	public SenderInfo getSender()
	{
		return noticeInfo.getSender();
	}
	public byte getType()
	{
		return noticeInfo.getType();
	}
	public void setBitmap(Bitmap bitmap)
	{
		noticeInfo.setBitmap(bitmap);
	}
	public void setContent(String content)
	{
		noticeInfo.setContent(content);
	}
	public void setEvent(NoticeInfo.EventNode event)
	{
		noticeInfo.setEvent(event);
	}
	public void setEventtype(int eventtype)
	{
		noticeInfo.setEventtype(eventtype);
	}
	public void setNoticeId(int noticeId)
	{
		noticeInfo.setNoticeId(noticeId);
	}
	/**
	 * Replaces the whole delegate; values set earlier through the single-field setters go with the
	 * old object.
	 */
	public void setNoticeInfo(NoticeInfo noticeInfo)
	{
		this.noticeInfo = noticeInfo;
	}
	public void setObjectId(int objectId)
	{
		noticeInfo.setObjectId(objectId);
	}
	public void setReceiver(String receiver)
	{
		noticeInfo.setReceiver(receiver);
	}
	public void setReceiverId(int receiverId)
	{
		noticeInfo.setReceiverId(receiverId);
	}
	public void setResourceId(int resourceId)
	{
		noticeInfo.setResourceId(resourceId);
	}
	public void setSendTime(String sendTime)
	{
		noticeInfo.setSendTime(sendTime);
	}
	public void setSender(SenderInfo sender)
	{
		noticeInfo.setSender(sender);
	}
	public void setType(byte type)
	{
		noticeInfo.setType(type);
	}
}
