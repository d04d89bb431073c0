/*
 * Sends an entreat message as XML and reads back only the common response head. EntreatReq holds
 * the target user id, the entreat id and a value. makeClientToServerData runs the base hook, wraps
 * the request in SnsMessageEntreatRequest, registers it with setSnsMessageReq and returns the
 * UTF-8 bytes of an entreat element carrying the three numbers as attributes. The reply XML goes
 * to SnsMessageEntreatResponse, which copies the head attributes from the entreat element and
 * returns an EntreatResp that has no fields of its own.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * 祈求协议(祈求信息,得到的响应)
 */
public class PackageEntreat extends PackageBase {
	private static final long serialVersionUID = -8826906114629907022L;
	EntreatReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Passing any Req other than EntreatReq throws ClassCastException here.
		this.req = (EntreatReq) req;
	}

	public static class EntreatReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = -5363691782327631712L;
		/**
		 * All three ints are written as decimal attributes, so any left unset go out as 0.
		 */
		private int toUserId;
		private int entreatId;
		private int value;

		public EntreatReq() {
			setCommandId(62);
		}

		public int getEntreatId() {
			return entreatId;
		}

		public int getToUserId() {
			return toUserId;
		}

		public int getValue() {
			return value;
		}

		public void setEntreatId(int entreatId) {
			this.entreatId = entreatId;
		}

		public void setToUserId(int toUserId) {
			this.toUserId = toUserId;
		}

		public void setValue(int value) {
			this.value = value;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			SnsMessageEntreatRequest req = new SnsMessageEntreatRequest(this);
			setSnsMessageReq(req);
			return req.toBytes();
		}

		@Override
		public void makeServerToClientData(String xml) {
			super.makeServerToClientData(xml);
			SnsMessageEntreatResponse resp = new SnsMessageEntreatResponse();
			resp.decoding(xml, this);
		}
	}

	/**
	 * Has no fields. What the reply reports is held in the response head, which startElement
	 * fills.
	 */
	public static class EntreatResp implements Serializable {
		private static final long serialVersionUID = -5069786559620573513L;

		public EntreatResp() {
			super();
		}
	}

	public static class SnsMessageEntreatRequest extends SnsMessageReq {
		/**
		 * The default instance is replaced by the constructor argument.
		 */
		private EntreatReq entreatReq = new EntreatReq();

		public SnsMessageEntreatRequest(EntreatReq entreatReq) {
			this.entreatReq = entreatReq;
		}

		@Override
		public byte[] toBytes() {
			// An empty array is returned if UTF-8 encoding fails, never null.
			byte[] ret = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element bodyElement = doc.addElement("entreat");
			// Head attributes are added to the root before touserid, entreatid and value.
			getSnsReqHead().headToXml(bodyElement);
			bodyElement.addAttribute("touserid", String.valueOf(entreatReq.getToUserId()));
			bodyElement.addAttribute("entreatid", String.valueOf(entreatReq.getEntreatId()));
			bodyElement.addAttribute("value", String.valueOf(entreatReq.getValue()));

			// XML转换成byte[]数据
			try {
				String xml = bodyElement.asXML();
				ProtocolLogger.debug("reqXml=" + xml);
				ret = xml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in entreatXml", e);
			}
			return ret;
		}
	}

	public static class SnsMessageEntreatResponse extends SnsMessageResp {
		private EntreatResp entreatResp = null;

		@Override
		public Object endDocument() {

			return this.entreatResp;
		}

		@Override
		public void endElement(String elementName, String elementText) {

		}

		public EntreatResp getEntreatResp() {
			return entreatResp;
		}

		public void setEntreatResp(EntreatResp entreatResp) {
			this.entreatResp = entreatResp;
		}

		@Override
		public void startDocument() {
			// A new EntreatResp is created for each parse, and endDocument returns it.
			entreatResp = new EntreatResp();
		}

		@Override
		public void startElement(String elementName, Attributes att) {
			// Only the root entreat element's attributes are used, and they fill the response
			// head.
			if (elementName.equalsIgnoreCase("entreat")) {
				getRespHeadValueByAttr(att, getSnsRespHead());
			}
		}
	}
}
