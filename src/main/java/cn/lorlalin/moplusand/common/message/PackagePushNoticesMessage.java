/*
 * Handles a pushed notice and the client's reply to it, using XML rather than JSON.
 * PushNoticesMessageReq builds its outgoing body through SnsMessagePushNoticesMessageRequest, and
 * passes each incoming response string to a new SnsMessagePushNoticesMessageResponse. That
 * parser's callbacks must run in order: startDocument creates the PushNoticesMessageResp,
 * startElement and endElement fill it, and endDocument returns it. PushNoticesMessageResp stores
 * everything in a single NoticeInfo and delegates each getter and setter to it.
 */
package cn.lorlalin.moplusand.common.message;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.NoticeInfo.EventNode;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * 公告
 */
public class PackagePushNoticesMessage extends PackageBase
{
	private static final long serialVersionUID = -7778700877544174093L;
	
	PushNoticesMessageReq req;
	@Override
	public Req getReq()
	{
		return req;
	}
	@Override
	public void setReq(Req req)
	{
		// Any Req that is not a PushNoticesMessageReq fails here with a ClassCastException.
		this.req = (PushNoticesMessageReq)req;
	}

	/**
	 * 公告回复
	 */
	public static class PushNoticesMessageReq extends ReqHead implements Serializable
	{
		private static final long serialVersionUID = -5108943769262648856L;
		
		private int noticeId = 0;
		
		public PushNoticesMessageReq()
		{
			setCommandId(20);
		}
		public int getNoticeId()
		{
			return noticeId	;
		}
		/**
		 * Builds the XML body with a result value of 1 and registers that builder through
		 * setSnsMessageReq before returning its bytes.
		 */
		public byte[] makeClientToServerData() 
		{
			super.makeClientToServerData();
			SnsMessagePushNoticesMessageRequest snsNoticeRequest = new SnsMessagePushNoticesMessageRequest(this, 1);
			setSnsMessageReq(snsNoticeRequest);
			return snsNoticeRequest.toBytes();
		}
		public void makeServerToClientData(String response)
		{
			// A null response is ignored entirely: neither the header handling in super nor
			// decoding runs.
			if (response != null)
			{
				super.makeServerToClientData(response);
				SnsMessagePushNoticesMessageResponse sportsResponse = new SnsMessagePushNoticesMessageResponse();
				sportsResponse.decoding(response, this);
			}
		}
		public void setNoticeId(int noticeId)
		{
			this.noticeId = noticeId;
		}
	}

	/**
	 * 公告回复
	 */
	public static class PushNoticesMessageResp implements Serializable
	{
		private static final long serialVersionUID = -3119741437501966757L;
		/**
		 * Every accessor below reads or writes this object; after setNoticeInfo replaces it, later
		 * setters write into the replacement.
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

	/**
	 * 公告
	 */
	public static class SnsMessagePushNoticesMessageRequest extends SnsMessageReq
	{
		/**
		 * 公告对像
		 */
		PushNoticesMessageReq pushNoticesMessageReq;
		/**
		 * Stored by the constructor, but toBytes writes its own result attribute rather than
		 * reading this value.
		 */
		int result;
		
		public SnsMessagePushNoticesMessageRequest(PushNoticesMessageReq pushNoticesMessageReq, int result)
		{
			this.pushNoticesMessageReq = pushNoticesMessageReq;
			this.result = result;
		}
		
		public PushNoticesMessageReq getPushNoticesMessageReq()
		{
			return pushNoticesMessageReq;
		}
		
		public void setPushNoticesMessageReq(PushNoticesMessageReq pushNoticesMessageReq)
		{
			this.pushNoticesMessageReq = pushNoticesMessageReq;
		}

		/**
		 * <notice result="1" noticeid="1" />
		 * @return xml串(请求包体)
		 */
		public byte[] toBytes()
		{
			// Stays empty when the UTF-8 encoding throws, so callers then get a zero-length body
			// instead of an exception.
			byte[] bytes = new byte[0];

			//创建xml文档
			Document document = DocumentHelper.createDocument();

			//添加根节点信息
			Element noticeRespXml = document.addElement("notice");

			// Header attributes are added to the root before result and noticeid.
			getSnsReqHead().headToXml(noticeRespXml);
			
			//为根节点添加结果属性信息
			noticeRespXml.addAttribute("result", "1");
			
			// With no attached request the noticeid attribute is "0"; a request with noticeId 7
			// yields noticeid="7".
			noticeRespXml.addAttribute("noticeid", String.valueOf(pushNoticesMessageReq != null ? pushNoticesMessageReq.getNoticeId() : 0));

			//将信息以串的形式显示出来
			try
			{
				// Serialized from the root element, so the text has no XML declaration in front of
				// it.
				String reqXml = noticeRespXml.asXML();

				ProtocolLogger.debug("reqXml=" + reqXml);

				bytes = reqXml.getBytes("UTF-8");
			}
			catch(UnsupportedEncodingException e)
			{
				ProtocolLogger.error("catch excption in noticeRespXml",e);
			}
			return bytes;
		}

	}

	/**
	 * 公告
	 */

	public static class SnsMessagePushNoticesMessageResponse extends SnsMessageResp
	{
		/**
		 * 公告
		 */
		PushNoticesMessageResp pushNoticesMessageResp = null;

		/**
		 * 根据key获value
		 * @param key
		 * @param value
		 * @param noticesInfo 
		 */
		private void getNoticeInfoValueByAttr(String key, String value, NoticeInfo noticesInfo)
		{
			// A null value is dropped without touching the notice, while an unmatched key goes to
			// the sender lookup below.
			if(value != null)
			{
				// Keys match case-insensitively, so "NoticeId" and "noticeid" both set the notice
				// id.
				if(key.equalsIgnoreCase("noticeid"))
				{
					int data = 0;
					if (ProtocolLogger.isNotEmpty(value))
					{
						// Integer fields stay 0 when ProtocolLogger.isNotEmpty rejects the value;
						// text that is not a number makes Integer.parseInt throw
						// NumberFormatException.
						data = Integer.parseInt(value);
					}
					noticesInfo.setNoticeId(data);
				}
				else if(key.equalsIgnoreCase("type"))
				{
					byte data = 0;
					if (ProtocolLogger.isNotEmpty(value))
					{
						// Byte.parseByte accepts only -128 to 127, so "5" gives 5, while "300"
						// throws NumberFormatException.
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
					// The sharetext, action and display keys write into the event node that the
					// notice currently holds, and startElement replaces that node on each
					// frontevent element.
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
					// Any key that is not a notice field is treated as a sender attribute and
					// written into the notice's SenderInfo.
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
			
			PushNoticesMessageReq pushNoticesMessageReq = new PushNoticesMessageReq();
			if (pushNoticesMessageResp != null)
			{
				pushNoticesMessageReq.setNoticeId(pushNoticesMessageResp.getNoticeId());
			}
			
			// Returns the response filled in since startDocument.
			return pushNoticesMessageResp;
		}
		/**
		 * 结束标签
		 */
		public void endElement(String uri, String localName)
		{
			// The first argument is used as the field key and the second as its value; this needs
			// startDocument to have created the response first.
			getNoticeInfoValueByAttr(uri, localName, pushNoticesMessageResp.getNoticeInfo());
		}
		
		public PushNoticesMessageResp getPushNoticesMessageResp()
		{
			return pushNoticesMessageResp;
		}

		public void setPushNoticesMessageResp(PushNoticesMessageResp pushNoticesMessageResp)
		{
			this.pushNoticesMessageResp = pushNoticesMessageResp;
		}
		/**
		 * 主文档开始
		 */
		public void startDocument()
		{
			// Starts each parse with a new response, so values from an earlier parse are never
			// carried over.
			pushNoticesMessageResp = new PushNoticesMessageResp();
		}
		/**
		 * 开始新标签
		 */
		public void startElement(String uri, Attributes attributes)
		{
			// The notice element supplies the response header attributes, and a frontevent element
			// gets a new, empty event node.
			if (uri.equalsIgnoreCase("notice"))
			{
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			}
			else if(uri.equalsIgnoreCase("frontevent"))
			{
				
				NoticeInfo.EventNode event = new NoticeInfo.EventNode();
				pushNoticesMessageResp.setEvent(event);
			}
		}

	}
}
