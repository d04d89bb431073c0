package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

/**
 * 推送消息返回解析对象
 */

public class PackagePushSendMessage$SnsMessagePushSendMessageResponse extends SnsMessageResp
{
	/**
	 * 推送消息
	 */
	PackagePushSendMessage$PushSendMessageResp pushSendMessageResp = null;
	/**
	 * 解析返回提示
	 */
	public Object endDocument()
	{
		PackagePushSendMessage$PushSendMessageReq req = new PackagePushSendMessage$PushSendMessageReq();
		if (pushSendMessageResp != null)
		{
			req.setMsgId(pushSendMessageResp.getMsgId());
		}
		// Returns the response built since startDocument; it stays null if startDocument never
		// ran.
		return pushSendMessageResp;
	}
	/**
	 * 结束标签
	 */
	public void endElement(String uri, String localName)
	{
		// Here uri is used as the field key and localName as its value for the shared message
		// parser.
		getMessageInfoValueByAttr(uri, localName, pushSendMessageResp.getMessageInfo());
	}
	
	public PackagePushSendMessage$PushSendMessageResp getPushSendMessageResp()
	{
		return pushSendMessageResp;
	}

	public void setPushSendMessageResp(PackagePushSendMessage$PushSendMessageResp pushSendMessageResp)
	{
		this.pushSendMessageResp = pushSendMessageResp;
	}
	/**
	 * 主文档开始
	 */
	public void startDocument()
	{
		pushSendMessageResp = new PackagePushSendMessage$PushSendMessageResp();
	}
	/**
	 * 开始新标签
	 */
	public void startElement(String uri, Attributes attributes)
	{
		if (uri.equalsIgnoreCase("send-message"))
		{
			// Only the send-message root's attributes fill the response head.
			getRespHeadValueByAttr(attributes, getSnsRespHead());
		}
	}
}
