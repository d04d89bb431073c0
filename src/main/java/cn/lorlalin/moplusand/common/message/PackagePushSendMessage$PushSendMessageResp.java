package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.MessageInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;

import java.io.Serializable;

/**
 * 推送消息返回结构
 */

public class PackagePushSendMessage$PushSendMessageResp implements Serializable
{
	private static final long serialVersionUID = 5642891829585487884L;
	/**
	 * Every accessor delegates to messageInfo, so it starts non-null and setMessageInfo must not
	 * be given null.
	 */
	private MessageInfo messageInfo = new MessageInfo();
	public String getContent()
	{
		return messageInfo.getContent();
	}
	public MessageInfo getMessageInfo()
	{
		return messageInfo;
	}
	public String getMsgId()
	{
		return messageInfo.getMsgId();
	}
	public byte getMsgType()
	{
		return messageInfo.getMsgType();
	}
	public byte getOfflinemsg()
	{
		return messageInfo.getOfflinemsg();
	}
	public String getReceiverName()
	{
		return messageInfo.getReceiverName();
	}
	public int getReceiverid()
	{
		return messageInfo.getReceiverid();
	}
	public String getResourceId()
	{
		return messageInfo.getResourceId();
	}
	public String getSendTime()
	{
		return messageInfo.getSendTime();
	}
	public SenderInfo getSenderInfo()
	{
		return messageInfo.getSenderInfo();
	}
	public String getThumbnailResId()
	{
		return messageInfo.getThumbnailResId();
	}
	public void setContent(String content)
	{
		messageInfo.setContent(content);;
	}
	/**
	 * Replaces the delegate wholesale; field values set earlier are dropped with the old object.
	 */
	public void setMessageInfo(MessageInfo messageInfo)
	{
		this.messageInfo = messageInfo;
	}
	public void setMsgId(String msgId)
	{
		messageInfo.setMsgId(msgId);;
	}
	public void setMsgType(byte msgType)
	{
		messageInfo.setMsgType(msgType);;
	}
	public void setOfflinemsg(byte offlinemsg)
	{
		messageInfo.setOfflinemsg(offlinemsg);;
	}
	public void setReceiver(String receiver)
	{
		messageInfo.setReceiver(receiver);;
	}
	public void setReceiverid(int receiverid)
	{
		messageInfo.setReceiverid(receiverid);;
	}
	public void setResourceId(String resourceId)
	{
		messageInfo.setResourceId(resourceId);;
	}
	public void setSendTime(String sendTime)
	{
		messageInfo.setSendTime(sendTime);;
	}
	public void setThumbnailResId(String thumbnailResId)
	{
		messageInfo.setThumbnailResId(thumbnailResId);;
	}
	
}
