package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import org.xml.sax.Attributes;

/**
 * Parser for the send reply. startDocument must run first, or the other callbacks hit a null
 * sendMessageResp.
 */
public class PackageSendMessage$SnsMessageSendMessageResponse extends SnsMessageResp{
	PackageSendMessage$SendMessageResp sendMessageResp;

	public PackageSendMessage$SnsMessageSendMessageResponse() {
		super();
		sendMessageResp = null;
	}
    
	public PackageSendMessage$SendMessageResp getSendMessageResp() {
		return sendMessageResp;
	}
	
	public void setSendMessageResp(PackageSendMessage$SendMessageResp sendMessageResp) {
		this.sendMessageResp = sendMessageResp;
	}

	@Override
	public Object endDocument() {
		return sendMessageResp;
	}

	@Override
	public void endElement(String uri, String localName) {
		// Every closing element is passed on, whatever its name.
		ChatHistory chatHistory = sendMessageResp.getHistory();
		getChatHistoryValueByAttr(uri,localName,chatHistory);
	}
	
	@Override
	public void startDocument() {
		sendMessageResp = new PackageSendMessage$SendMessageResp();
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		// Only the root "message" element carries the head, timestamp and msgid. An absent
		// attribute is stored as null, since Attributes.getValue returns null.
		if (qName.equalsIgnoreCase("message")){//response
			getRespHeadValueByAttr(attributes,getSnsRespHead());
			String s = attributes.getValue("timestamp");//最新发送消息的系统时间戳
			sendMessageResp.getHistory().setSendTime(s);
			sendMessageResp.getHistory().setMsgId(attributes.getValue("msgid")); //服务端返回消息id
		}
	}
}
