/*
 * Fetches templet entries, each with an id and content, over the XML protocol and parses the XML
 * reply into ChatTempletResp. ChatTempletReq.makeClientToServerData wraps the request in
 * SnsMessageChatTempletRequest and registers it with setSnsMessageReq. It returns that wrapper's
 * bytes: a "chat-templet" element carrying the shared head attributes and the request's timestamp.
 * On reply, makeServerToClientData hands the text to SnsMessageChatTempletResponse. Its
 * startDocument, startElement, endElement and endDocument callbacks build the response one templet
 * at a time.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatTemplet;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageChatTemplet extends PackageBase {
	private static final long serialVersionUID = 5117534619888132821L;

	ChatTempletReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ChatTempletReq) req;
	}

	public static class ChatTempletResp implements Serializable {

		private static final long serialVersionUID = 8662765203339510623L;

		private String timestamp;

		private int count;

		/**
		 * This is a raw list; the parser adds ChatTemplet objects in the order their templet
		 * elements close.
		 */
		private List chatTempletList = new ArrayList(); // 聊天模板列表

		public List getChatTempletList() {
			return chatTempletList;
		}

		public int getCount() {
			return count;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setChatTempletList(List chatTempletList) {
			this.chatTempletList = chatTempletList;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

	}

	public static class ChatTempletReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = 4679662313268947615L;

		private String timestamp;

		public ChatTempletReq() {
			super();
			// Every new instance carries command id 6.
			setCommandId(6);

		}

		public String getTimestamp() {
			return timestamp;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			SnsMessageChatTempletRequest sns = new SnsMessageChatTempletRequest(
					this);
			setSnsMessageReq(sns);
			return sns.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageChatTempletResponse response = new SnsMessageChatTempletResponse();
			response.decoding(data, this);

		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

	}

	public static class SnsMessageChatTempletRequest extends SnsMessageReq {

		private ChatTempletReq chatTempletReq;

		public SnsMessageChatTempletRequest(ChatTempletReq chatTempletReq) {
			super();
			this.chatTempletReq = chatTempletReq;
		}

		public ChatTempletReq getChatTempletReq() {
			return chatTempletReq;
		}

		public void setChatTempletReq(ChatTempletReq chatTempletReq) {
			this.chatTempletReq = chatTempletReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] bs = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element root = doc.addElement("chat-templet");
			getSnsReqHead().headToXml(root);
			if (chatTempletReq != null) {
				String timestamp = chatTempletReq.getTimestamp();
				// A null timestamp is sent as an empty attribute, so the attribute is present
				// whenever a request object is attached.
				root.addAttribute("timestamp", String.valueOf(timestamp == null ? ""
						: timestamp));
			}
			try {
				// asXML on the root element serializes just that element, without an XML
				// declaration. Its UTF-8 bytes are returned, or an empty array if encoding throws.
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				bs = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in chattempl3Xml", e);
			}
			return bs;
		}

	}

	public static class SnsMessageChatTempletResponse extends SnsMessageResp {

		/**
		 * This field is null until startDocument runs, and the other callbacks write into it, so
		 * the parser must call startDocument first.
		 */
		PackageChatTemplet.ChatTempletResp chatTempletResp = null;
		private ChatTemplet chatTem;

		public SnsMessageChatTempletResponse() {
			super();
		}

		@Override
		public void startElement(String name, Attributes attributes) {
			if (name.equalsIgnoreCase("chat-templet")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				// timestamp and count are read only when the head's result is 1. In that case
				// count must be a numeric attribute, because Integer.parseInt throws on a missing
				// or non-numeric value.
				if (getSnsRespHead().getResult() == 1) {
					chatTempletResp.setTimestamp(attributes.getValue("timestamp"));
					chatTempletResp.setCount(Integer.parseInt(attributes.getValue("count")));
				}
			} else if (name.equalsIgnoreCase("templet")) {
				// Each templet start replaces chatTem, so the id and content that follow fill the
				// new entry.
				chatTem = new ChatTemplet();
			}
		}

		@Override
		public void endElement(String name, String value) {
			if (name.equalsIgnoreCase("templet")) {
				chatTempletResp.getChatTempletList().add(chatTem);
			}
			else if(chatTem != null)
			{
				if (name.equalsIgnoreCase("id")) {
					// A blank id is skipped, so the ChatTemplet keeps its default id.
					if(value != null && value.trim().length() > 0)
						chatTem.setId(Integer.parseInt(value));
				}
				else if (name.equalsIgnoreCase("content")) {
					chatTem.setContent(value);
				}
			}
		}

		@Override
		public Object endDocument() {
			return chatTempletResp;
		}

		@Override
		public void startDocument() {
			chatTempletResp = new ChatTempletResp();
		}

	}
}
