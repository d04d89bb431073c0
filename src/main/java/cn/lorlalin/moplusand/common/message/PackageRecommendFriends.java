/*
 * Builds a friend-recommendation request as XML and reads the matching XML reply. The package
 * holds one RecommendFriendsReq. Its makeClientToServerData runs the base preparation, wraps
 * itself in SnsMessageRecommendFriendsRequest, stores that wrapper with setSnsMessageReq and
 * returns the wrapper's UTF-8 XML bytes. makeServerToClientData passes the reply text and the
 * request to SnsMessageRecommendFriendsResponse.decoding. That object's startElement reads the
 * response head from the attributes of a recommendfriends element, and its endDocument returns a
 * RecommendFriendsResp, which has no fields.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.RecommendFriendInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageRecommendFriends extends PackageBase {
	private static final long serialVersionUID = -3137594746939991466L;


	RecommendFriendsReq req;


	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException if any other Req subtype is passed, so only a
		// RecommendFriendsReq may be stored here.
		this.req = (RecommendFriendsReq)req;
	}

	/**好友匹配请求
	 */
	public static class RecommendFriendsReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = 2985427613343871850L;

		// 解析匹配类型
		private byte type = 0x01;
		// 请求匹配数量
		private int count;
		// 好友列表
		private ArrayList recopmmendFriendsList ;


		public RecommendFriendsReq() {
			super();
			// The list starts empty, and the getter returns this same list. Callers add
			// RecommendFriendInfo items through it; with none added, toBytes writes no friend
			// elements.
			recopmmendFriendsList = new ArrayList(0);
			// The command id is fixed to 54 at construction, so every instance carries it before
			// any data is built.
			setCommandId(54);
		}

		public int getCount() {
			return count;
		}


		public ArrayList getRecopmmendFriendsList() {
			return recopmmendFriendsList;
		}
		
		public byte getType() {
			return type;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();

			SnsMessageRecommendFriendsRequest reqBody = new SnsMessageRecommendFriendsRequest(this);
			// The wrapper is stored on the request before its bytes are taken, so the request
			// keeps a reference to the body it sent.
			this.setSnsMessageReq(reqBody);

			byte bodyBytes[] = reqBody.toBytes();
			return bodyBytes;
		}

		@Override
		public void makeServerToClientData(String response) {
			super.makeServerToClientData(response);

			SnsMessageRecommendFriendsResponse respBody = new SnsMessageRecommendFriendsResponse();
			respBody.decoding(response, this);
		}

		public void setCount(int count){
			this.count = count;
		}
		
		public void setType(byte type){
			this.type = type;
		}
	}

	/**好友匹配Xml响应
	 */
	public static class RecommendFriendsResp implements Serializable {
		private static final long serialVersionUID = -6318725428765806184L;
	}

	public static class SnsMessageRecommendFriendsRequest extends SnsMessageReq {
		private RecommendFriendsReq recommendFriendsReq = null;
		public SnsMessageRecommendFriendsRequest(RecommendFriendsReq recommendFriendsReq) {
			super();
			// A null request is replaced by a fresh default one, so toBytes then writes type 1,
			// count 0 and no friends.
			this.recommendFriendsReq = recommendFriendsReq == null ? new RecommendFriendsReq() : recommendFriendsReq;
		}
		public byte[] toBytes() {
			String xmlStr = "";
			// This empty array is what the method returns if the encoding step fails.
			byte[] bytes = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element friendsElement = document.addElement("recommendfriends");
			// The shared request-head attributes go onto the root element first, followed by type
			// and count.
			getSnsReqHead().headToXml(friendsElement);
			// String.valueOf on a byte gives its signed decimal text: 0x01 becomes "1", and a byte
			// above 0x7F such as 0x81 becomes "-127".
			friendsElement.addAttribute("type", String.valueOf(recommendFriendsReq.getType()));
			friendsElement.addAttribute("count", String.valueOf(recommendFriendsReq.getCount()));
			
			ArrayList list = recommendFriendsReq.getRecopmmendFriendsList();
			RecommendFriendInfo info = null;
			Element friendElement = null;
			Element childElement = null;
			for(int index=0; index<list.size(); index++){
				// Every list item must be a RecommendFriendInfo; any other type throws
				// ClassCastException here.
				info = (RecommendFriendInfo) list.get(index);
				friendElement = friendsElement.addElement("friend");
				childElement = friendElement.addElement("identity");
				// A null identity or desc is written as empty text, so each friend element always
				// has both children.
				childElement.setText(info.getIdentity() != null ? info.getIdentity() : "");
				childElement = friendElement.addElement("desc");
				childElement.setText(info.getDesc() != null ? info.getDesc() : "");
			}
				
			try {
				// asXML is called on the root element, not the document, so the text has no XML
				// declaration.
				xmlStr = friendsElement.asXML();
				ProtocolLogger.debug("reqXml=" + xmlStr);
				// Every Java platform supports UTF-8, so the catch branch does not run in
				// practice; if it did, the empty array would be returned.
				bytes = xmlStr.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in recommendFriendXml", e);
			}
			return bytes;
		}


	}

	public static class SnsMessageRecommendFriendsResponse extends SnsMessageResp {

		private RecommendFriendsResp recommendFriendsResp = null;

		public SnsMessageRecommendFriendsResponse() {
			super();
		}
		@Override
		public Object endDocument() {
			// Returns the object created in startDocument, or null if no document was started.
			return recommendFriendsResp;
		}

		@Override
		public void endElement(String uri, String name) {
		}

		public RecommendFriendsResp getRecommendFriendsResp() {
			return recommendFriendsResp;
		}
		
		public void setRecommendFriendsResp(RecommendFriendsResp recommendFriendsResp) {
			this.recommendFriendsResp = recommendFriendsResp;
		}
		@Override
		public void startDocument() {
			// A new response object is made for each parse, so nothing carries over between
			// replies.
			recommendFriendsResp = new RecommendFriendsResp();
		}

		@Override
		public void startElement(String name, Attributes attr) {
			// The name is matched ignoring case, and every other element is ignored.
			if (name.equalsIgnoreCase("recommendfriends")) {
				//消息响应头.
				getRespHeadValueByAttr( attr, getSnsRespHead());
			}

		}
	}
}
