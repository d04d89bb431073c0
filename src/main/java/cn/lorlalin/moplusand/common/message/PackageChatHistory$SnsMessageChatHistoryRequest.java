package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackageChatHistory$SnsMessageChatHistoryRequest extends SnsMessageReq{

	private PackageChatHistory$ChatHistoryReq chatHistoryReq;

	public PackageChatHistory$SnsMessageChatHistoryRequest(PackageChatHistory$ChatHistoryReq chatHistoryReq) {
		this.chatHistoryReq = chatHistoryReq;
	}

	public PackageChatHistory$ChatHistoryReq getChatHistoryReq() {
		return chatHistoryReq;
	}

	public void setChatHistoryReq(PackageChatHistory$ChatHistoryReq chatHistoryReq) {
		this.chatHistoryReq = chatHistoryReq;
	}

	@Override
	public byte[] toBytes() {

		// Stays empty if UTF-8 encoding fails, so callers get a zero-length array rather than
		// null.
		byte[] buf = new byte[0];

		Document document = DocumentHelper.createDocument();
		
		Element elemRoot = document.addElement("message-history");
		getSnsReqHead().headToXml(elemRoot);
		// Without a request object, only the root element and head attributes are written.
		if (chatHistoryReq != null) {
			elemRoot.addAttribute("msgtype",
					String.valueOf(chatHistoryReq.getMsgtype()));
			elemRoot.addAttribute("userid",
					String.valueOf(chatHistoryReq.getUserId()));
			
			String chatHistoryValue = chatHistoryReq.getTimestamp();
			// A null timestamp is written as an empty attribute value, so a request always sends a
			// timestamp attribute.
			if (chatHistoryValue == null) {
				chatHistoryValue = "";
			}
			
			elemRoot.addAttribute("timestamp", String.valueOf(chatHistoryValue));
		}

		try {
			// Only the root element is serialized, with no XML declaration in front.
			String reqXML = elemRoot.asXML();
			ProtocolLogger.debug("reqXml=" + reqXML);
			buf = reqXML.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in chathistoryXml", e);
		}

		return buf;
	}
}
