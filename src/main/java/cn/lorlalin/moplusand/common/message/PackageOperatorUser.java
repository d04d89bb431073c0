/*
 * Builds and parses the command-14 message that applies a relation operation from one user to
 * another. The caller fills OperatorUserReq with an operation type and a target user id.
 * makeClientToServerData then wraps it in SnsMessageOperatorUserRequest, which writes one
 * "user-friend" XML element carrying the head attributes plus type and userid, and returns that
 * element as UTF-8 bytes. Replies come back through makeServerToClientData into
 * SnsMessageOperatorUserResponse. That event-style handler creates a fresh OperatorUserResp at
 * startDocument, fills it from the "user-friend" element, and hands it back from endDocument.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageOperatorUser extends PackageBase {

	/**
	 * 操作用户关系解析类
	 */
	private static final long serialVersionUID = 6164120640372440076L;
	OperatorUserReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast means setReq accepts only an OperatorUserReq; passing any other Req type throws
		// ClassCastException.
		this.req = (OperatorUserReq) req;
	}

	public static class OperatorUserReq extends ReqHead implements Serializable {

		/**
		 * 操作用户关系协议
		 */
		private static final long serialVersionUID = -6903504003577061796L;
		
		private byte type;  // 操作类型
		private int operatedUserId;  //被操作用户id
		/**
		 * toBytes never reads userId; only type and operatedUserId reach the XML body.
		 */
		private int userId; //用户ID
		
		public OperatorUserReq(){
			super();
			// Command id 14 links this request to the encoder and decoder in this package.
			setCommandId(14);
		}
		public int getOperatedUserId() {
			return operatedUserId;
		}
		public byte getType() {
			return type;
		}
		public int getUserId() {
			return userId;
		}
		@Override
		public byte[] makeClientToServerData() {
			// The base class step runs before the message object is built from this request's
			// fields.
			super.makeClientToServerData();
			SnsMessageOperatorUserRequest operatoruserReq = new SnsMessageOperatorUserRequest(this);
			// The message object is stored on the request before its bytes are produced, so the
			// request can still reach the object afterwards.
			setSnsMessageReq(operatoruserReq);
			return operatoruserReq.toBytes();
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageOperatorUserResponse resolver = new SnsMessageOperatorUserResponse();
			// The resolver gets both the raw reply text and this request, so it can parse the
			// reply against the request that produced it.
			resolver.decoding(data, this);
		}
		
		public void setOperatedUserId(int operatedUserId) {
			this.operatedUserId = operatedUserId;
		}
		
		public void setType(byte type) {
			this.type = type;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
	}

	public static class OperatorUserResp implements Serializable {
		
		/**
		 * 添加关系解析类
		 */
		private static final long serialVersionUID = -159318853054833974L;

		
		private byte type;  // 操作类型
		private int operatedUserId;  //被操作用户id
		
		public int getOperatedUserId() {
			return operatedUserId;
		}

		public byte getType() {
			return type;
		}

		
		public void setOperatedUserId(int operatedUserId) {
			this.operatedUserId = operatedUserId;
		}

		public void setType(byte type) {
			this.type = type;
		}
	}

	/**
	 * 增加用户关系
	 * */
	public static class SnsMessageOperatorUserRequest extends SnsMessageReq {
		
		private OperatorUserReq operatorUserReq;
		
		public SnsMessageOperatorUserRequest(OperatorUserReq operatorUserReq){
			super();
			this.operatorUserReq = operatorUserReq;
		}

		public OperatorUserReq getOperatorUserReq() {
			return operatorUserReq;
		}

		public void setOperatorUserReq(OperatorUserReq operatorUserReq) {
			this.operatorUserReq = operatorUserReq;
		}

		@Override
		public byte[] toBytes() {
			// Starts as an empty array, so if UTF-8 encoding fails the caller gets zero bytes
			// instead of null.
			byte[] data = {};
			
			Document document = DocumentHelper.createDocument();
			Element body = document.addElement("user-friend");

			// The head attributes go onto the same body element before type and userid are added,
			// so every value sits on a single element.
			this.getSnsReqHead().headToXml(body);// 头转xml
			// The byte is written as decimal text; for example, type 2 becomes type="2" and a byte
			// of -1 becomes "-1".
			body.addAttribute("type", String.valueOf(operatorUserReq.getType()));
			body.addAttribute("userid", String.valueOf(operatorUserReq.getOperatedUserId()));
			String reqXml;
			try {
				// Serializes only the element, so the bytes carry no XML declaration.
				reqXml = body.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				data = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in operatoruserXml", e);
			}
			
			return data;
		}

	}

	public static class SnsMessageOperatorUserResponse extends SnsMessageResp {
		
		private OperatorUserResp operatorUserResp = null;

		@Override
		public Object endDocument() {
			return this.operatorUserResp;
		}

		/**
		 * Nothing to do here, because every value arrives as an attribute of the single element.
		 */
		@Override
		public void endElement(String uri, String localName) {
		}
		
		public OperatorUserResp getOperatorUserResp() {
			return operatorUserResp;
		}

		public void setOperatorUserResp(OperatorUserResp operatorUserResp) {
			this.operatorUserResp = operatorUserResp;
		}
		
		@Override
		public void startDocument() {
			// A new response object for each parse keeps values from one reply out of the next;
			// when the result check fails, endDocument still returns this object with type 0 and
			// id 0.
			this.operatorUserResp = new OperatorUserResp();
		}

		@Override
		public void startElement(String uri, Attributes attributes) {
			// The tag name is matched ignoring case.
			if (uri.equalsIgnoreCase("user-friend")) { // 单元素可不用parent来解析
				// 解析其他
				this.getRespHeadValueByAttr(attributes, this.getSnsRespHead());
				// Fields are copied only when the head result is 1. A missing attribute falls back
				// to 0, while non-numeric text throws NumberFormatException from the parse.
				if (this.getSnsRespHead().getResult() == 1) {
					this.operatorUserResp.setType(attributes.getValue("type") == null ? 0:Byte.parseByte(attributes.getValue("type")));
					this.operatorUserResp.setOperatedUserId(attributes.getValue("userid") == null ? 0:Integer.parseInt(attributes.getValue("userid")));
				}
			}
		}
		
	}

}
