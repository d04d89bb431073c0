package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import org.xml.sax.Attributes;

/**
 * Parse handler: startDocument creates the result, each history element gets a fresh ChatHistory,
 * and its closing tag appends it to the list.
 */
public class PackageChatHistory$SnsMessageChatHistoryResponse extends SnsMessageResp {
	PackageChatHistory$ChatHistoryResp chatHistoryResp = null;
	private ChatHistory history = null;

	@Override
	public Object endDocument() {
		return chatHistoryResp;
	}

	@Override
	public void endElement(String qNamespaceURI, String qName) {
		if (qNamespaceURI.equalsIgnoreCase("history")) {
			chatHistoryResp.getChatHistoryList().add(history);
		} else {
			// Any other closing element is read as a field of the current history entry.
			getChatHistoryValueByAttr(qNamespaceURI, qName, history);
		}
	}

	@Override
	public void startDocument() {
		chatHistoryResp = new PackageChatHistory$ChatHistoryResp();

	}

	@Override
	public void startElement(String qNamespaceURI, Attributes atts) {
		if (qNamespaceURI.equalsIgnoreCase("message-history")) {
			getRespHeadValueByAttr(atts, getSnsRespHead());
			// The other root attributes are read only when result is 1; a missing or non-numeric
			// one then throws NumberFormatException.
			if (getSnsRespHead().getResult() == 1) {
				chatHistoryResp.setMsgtype(Byte.parseByte(atts
						.getValue("msgtype")));
				
				chatHistoryResp.setUserId(Integer.parseInt(atts
						.getValue("userid")));
				
				chatHistoryResp.setTimestamp(atts.getValue("timestamp"));
				
				chatHistoryResp.setCount(Integer.parseInt(atts.getValue("count")));

			}
		}
		if (qNamespaceURI.equalsIgnoreCase("history")) {
			history = new ChatHistory();
		}
	}
}
