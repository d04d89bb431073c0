package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 推送消息回执请求对象
 */
public class PackagePushSendMessage$SnsMessagePushSendMessageRequest extends SnsMessageReq
{
	PackagePushSendMessage$PushSendMessageReq pushSendMessageReq;
	int result;
	public PackagePushSendMessage$SnsMessagePushSendMessageRequest(PackagePushSendMessage$PushSendMessageReq pushNoticesMessageReq, int result)
	{
		this.pushSendMessageReq = pushNoticesMessageReq;
		this.result = result;
	}
	
	public PackagePushSendMessage$PushSendMessageReq getPushSendMessageReq()
	{
		return pushSendMessageReq;
	}
	
	public void setPushSendMessageReq(PackagePushSendMessage$PushSendMessageReq pushSendMessageReq)
	{
		this.pushSendMessageReq = pushSendMessageReq;
	}

	/**
	 * <send-message result="1" messageid="1" />
	 * @return xml串(请求包体)
	 */
	public byte[] toBytes()
	{
		byte[] bytes = new byte[0];

		//创建xml文档
		Document document = DocumentHelper.createDocument();

		//添加根节点信息
		Element sendmessageXml = document.addElement("send-message");

		// Shared head attributes go on the root element before result and messageid are added.
		getSnsReqHead().headToXml(sendmessageXml);
		
		//为根节点添加结果属性信息
		if(result == 1)
		{
			sendmessageXml.addAttribute("result", "1");
			// With no request object messageid becomes "0"; a null msgId becomes the text "null"
			// through String.valueOf.
			sendmessageXml.addAttribute("messageid", String.valueOf(pushSendMessageReq != null ? pushSendMessageReq.getMsgId() : 0));
		}
		else
		{
			sendmessageXml.addAttribute("result", "0");
		}
		//将信息以串的形式显示出来
		try
		{
			String reqXml = sendmessageXml.asXML();

			ProtocolLogger.debug("reqXml=" + reqXml);

			// UTF-8 support is required of every Java platform, so the catch is not expected to
			// run; if it did, the empty array would be returned.
			bytes = reqXml.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			ProtocolLogger.error("catch excption in sendmessageRespXml",e);
		}
		
		return bytes;
	}

}
