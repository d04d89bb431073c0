/*
 * Builds the verification-code exchange for command id 61. VerifyCodeReq.makeClientToServerData
 * wraps the request in SnsMessageVerifyCodeRequest, whose toBytes writes a single
 * "verification-code" element holding the shared head plus code and type attributes, and returns
 * it as UTF-8 bytes. makeServerToClientData passes the reply to SnsMessageVerifyCodeResponse. That
 * handler creates a VerifyCodeResp at document start, fills the head and the type from the root
 * element's attributes, and returns the result at document end.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * <p>Title: PackageVerifyCode.java</p>
 * <p>Description: 把编码和命令放在一起</p>
 *  
 */
public class PackageVerifyCode extends PackageBase {
	private static final long serialVersionUID = 7499861264107293028L;
	/**
	 * setReq casts, so a Req of any other type throws ClassCastException.
	 */
	VerifyCodeReq			req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req=(VerifyCodeReq)req;
	}

	
	public static class SnsMessageVerifyCodeRequest extends SnsMessageReq{
		VerifyCodeReq verifyCodeReq;
		
		/**
		 * The request is kept by reference, so toBytes reads code and type as they are when it
		 * runs, not as they were when the message was built.
		 */
		public SnsMessageVerifyCodeRequest(VerifyCodeReq verifyCodeReq) {
			this.verifyCodeReq=verifyCodeReq;
		}
		
		public VerifyCodeReq getVerifyCodeReq() {
			return verifyCodeReq;
		}

		@Override
		public byte[] toBytes(){
			// This empty array is what the caller receives if UTF-8 encoding fails.
			byte[] rBytes = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element verifyCodeXml= document.addElement("verification-code");
			getSnsReqHead().headToXml(verifyCodeXml);
			// Both values go into attributes rather than child elements: a null code becomes an
			// empty attribute, and type is written in decimal, e.g. type 2 gives type="2".
			verifyCodeXml.addAttribute("code", verifyCodeReq.getCode()==null?"":verifyCodeReq.getCode());
			verifyCodeXml.addAttribute("type", verifyCodeReq.getType()+"");
			try {
				// Serialising the element alone leaves out any XML declaration; the text is logged
				// before encoding.
				String reqXml = verifyCodeXml.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				rBytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in verifycodeXml",e);
			}
			return rBytes;
		}
		
	}
	
	/**
	 * <p>Title: SnsMessageVerifyCodeResponse</p>
	 * <p>Description: 消息的回应</p>
	 * 
	 */
	public static class SnsMessageVerifyCodeResponse extends SnsMessageResp{
		/**
		 * Null until startDocument runs, so endDocument returns null for a handler that never saw
		 * a document start.
		 */
		VerifyCodeResp verifyCodeResp =null;
		@Override
		public Object endDocument() {
			return verifyCodeResp;
		}
		
		/**
		 * Nothing is read from closing tags; every value comes from the root element's attributes.
		 */
		@Override
		public void endElement( String localName, String qName) {
	
		}
		public VerifyCodeResp getVerifyCodeResp() {
			return verifyCodeResp;
		}
		public void setVerifyCodeResp(VerifyCodeResp verifyCodeResp) {
			this.verifyCodeResp = verifyCodeResp;
		}
		
		@Override
		public void startDocument() {
			verifyCodeResp = new VerifyCodeResp();
		}
		@Override
		public void startElement( String localName, Attributes attributes) {
			String typeStr;
			if(localName.equalsIgnoreCase("verification-code")) { 
				// The head values are read from the same attribute set as type.
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				typeStr=attributes.getValue("type");
				// Digit-only text is parsed as a byte, e.g. "2" gives 2, and anything with a
				// non-digit, such as "x1", stores 0; a digit string above 127, such as "300",
				// makes Byte.parseByte throw NumberFormatException.
				verifyCodeResp.setType(TextUtils.isDigitsOnly(typeStr)?Byte.parseByte(typeStr):(byte)0);
			}

		}
	}
	
	public static class VerifyCodeReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = 2604999669254638103L;
		private String 				phoneNumber;
		private String 				code;
		private byte 				type;
		
		public VerifyCodeReq(){
			setCommandId(61);
		}
		
		public String getCode() {
			return code;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public byte getType() {
			return type;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setType(byte type) {
			this.type = type;
		}

		@Override
		public byte[] makeClientToServerData() {
			// The base step runs first; then the message is built from this request, stored with
			// setSnsMessageReq, and its bytes are returned.
			super.makeClientToServerData();
			SnsMessageVerifyCodeRequest snsMessageReq=new SnsMessageVerifyCodeRequest(this);
			setSnsMessageReq(snsMessageReq);
			return snsMessageReq.toBytes();
		}
		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			SnsMessageVerifyCodeResponse resp = new SnsMessageVerifyCodeResponse();
			// The handler receives this request together with the reply text, and its callbacks
			// fill a fresh VerifyCodeResp.
			resp.decoding(json, this);
		}

		
	}
	
	public static class  VerifyCodeResp implements Serializable{
		private static final long serialVersionUID = 2936811013354400112L;
		private byte 				type;
		private int 				result;
		private int 				userId;

		public int getResult() {
			return result;
		}

		public byte getType() {
			return type;
		}

		public int getUserId() {
			return userId;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}
}
