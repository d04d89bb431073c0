/*
 * Sends a bare "cleardata" XML command made only of the shared request head, and parses the head
 * of the reply. ClearDataReq.makeClientToServerData wraps the request in
 * SnsMessageClearDataRequest, registers it through setSnsMessageReq and returns its UTF-8 bytes.
 * makeServerToClientData feeds the reply to SnsMessageClearDataResponse. That parser reads the
 * head from the "cleardata" element's attributes and returns an empty ClearDataResp.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageClearData extends PackageBase {
	private static final long serialVersionUID = -1592538218320907777L;
	
	ClearDataReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ClearDataReq) req;
	}

	/**
	 * This type carries no fields; the reply's outcome exists only in the parsed head.
	 */
	public static class ClearDataResp implements Serializable {

		private static final long serialVersionUID = -7847843739176884239L;

		public ClearDataResp() {
			super();
		}

	}

	public static class ClearDataReq extends ReqHead implements Serializable {
		
		private static final long serialVersionUID = 3402064636140053218L;

		public ClearDataReq() {
			super();
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			SnsMessageClearDataRequest sns = new SnsMessageClearDataRequest(
					this);
			setSnsMessageReq(sns);
			return sns.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);

			SnsMessageClearDataResponse response = new SnsMessageClearDataResponse();
			response.decoding(data, this);
		}

	}

	public static class SnsMessageClearDataRequest extends SnsMessageReq {
		ClearDataReq clearDataReq;
		
		public SnsMessageClearDataRequest(ClearDataReq clearDataReq) {
			super();
			this.clearDataReq = clearDataReq;
		}

		public ClearDataReq getClearDataReq() {
			return clearDataReq;
		}

		public void setClearDataReq(ClearDataReq clearDataReq) {
			this.clearDataReq = clearDataReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] bs = new byte[0];
			Document doc = DocumentHelper.createDocument();
			// The element carries only the head attributes; nothing from the request object is
			// added to it.
			Element root = doc.addElement("cleardata");
			getSnsReqHead().headToXml(root);
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				bs = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in cleardataXml", e);
			}
			return bs;
		}

	}

	public static class SnsMessageClearDataResponse extends SnsMessageResp {

		ClearDataResp clearDataResp = null;

		@Override
		public void startElement(String name, Attributes attributes) {
			if (name.equalsIgnoreCase("cleardata")) {
				// Only the root element's attributes are read, and endElement ignores every child
				// element.
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			}
		}

		@Override
		public void endElement(String name, String value) {
		}

		@Override
		public Object endDocument() {
			// Returns the empty ClearDataResp created in startDocument, or null if startDocument
			// was never called.
			return clearDataResp;
		}

		@Override
		public void startDocument() {
			clearDataResp = new ClearDataResp();
		}

	}

}
