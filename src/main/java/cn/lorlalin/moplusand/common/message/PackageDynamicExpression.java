/*
 * Requests the dynamic emoticon list as XML and parses the reply into EmoticonItem objects.
 * DynamicExpressionReq builds an SnsMessageDynamicExpressionRequest, registers it with
 * setSnsMessageReq and returns its UTF-8 bytes: an emotion-list element carrying the common head
 * and a timestamp attribute. The reply goes to SnsMessageDynamicExpressionResponse, whose document
 * and element callbacks build a DynamicExpressionResp. An emotion start tag opens a new item, its
 * child elements fill that item, and the closing emotion tag appends it to the list.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.core.model.EmoticonItem;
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
 * 动态表情
 */
public class PackageDynamicExpression extends PackageBase {
	private static final long serialVersionUID = 7530504068869111755L;
	DynamicExpressionReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (DynamicExpressionReq) req;
	}

	public static class DynamicExpressionReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = -6556522850664696306L;
		/**
		 * Sent as the timestamp attribute of the request. A null value goes out as an empty
		 * string.
		 */
		private String timestamp;

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public DynamicExpressionReq() {
			setCommandId(90);
		}

		@Override
		public byte[] makeClientToServerData() {
			// The base hook runs first. The XML request object is then created and kept through
			// setSnsMessageReq before its bytes are returned.
			super.makeClientToServerData();
			SnsMessageDynamicExpressionRequest req = new SnsMessageDynamicExpressionRequest(this);
			setSnsMessageReq(req);
			return req.toBytes();
		}

		@Override
		public void makeServerToClientData(String xml) {
			super.makeServerToClientData(xml);
			SnsMessageDynamicExpressionResponse resp = new SnsMessageDynamicExpressionResponse();
			resp.decoding(xml, this);
		}

	}

	public static class DynamicExpressionResp implements Serializable {

		private static final long serialVersionUID = 2531564070464392139L;

		public DynamicExpressionResp() {
			super();
		}

		List list = new ArrayList();
		private String timestamp;
		private int count;

		/**
		 * Returns the number of items actually collected in list.
		 */
		public int getCount() {
			return list.size();
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public void setList(List list) {
			this.list = list;
		}

		public List getList() {
			return list;
		}
	}

	public static class SnsMessageDynamicExpressionRequest extends SnsMessageReq {
		private DynamicExpressionReq req = null;

		public SnsMessageDynamicExpressionRequest(DynamicExpressionReq req) {
			this.req = req;
		}

		@Override
		public byte[] toBytes() {
			// Starts empty, so an encoding failure returns a zero-length array instead of null.
			byte[] ret = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element bodyElement = doc.addElement("emotion-list");
			// The common head attributes are written onto the root element before the timestamp
			// attribute.
			getSnsReqHead().headToXml(bodyElement);
			bodyElement.addAttribute("timestamp", req.getTimestamp() == null ? "" : req.getTimestamp());

			// XML转换成byte[]数据
			try {
				String xml = bodyElement.asXML();
				ProtocolLogger.debug("reqXml=" + xml);
				ret = xml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in eventlistXml", e);
			}
			return ret;
		}
	}

	public static class SnsMessageDynamicExpressionResponse extends SnsMessageResp {
		private DynamicExpressionResp resp = null;
		private EmoticonItem emotion = null;

		@Override
		public Object endDocument() {
			return resp;
		}

		@Override
		public void endElement(String elementName, String elementText) {
			// Closing an emotion element appends the item built since its start tag. Any other
			// closing element is treated as a field of the current item.
			if (elementName.equalsIgnoreCase("emotion")) {
				resp.getList().add(emotion);
			} else {
				geteMotionInfoValueByAttr(elementName, elementText, emotion);
			}
		}

		@Override
		public void startDocument() {
			// A fresh response is created for each document, so list does not carry items across
			// parses.
			resp = new DynamicExpressionResp();
		}

		@Override
		public void startElement(String elementName, Attributes att) {
			if (elementName.equalsIgnoreCase("emotion-list")) {
				getRespHeadValueByAttr(att, getSnsRespHead());
				// timestamp and count are read only when the head result is 1. count goes through
				// Integer.parseInt, so a missing or non-numeric count attribute throws
				// NumberFormatException.
				if (getSnsRespHead().getResult() == 1) {
					resp.setTimestamp(att.getValue("timestamp"));
					resp.setCount(Integer.parseInt(att.getValue("count")));
				}
			}
			if (elementName.equalsIgnoreCase("emotion")) {
				emotion = new EmoticonItem();
			}
		}

		/**
		 * Maps a child element name, compared ignoring case, to an EmoticonItem setter. Unknown
		 * names and null text are ignored, and a non-numeric emotionid becomes 0.
		 */
		private void geteMotionInfoValueByAttr(String element, String value, EmoticonItem eMotionInfo) {
			if (value != null) {
				if (element.equalsIgnoreCase("emotionid")) {
					eMotionInfo.setId(ProtocolLogger.isNumeric(value) ? Integer.parseInt(value) : 0);
				} else if (element.equalsIgnoreCase("emotionname")) {
					eMotionInfo.setName(value);
				} else if (element.equalsIgnoreCase("resource_url")) {
					eMotionInfo.setResUrl(value);
				} else if (element.equalsIgnoreCase("thumbnails_url")) {
					eMotionInfo.setThumbUrl(value);
				}
			}
		}
	}
}
