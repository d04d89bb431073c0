package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackageChatMsgRecvFeedback$SnsMessageChatMsgRecvFeedbackReq extends SnsMessageReq{

	private PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq sendMessageReq;

	public PackageChatMsgRecvFeedback$SnsMessageChatMsgRecvFeedbackReq(PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq sendmsg) {
		this.sendMessageReq = sendmsg;
	}

	public PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq geReq() {
		return sendMessageReq;
	}

	@Override
	public byte[] toBytes() {
		// Stays empty if UTF-8 encoding fails, so a zero-length array is returned instead of null.
		byte[] buf = new byte[0];

		Document document = DocumentHelper.createDocument();
		Element elemRoot = document.addElement("send-message-callback");
		getSnsReqHead().headToXml(elemRoot);

		// The message id goes in a msgid child element, not in a root attribute; without a request
		// only the head is sent.
		if (sendMessageReq != null) {
			Element msgid = elemRoot.addElement("msgid");
			msgid.setText(sendMessageReq.getMsgId());
		}

		try {
			// Only the root element is serialized, with no XML declaration in front.
			String reqXML = elemRoot.asXML();
			ProtocolLogger.debug("reqXml=" + reqXML);
			buf = reqXML.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in sendmessageXml", e);
		}
		return buf;
	}
}
