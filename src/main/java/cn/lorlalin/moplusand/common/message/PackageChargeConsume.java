/*
 * Builds the points-consume exchange. ChargeConsumeReq carries command id 2 and a consume value.
 * Its makeClientToServerData wraps it in SnsMessageChargeConsumeRequest, whose toBytes writes a
 * charge-consume XML element holding the request head and a consumevalue attribute, encoded as
 * UTF-8. For the reply, makeServerToClientData passes the text to SnsMessageChargeConsumeResponse,
 * which creates a ChargeConsumeResp in startDocument, fills it from the charge-consume element's
 * attributes in startElement, and returns it from endDocument. PackageChargeConsume only holds the
 * current request for the package layer.
 */
package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * 积分消费请求对象封装
 */
public class PackageChargeConsume extends PackageBase{
	ChargeConsumeReq req;
	private static final long serialVersionUID = -3691664552119437651L;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req request) {
		// Casts the generic Req, so only a ChargeConsumeReq may be passed; any other Req type
		// throws ClassCastException here.
		req = ((ChargeConsumeReq)request);
	}

	/**
	 * 积分消费请求对象
	 */
	public static class ChargeConsumeReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = -5516323526146391044L;
		private String Path;
		private int consumeValue;

		public ChargeConsumeReq() {
			Path = "";
			// Command id 2 marks this request as points consumption; the purchase and charge-info
			// requests in this package use 3 and 4.
			super.setCommandId(2);
		}

		public int getConsumeValue() {
			return consumeValue;
		}

		public String getPath() {
			return Path;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			// Each call builds a fresh protocol message bound to this request and stores it as the
			// current one before its bytes are produced.
			SnsMessageReq snsMessage = new SnsMessageChargeConsumeRequest(this);
			setSnsMessageReq(snsMessage);
			return snsMessage.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageChargeConsumeResponse response = new SnsMessageChargeConsumeResponse();
			response.decoding(data, this);
		}

		public void setConsumeValue(int consumeValue) {
			this.consumeValue = consumeValue;
		}

		public void setPath(String path) {
			Path = path;
		}
	}

	/**
	 * 积分消费请求返回对象
	 */
	public static class ChargeConsumeResp implements Serializable{
		/** 消费值 */
		private int consumeValue;
		
		private int pointValue;
		
		public int getConsumeValue() {
			return consumeValue;
		}

		public int getPointValue() {
			return pointValue;
		}

		public void setConsumeValue(int consumeValue) {
			this.consumeValue = consumeValue;
		}

		public void setPointValue(int pointValue) {
			this.pointValue = pointValue;
		}



		private static final long serialVersionUID = 7412074087522176132L;
	}

	/**
	 * 积分消费请求协议类
	 */
	public static class SnsMessageChargeConsumeRequest extends SnsMessageReq {
		ChargeConsumeReq chargeConsumeReq = null; // 积分消费请求

		public SnsMessageChargeConsumeRequest(ChargeConsumeReq chargeConsumeReq) {
			this.chargeConsumeReq = chargeConsumeReq;
		}

		@Override
		public byte[] toBytes() {
			// Stays empty if UTF-8 encoding fails, so callers then get a zero-length array rather
			// than null.
			byte[] messageByte = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element reqElement = doc.addElement("charge-consume");
			SnsReqHead head = this.getSnsReqHead();
			// The request head is written through headToXml into the root element before the
			// consume value is added.
			head.headToXml(reqElement);

			// Without an attached request only the head is sent; otherwise the int goes out as
			// decimal text, e.g. 50 becomes consumevalue="50".
			if (chargeConsumeReq != null) {
				reqElement.addAttribute("consumevalue", String.valueOf(chargeConsumeReq.getConsumeValue()));
			}

			try {
				// Only the root element is serialised, so the bytes carry no XML declaration.
				String reqXml = doc.getRootElement().asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				messageByte = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in consumeXml", e);
			}
			return messageByte;
		}
	}

	/**
	 * 积分消费响应协议类
	 */
	public static class SnsMessageChargeConsumeResponse extends SnsMessageResp {
		ChargeConsumeResp chargeConsumeResp = null; // 积分消费响应

		@Override
		public Object endDocument() {
			// Null if startDocument has not run, because the field starts null.
			return this.chargeConsumeResp;
		}

		@Override
		public void endElement(String name, String text) {
		}

		@Override
		public void startDocument() {
			chargeConsumeResp = new ChargeConsumeResp();
		}

		@Override
		public void startElement(String attributName, Attributes attributes) {
			// Matched case-insensitively; every other element name is ignored.
			if (attributName.equalsIgnoreCase("charge-consume")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				// Only a head result of 1 fills the body; any other result leaves consumeValue and
				// pointValue at 0 in the returned object.
				if (this.getSnsRespHead().getResult() == 1) {
					String strConValue = attributes.getValue("consumevalue");
					// Digit-only text such as "120" is parsed to 120; text with a sign or other
					// characters, e.g. "-5", becomes 0.
					chargeConsumeResp.setConsumeValue((TextUtils.isDigitsOnly(strConValue)) ? Integer
							.parseInt(strConValue) : 0);
					
					String strPointValue = attributes.getValue("pointvalue");
					chargeConsumeResp.setPointValue((TextUtils.isDigitsOnly(strPointValue)) ? Integer
							.parseInt(strPointValue) : 0);
					}			
			}
		}
	}
}
