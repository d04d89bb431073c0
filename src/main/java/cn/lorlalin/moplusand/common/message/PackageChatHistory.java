/*
 * Builds an XML chat-history request and parses the XML reply into a ChatHistoryResp.
 * ChatHistoryReq.makeClientToServerData wraps the request in SnsMessageChatHistoryRequest,
 * registers it with setSnsMessageReq and returns its UTF-8 XML bytes. makeServerToClientData hands
 * the reply text to a new SnsMessageChatHistoryResponse. That handler's callbacks share
 * chatHistoryResp and the current history item, so startDocument must run before any element
 * callback. Each "history" start creates an item, other element ends fill it, and the closing
 * "history" appends it to the list; endDocument then returns the built result.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageChatHistory extends PackageBase {
	
	/**
	 * 1.聊天消息接口
	 */
	private static final long serialVersionUID = 9071081898482097548L;
	
	ChatHistoryReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException if any other Req subtype is passed in.
		this.req = (ChatHistoryReq) req;
	}

	public static class ChatHistoryReq extends ReqHead implements Serializable{

		private static final long serialVersionUID = 7726145129912366442L;
		
		private int userId;
		private byte msgtype;
		private String timestamp;

		public ChatHistoryReq() {
			// Command id 5 marks this request as the chat-history call.
			setCommandId(5);
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
		public byte getMsgtype() {
			return msgtype;
		}

		public void setMsgtype(byte msgtype) {
			this.msgtype = msgtype;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		@Override
		public byte[] makeClientToServerData() {
			// The base call runs before the wrapper is built and registered, and the bytes
			// returned are the wrapper's own XML, not the base result.
			super.makeClientToServerData();
			SnsMessageChatHistoryRequest req = new SnsMessageChatHistoryRequest(this);
			setSnsMessageReq(req);
			return req.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageChatHistoryResponse response= new SnsMessageChatHistoryResponse();
			// The reply string is parsed by the handler class defined below; this request is
			// passed along with it.
			response.decoding(data, this);
		}

	}

	public static class ChatHistoryResp implements Serializable {

		private static final long serialVersionUID = -2768091419920999651L;
		
		private UserInfo myUserInfo;
		private ChatUserInfo otherUserInfo;
		/**
		 * Starts as an empty raw List so the response handler can append ChatHistory items without
		 * a null check.
		 */
		private List chatHistoryList = new ArrayList();
		/**
		 * Taken from the reply's "count" attribute, so it can differ from the number of items
		 * actually in the list.
		 */
		private int count;
		private byte msgtype;
		private int userId;
		private String timestamp;

		public ChatHistoryResp() {
		}

		public List getChatHistoryList() {
			return chatHistoryList;
		}

		public int getCount() {
			return count;
		}

		public byte getMsgtype() {
			return msgtype;
		}

		public UserInfo getMyUserInfo() {
			return myUserInfo;
		}

		public ChatUserInfo getOtherUserInfo() {
			return otherUserInfo;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public int getUserId() {
			return userId;
		}

		public void setChatHistoryList(List chatHistoryList) {
			this.chatHistoryList = chatHistoryList;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setMsgtype(byte msgtype) {
			this.msgtype = msgtype;
		}

		public void setMyUserInfo(UserInfo myUserInfo) {
			this.myUserInfo = myUserInfo;
		}

		public void setOtherUserInfo(ChatUserInfo otherUserInfo) {
			this.otherUserInfo = otherUserInfo;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}

	public static class SnsMessageChatHistoryRequest extends SnsMessageReq{

		private ChatHistoryReq chatHistoryReq;

		public SnsMessageChatHistoryRequest(ChatHistoryReq chatHistoryReq) {
			this.chatHistoryReq = chatHistoryReq;
		}

		public ChatHistoryReq getChatHistoryReq() {
			return chatHistoryReq;
		}

		public void setChatHistoryReq(ChatHistoryReq chatHistoryReq) {
			this.chatHistoryReq = chatHistoryReq;
		}

		@Override
		public byte[] toBytes() {

			// An empty array is returned if UTF-8 encoding fails.
			byte[] buf = new byte[0];

			Document document = DocumentHelper.createDocument();
			
			Element elemRoot = document.addElement("message-history");
			getSnsReqHead().headToXml(elemRoot);
			// With no wrapped request, the root element carries only the head attributes.
			if (chatHistoryReq != null) {
				elemRoot.addAttribute("msgtype",
						String.valueOf(chatHistoryReq.getMsgtype()));
				elemRoot.addAttribute("userid",
						String.valueOf(chatHistoryReq.getUserId()));
				
				String chatHistoryValue = chatHistoryReq.getTimestamp();
				// A null timestamp is sent as an empty attribute, so the element always has
				// timestamp="" rather than no timestamp at all.
				if (chatHistoryValue == null) {
					chatHistoryValue = "";
				}
				
				elemRoot.addAttribute("timestamp", String.valueOf(chatHistoryValue));
			}

			try {
				String reqXML = elemRoot.asXML();
				ProtocolLogger.debug("reqXml=" + reqXML);
				buf = reqXML.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in chathistoryXml", e);
			}

			return buf;
		}
	}

	public static class SnsMessageChatHistoryResponse extends SnsMessageResp {
		ChatHistoryResp chatHistoryResp = null;
		private ChatHistory history = null;

		@Override
		public Object endDocument() {
			return chatHistoryResp;
		}

		@Override
		public void endElement(String qNamespaceURI, String qName) {
			// The first parameter carries the element name here: a closing "history" appends the
			// current item, and every other closing element is handed to getChatHistoryValueByAttr
			// to fill that same item.
			if (qNamespaceURI.equalsIgnoreCase("history")) {
				chatHistoryResp.getChatHistoryList().add(history);
			} else {
				getChatHistoryValueByAttr(qNamespaceURI, qName, history);
			}
		}

		@Override
		public void startDocument() {
			chatHistoryResp = new ChatHistoryResp();

		}

		@Override
		public void startElement(String qNamespaceURI, Attributes atts) {
			if (qNamespaceURI.equalsIgnoreCase("message-history")) {
				getRespHeadValueByAttr(atts, getSnsRespHead());
				// Body attributes are read only when the head result is 1; otherwise msgtype,
				// userid and count stay 0 and timestamp stays null. A missing or non-numeric
				// msgtype, userid or count throws NumberFormatException.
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
				// A fresh item for each history element keeps entries from sharing fields once
				// they are added to the list.
				history = new ChatHistory();
			}
		}
	}
}
