/*
 * Builds the XML request for command 12 and decodes the XML reply into a list of chat users.
 * LastChatUsersReq wraps itself in SnsMessageLastChatUsersRequest, which writes a chat-friend root
 * with the head attributes and a timestamp. The reply goes to a fresh
 * SnsMessageLastChatUsersResponse. That handler's callbacks share three pieces of state: the
 * result object, the ChatUserInfo being filled, and a mode flag. startDocument must create the
 * result before any element callback writes into it, and endDocument returns it.
 */
package cn.lorlalin.moplusand.common.message;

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

/**
 * 聊天好友请求和反馈
 *
 */
public class PackageLastChatUsers extends PackageBase {

	private static final long serialVersionUID = 6913911635319444414L;
	
	LastChatUsersReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException for any Req other than LastChatUsersReq.
		this.req = (LastChatUsersReq) req;
	}

	/**
	 * 聊天好友
	 *
	 */
	public static class LastChatUsersReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = 2810265467452944195L;

		private String timestamp;
		private int userId;

		public LastChatUsersReq(){
			this.setCommandId(12);
		}
		
		/**
		 * The base step runs first. The wrapper then keeps a reference to this request and reads
		 * its timestamp when toBytes is called.
		 */
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			
			SnsMessageLastChatUsersRequest request = new SnsMessageLastChatUsersRequest(this);
			setSnsMessageReq(request);
			return request.toBytes();
		}
		

		@Override
	    public void makeServerToClientData(String strData) {
			
			super.makeServerToClientData(strData);
			
			// A new handler is made for each reply, so no chat list or mode flag carries over from
			// an earlier decode.
			SnsMessageLastChatUsersResponse resp = new SnsMessageLastChatUsersResponse();
			resp.decoding(strData, this);
					
	        return;
	    }

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		
	}

	/**
	 * 服务器响应聊天用户列表
	 *
	 */
	public static class LastChatUsersResp implements Serializable {

		private static final long serialVersionUID = -7269842866130662135L;
		
		/**
		 * Holds ChatUserInfo objects added in endElement. It starts empty, so a reply with no
		 * chatuser elements gives an empty list.
		 */
		List chatUserList = new ArrayList();
		int count;
		String timestamp;
		public List getChatUserList() {
			return chatUserList;
		}
		public int getCount() {
			return count;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public void setChatUserList(List chatUserList) {
			this.chatUserList = chatUserList;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

	}

	public static class SnsMessageLastChatUsersRequest extends SnsMessageReq{
		private LastChatUsersReq lastChatUsersReq;
		public SnsMessageLastChatUsersRequest(LastChatUsersReq lastChatUsersReq){
			super();
			this.lastChatUsersReq = lastChatUsersReq;
		}
		public LastChatUsersReq getLastChatUsersReq() {
			return lastChatUsersReq;
		}
		public void setLastChatUsersReq(LastChatUsersReq lastChatUsersReq) {
			this.lastChatUsersReq = lastChatUsersReq;
		}
		
		public byte[] toBytes() {
			byte[] bytes = new byte[0];
			Document document = DocumentHelper.createDocument();
	        Element rootelement = document.addElement("chat-friend");
	        getSnsReqHead().headToXml(rootelement);
	        
	        String timestamp = lastChatUsersReq.getTimestamp();
	        // A null timestamp is sent as an empty attribute rather than leaving the attribute
	        // out.
	        rootelement.addAttribute("timestamp", timestamp == null ? "" : timestamp);
	        
			try {
				String reqXml = rootelement.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				bytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the error is logged and the empty array made at the start is
				// returned.
				ProtocolLogger.error("catch excption in lastchatXml", e);
			}
	        return bytes;
		}
	}

	public static class SnsMessageLastChatUsersResponse extends SnsMessageResp{
		LastChatUsersResp lastChatUsersResp = null;
		/**
		 * This is the entry being filled between a chatuser start and its end. userOrhistory picks
		 * whether values go to it or to its chat history.
		 */
		private ChatUserInfo chatUser;
		// 1: 解析用户属性, 2: 解析聊天记录属性, 0: 其它
		private int userOrhistory;
		
		@Override
		public Object endDocument() {
			return lastChatUsersResp;
		}
		@Override
		public void endElement(String uri, String localName) {
			
			// The element name arrives in uri and its text in localName. Mode 1 writes user
			// fields, mode 2 writes history fields, and mode 0 ignores the value.
			if(userOrhistory == 1){
				getChatUserValueByAttr(uri, localName, chatUser);
			}else if(userOrhistory == 2){
				getChatHistoryValueByAttr(uri, localName, chatUser.getChatHistory());
			}
			
			
			// Closing chatuser appends the current entry and clears the mode. Closing history also
			// clears the mode, so later values are not written into the history.
			if (uri.equalsIgnoreCase("chatuser")) {
				lastChatUsersResp.getChatUserList().add(chatUser);
				userOrhistory = 0;
			}else if (uri.equalsIgnoreCase("history")){
				userOrhistory = 0;
			}
		}
		private void getChatUserValueByAttr(String uri, String localName, ChatUserInfo chatUser) {
			// A null value leaves the field at its default.
			if(localName == null){
				return;
			}
			if (uri.equalsIgnoreCase("id")) {
				// Unlike the fields below, id has no empty check, so an empty or non-numeric value
				// throws NumberFormatException.
				chatUser.setId(Integer.parseInt(localName));
			}
			else if (uri.equalsIgnoreCase("name")) {
				chatUser.setName(localName);
			}
			else if (uri.equalsIgnoreCase("nickname")) {
				chatUser.setNickname(localName);
			}
			else if (uri.equalsIgnoreCase("gender")) {
				// An empty value becomes 0 and "2" becomes 2. Byte fields throw
				// NumberFormatException outside -128 to 127.
				chatUser.setGender(ProtocolLogger.isNotEmpty(localName) ? Byte.parseByte(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("age")) {
				chatUser.setAge(ProtocolLogger.isNotEmpty(localName) ? Byte.parseByte(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("photoid")) {
				chatUser.setPhotoId(ProtocolLogger.isNotEmpty(localName) ? Integer.parseInt(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("sphotoid")) {
				chatUser.setSphotoId(ProtocolLogger.isNotEmpty(localName) ? Integer.parseInt(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("mphotoid")) {
				chatUser.setMphotoId(ProtocolLogger.isNotEmpty(localName) ? Integer.parseInt(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("bphotoid")) {
				chatUser.setBphotoId(ProtocolLogger.isNotEmpty(localName) ? Integer.parseInt(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("albumid")) {
				chatUser.setAlbumid(ProtocolLogger.isNotEmpty(localName) ? Integer.parseInt(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("distance")) {
				chatUser.setDistance(localName);
			}
			else if (uri.equalsIgnoreCase("block")) {
				chatUser.setBlock(ProtocolLogger.isNotEmpty(localName) ? Byte.parseByte(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("relation")) {
				chatUser.setRelation(ProtocolLogger.isNotEmpty(localName) ? Byte.parseByte(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("vblogstatus")) {
				chatUser.setVblogStatus(ProtocolLogger.isNotEmpty(localName) ? Short.parseShort(localName) : 0);
			}
			else if (uri.equalsIgnoreCase("vblogid")) {
				chatUser.setVblogAccount(localName);
			}
			else if (uri.equalsIgnoreCase("vblogname")) {
				chatUser.setVNickName(localName);
			}
			else if (uri.equalsIgnoreCase("accesstoken")) {
				chatUser.setAccessToken(localName);
			}
			else if (uri.equalsIgnoreCase("accesstokensecret")) {
				chatUser.setAccessTokensecret(localName);
			}
			else if (uri.equalsIgnoreCase("vblogurl")) {
				chatUser.setVblogUrl(localName);
			}
			
		}
		
		
		public LastChatUsersResp getLastChatUsersResp() {
			return lastChatUsersResp;
		}
		public void setLastChatUsersResp(LastChatUsersResp lastChatUsersResp) {
			this.lastChatUsersResp = lastChatUsersResp;
		}
		@Override
		public void startDocument() {
			// This must run before startElement, because the chat-friend and chatuser branches
			// write into this object.
			lastChatUsersResp = new LastChatUsersResp();
		}

		
		@Override
		public void startElement(String uri, Attributes attributes) {
			if (uri.equalsIgnoreCase("chat-friend")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				// Timestamp and count are read only when the head result is 1. count must then be
				// a number, or Integer.parseInt throws.
				if(getSnsRespHead().getResult() == 1){
					lastChatUsersResp.setTimestamp(attributes.getValue("timestamp"));
					lastChatUsersResp.setCount(Integer.parseInt(attributes.getValue("count")));
				}
			}
			else if (uri.equalsIgnoreCase("chatuser")) {
				// A new object for each chatuser keeps list entries from sharing fields.
				chatUser = new ChatUserInfo();
				userOrhistory = 1;
			}
			else if (uri.equalsIgnoreCase("history")) {
				userOrhistory = 2;
			}
		}
	}

}
