/*
 * Handles a pushed chat message and the client's receipt for it, encoded as XML.
 * PushSendMessageReq builds its receipt through SnsMessagePushSendMessageRequest and passes each
 * incoming response string to a new SnsMessagePushSendMessageResponse. That parser's callbacks
 * must run in order: startDocument creates the PushSendMessageResp, endElement fills its
 * MessageInfo, and endDocument returns it. PushSendMessageResp keeps every field in one
 * MessageInfo and delegates to it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.MessageInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackagePushSendMessage extends PackageBase
{
	private static final long serialVersionUID = -3690289710023794546L;
	PushSendMessageReq req;

	
	public Req getReq()
	{
		return req;
	}

	public void setReq(Req req)
	{
		// Any Req that is not a PushSendMessageReq fails here with a ClassCastException.
		this.req = (PushSendMessageReq)req;
	}

	public static class PushSendMessageReq extends ReqHead implements Serializable
	{
		private static final long serialVersionUID = 3346669375174105659L;
		private String msgId;

		public PushSendMessageReq()
		{
			setCommandId(21);
		}


		public byte[] makeClientToServerData() 
		{
			super.makeClientToServerData();
			// The receipt is always built with result 1, so the messageid attribute is always
			// written from this request.
			SnsMessagePushSendMessageRequest snsNoticeRequest = new SnsMessagePushSendMessageRequest(this, 1);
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
				SnsMessagePushSendMessageResponse sportsResponse = new SnsMessagePushSendMessageResponse();
				sportsResponse.decoding(response, this);
			}
		}
		public void setMsgId(String msgId) 
		{
			this.msgId = msgId;
		}
		public String getMsgId() 
		{
			return msgId;
		}
	}

	/**
	 * 推送消息返回结构
	 */

	public static class PushSendMessageResp implements Serializable
	{
		private static final long serialVersionUID = 5642891829585487884L;
		/**
		 * Every accessor delegates here; after setMessageInfo replaces it, later setters write
		 * into the replacement object.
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
			// Writes through MessageInfo.setReceiver, which getReceiverName reads back from the
			// same object.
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

	/**
	 * 推送消息回执请求对象
	 */
	public static class SnsMessagePushSendMessageRequest extends SnsMessageReq
	{
		PushSendMessageReq pushSendMessageReq;
		/**
		 * Picks the receipt form in toBytes: 1 adds a messageid, any other value sends only
		 * result="0".
		 */
		int result;
		public SnsMessagePushSendMessageRequest(PushSendMessageReq pushNoticesMessageReq, int result)
		{
			this.pushSendMessageReq = pushNoticesMessageReq;
			this.result = result;
		}
		
		public PushSendMessageReq getPushSendMessageReq()
		{
			return pushSendMessageReq;
		}
		
		public void setPushSendMessageReq(PushSendMessageReq pushSendMessageReq)
		{
			this.pushSendMessageReq = pushSendMessageReq;
		}

		/**
		 * <send-message result="1" messageid="1" />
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
			Element sendmessageXml = document.addElement("send-message");

			// Header attributes are added to the root before result and messageid.
			getSnsReqHead().headToXml(sendmessageXml);
			
			//为根节点添加结果属性信息
			if(result == 1)
			{
				sendmessageXml.addAttribute("result", "1");
				// String.valueOf gives "0" when no request is attached, and "null" when a request
				// is attached but its msgId was never set.
				sendmessageXml.addAttribute("messageid", String.valueOf(pushSendMessageReq != null ? pushSendMessageReq.getMsgId() : 0));
			}
			else
			{
				sendmessageXml.addAttribute("result", "0");
			}
			//将信息以串的形式显示出来
			try
			{
				// Serialized from the root element, so the text has no XML declaration in front of
				// it.
				String reqXml = sendmessageXml.asXML();

				ProtocolLogger.debug("reqXml=" + reqXml);

				bytes = reqXml.getBytes("UTF-8");
			}
			catch(UnsupportedEncodingException e)
			{
				ProtocolLogger.error("catch excption in sendmessageRespXml",e);
			}
			
			return bytes;
		}

	}

	/**
	 * 推送消息返回解析对象
	 */

	public static class SnsMessagePushSendMessageResponse extends SnsMessageResp
	{
		/**
		 * 推送消息
		 */
		PushSendMessageResp pushSendMessageResp = null;
		/**
		 * 解析返回提示
		 */
		public Object endDocument()
		{
			// Returns the response filled in since startDocument, or null if startDocument never
			// ran.
			PushSendMessageReq req = new PushSendMessageReq();
			if (pushSendMessageResp != null)
			{
				req.setMsgId(pushSendMessageResp.getMsgId());
			}
			return pushSendMessageResp;
		}
		/**
		 * 结束标签
		 */
		public void endElement(String uri, String localName)
		{
			// The first argument is used as the field key and the second as its value, both passed
			// to the inherited lookup along with the message's MessageInfo; this needs
			// startDocument to have run first.
			getMessageInfoValueByAttr(uri, localName, pushSendMessageResp.getMessageInfo());
		}
		
		public PushSendMessageResp getPushSendMessageResp()
		{
			return pushSendMessageResp;
		}

		public void setPushSendMessageResp(PushSendMessageResp pushSendMessageResp)
		{
			this.pushSendMessageResp = pushSendMessageResp;
		}
		/**
		 * 主文档开始
		 */
		public void startDocument()
		{
			// Starts each parse with a new response, so values from an earlier parse are never
			// carried over.
			pushSendMessageResp = new PushSendMessageResp();
		}
		/**
		 * 开始新标签
		 */
		public void startElement(String uri, Attributes attributes)
		{
			// Only the send-message element is read here, and only for the response header
			// attributes; message fields arrive through endElement.
			if (uri.equalsIgnoreCase("send-message"))
			{
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			}
		}
	}
}
