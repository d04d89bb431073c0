package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo.EventNode;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import org.xml.sax.Attributes;

/**
 * 公告
 */

public class PackagePushNoticesMessage$SnsMessagePushNoticesMessageResponse extends SnsMessageResp
{
	/**
	 * 公告
	 */
	PackagePushNoticesMessage$PushNoticesMessageResp pushNoticesMessageResp = null;

	/**
	 * 根据key获value
	 * @param key
	 * @param value
	 * @param noticesInfo 
	 */
	private void getNoticeInfoValueByAttr(String key, String value, NoticeInfo noticesInfo)
	{
		// A null value leaves the NoticeInfo unchanged; keys are matched ignoring case.
		if(value != null)
		{
			if(key.equalsIgnoreCase("noticeid"))
			{
				int data = 0;
				// Values that fail ProtocolLogger.isNotEmpty store 0; any other text goes to
				// Integer.parseInt, which throws NumberFormatException on non-numbers.
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.setNoticeId(data);
			}
			else if(key.equalsIgnoreCase("type"))
			{
				byte data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					// Byte.parseByte accepts only -128 to 127; a larger type number throws
					// NumberFormatException.
					data = Byte.parseByte(value);
				}
				noticesInfo.setType(data);
			}
			else if(key.equalsIgnoreCase("content"))
			{
				noticesInfo.setContent(value);
			}
			else if(key.equalsIgnoreCase("objectid"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.setObjectId(data);
			}
			else if(key.equalsIgnoreCase("resourceid"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.setResourceId(data);
			}
			else if(key.equalsIgnoreCase("sendtime"))
			{
				noticesInfo.setSendTime(value);
			}
			else if(key.equalsIgnoreCase("receiverid"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.setReceiverId(data);
			}
			else if(key.equalsIgnoreCase("receiver"))
			{
				noticesInfo.setReceiver(value);
			}
			else if(key.equalsIgnoreCase("eventtype"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.setEventtype(data);
			}
			else if(key.equalsIgnoreCase("sharetext"))
			{
				// sharetext, action and display write into the event node, which startElement
				// supplies when a frontevent element opens.
				noticesInfo.getEvent().setSharetext(value);
			}
			else if(key.equalsIgnoreCase("action"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.getEvent().setAction(data);
			}
			else if(key.equalsIgnoreCase("display"))
			{
				int data = 0;
				if (ProtocolLogger.isNotEmpty(value))
				{
					data = Integer.parseInt(value);
				}
				noticesInfo.getEvent().setDisplay(data);
			}
			else
			{
				// Keys not matched above are handed to the sender parser along with the notice's
				// sender object.
				getSenderInfoValueByAttr(key, value, noticesInfo.getSender());
			}
		}
	}
	/**
	 * 解析返回提示
	 */
	public Object endDocument()
	{
		int type = pushNoticesMessageResp.getType();
		
		PackagePushNoticesMessage$PushNoticesMessageReq pushNoticesMessageReq = new PackagePushNoticesMessage$PushNoticesMessageReq();
		if (pushNoticesMessageResp != null)
		{
			pushNoticesMessageReq.setNoticeId(pushNoticesMessageResp.getNoticeId());
		}
		
		// Returns the response built since startDocument; it stays null if startDocument never
		// ran.
		return pushNoticesMessageResp;
	}
	/**
	 * 结束标签
	 */
	public void endElement(String uri, String localName)
	{
		// Here uri is used as the field key and localName as its value.
		getNoticeInfoValueByAttr(uri, localName, pushNoticesMessageResp.getNoticeInfo());
	}
	
	public PackagePushNoticesMessage$PushNoticesMessageResp getPushNoticesMessageResp()
	{
		return pushNoticesMessageResp;
	}

	public void setPushNoticesMessageResp(PackagePushNoticesMessage$PushNoticesMessageResp pushNoticesMessageResp)
	{
		this.pushNoticesMessageResp = pushNoticesMessageResp;
	}
	/**
	 * 主文档开始
	 */
	public void startDocument()
	{
		// Each document starts a fresh response, so no fields carry over between decodes.
		pushNoticesMessageResp = new PackagePushNoticesMessage$PushNoticesMessageResp();
	}
	/**
	 * 开始新标签
	 */
	public void startElement(String uri, Attributes attributes)
	{
		if (uri.equalsIgnoreCase("notice"))
		{
			// Only the notice root's attributes fill the response head; other tags' attributes are
			// not read here.
			getRespHeadValueByAttr(attributes, getSnsRespHead());
		}
		else if(uri.equalsIgnoreCase("frontevent"))
		{
			
			// A new event node per frontevent replaces any earlier one, along with its fields.
			NoticeInfo.EventNode event = new NoticeInfo.EventNode();
			pushNoticesMessageResp.setEvent(event);
		}
	}

}
