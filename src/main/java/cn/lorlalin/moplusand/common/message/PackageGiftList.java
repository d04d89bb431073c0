/*
 * Requests the gift catalogue as an XML message and parses the reply into a list of GiftInfo
 * objects. GiftListReq sets command id 10, wraps itself in SnsMessageGiftListRequest, records that
 * wrapper with setSnsMessageReq and returns its UTF-8 XML. On reply it hands the text and itself
 * to a new SnsMessageGiftListResponse. Its element callbacks build a GiftListResp: a gift start
 * tag creates a GiftInfo, child end tags fill its fields, and the gift end tag appends it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageGiftList extends PackageBase {

	private static final long serialVersionUID = -2380053143646858930L;

	GiftListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Casts without checking, so any other Req subtype throws ClassCastException.
		this.req = (GiftListReq)req;
	}

	public static class GiftListReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = 5877227406532722356L;
		
		private String timestamp;
		
		public GiftListReq()
		{
			setCommandId(10);
		}
		/**
		 * @return the timestamp
		 */
		public String getTimestamp() {
			return timestamp;
		}
		/**
		 * @param timestamp the timestamp to set
		 */
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		@Override
		public byte[] makeClientToServerData() {
		    super.makeClientToServerData();
			SnsMessageGiftListRequest request = new SnsMessageGiftListRequest(this);
			// The wrapper is stored on the request as well as being used for the returned bytes.
			setSnsMessageReq(request);
			return request.toBytes();
		}
		@Override
		public void makeServerToClientData(String resp) {
		    super.makeServerToClientData(resp);
			SnsMessageGiftListResponse snsMessageResp = new SnsMessageGiftListResponse();
			// Parsing runs through decoding with this request passed along; nothing is returned
			// here.
			snsMessageResp.decoding(resp, this);
		}
	}

	public static class GiftListResp implements Serializable {

		private static final long serialVersionUID = 8296417617741455955L;

		private String timestamp;

		private int count;

		/**
		 * Starts as an empty list, so the parser can append without a null check.
		 */
		List giftInfoList = new ArrayList();

		/**
		 * @return the timestamp
		 */
		public String getTimestamp() {
			return timestamp;
		}

		/**
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * @return the giftInfoList
		 */
		public List getGiftInfoList() {
			return giftInfoList;
		}

		/**
		 * @param timestamp the timestamp to set
		 */
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		/**
		 * @param count the count to set
		 */
		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * @param giftInfoList the giftInfoList to set
		 */
		public void setGiftInfoList(List giftInfoList) {
			this.giftInfoList = giftInfoList;
		}

	}

	public static class SnsMessageGiftListRequest extends SnsMessageReq {

		/**
		 * The constructor replaces this default with the request passed in.
		 */
		private GiftListReq giftListReq = new GiftListReq();
		
		public SnsMessageGiftListRequest(GiftListReq giftListReq)
		{
			this.giftListReq = giftListReq;
		}

		/**
		 * @return the giftListReq
		 */
		public GiftListReq getGiftListReq() {
			return giftListReq;
		}

		/**
		 * @param giftListReq the giftListReq to set
		 */
		public void setGiftListReq(GiftListReq giftListReq) {
			this.giftListReq = giftListReq;
		}

		@Override
		public byte[] toBytes() {
			// Stays empty, not null, when UTF-8 encoding fails.
			byte[] buffer = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("gift-list");
			getSnsReqHead().headToXml(root);
			// Only the header attributes and timestamp are sent; a null timestamp becomes an empty
			// attribute.
			root.addAttribute("timestamp", giftListReq.getTimestamp() == null ? "" : giftListReq.getTimestamp());
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				buffer = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in giftlistXml", e);
			}
			return buffer;
		}


	}

	/**
	 * startDocument must come first, because the element callbacks write into the GiftListResp it
	 * creates and into the GiftInfo made at each gift start tag.
	 */
	public static class SnsMessageGiftListResponse extends SnsMessageResp {
		
		private GiftListResp giftListResp = null;

		private GiftInfo giftInfo = null;

		public GiftListResp getGiftListResp() {
			return giftListResp;
		}

		public void setGiftListResp(GiftListResp giftListResp) {
			this.giftListResp = giftListResp;
		}

		@Override
		public Object endDocument() {
			return giftListResp;
		}

		@Override
		public void endElement(String localName, String value) {

			// Closing a gift tag appends the current GiftInfo. Every other end tag, including
			// gift-list itself, is offered to the field mapper below.
			if((localName.equalsIgnoreCase("gift"))){
				giftListResp.getGiftInfoList().add(giftInfo);
			}else {
				getGiftInfoValueByAttr(localName, value, giftInfo);
			}
		}

		private void getGiftInfoValueByAttr(String localName, String value, GiftInfo giftInfo) {
			// Null values are ignored, names match case-insensitively, and unknown names change
			// nothing.
			if (value != null){
				if ((localName.equalsIgnoreCase("giftid"))) {
					// giftid and pointvalue fall back to 0 when ProtocolLogger.hasText rejects the
					// value. resourceid, score and glamour are parsed directly, so a blank value
					// there throws NumberFormatException.
					giftInfo.setGiftId(ProtocolLogger.hasText(value) ? Integer.parseInt(value)  : 0);
				}else if((localName.equalsIgnoreCase("giftname"))){
					giftInfo.setGiftName(value);
				}else if((localName.equalsIgnoreCase("pointvalue"))){
					giftInfo.setPointValue(ProtocolLogger.hasText(value) ? Integer.parseInt(value) : 0);
				}else if ((localName.equalsIgnoreCase("desc"))) {
					giftInfo.setDesc(value);
				}else if ((localName.equalsIgnoreCase("sendtip"))) {
					giftInfo.setSendtip(value);
				}else if ((localName.equalsIgnoreCase("recvtip"))) {
					giftInfo.setRecvtip(value);
				}else if ((localName.equalsIgnoreCase("resourceid"))) {
					giftInfo.setResourceid(Integer.parseInt(value));
				}else if ((localName.equalsIgnoreCase("score"))) {
					giftInfo.setScore(Integer.parseInt(value));
				}else if ((localName.equalsIgnoreCase("glamour"))) {
					giftInfo.setGlamour(Integer.parseInt(value));
				}
			}

		}




		@Override
		public void startDocument() {
			giftListResp = new GiftListResp();
		}

		@Override
		public void startElement(String localName, Attributes attrs) {
			if ((localName.equalsIgnoreCase("gift-list"))) {
				getRespHeadValueByAttr(attrs, getSnsRespHead());
				// Timestamp and count are read only when the header result is 1; a missing count
				// makes Integer.parseInt throw.
				if (getSnsRespHead().getResult() == 1) {
					giftListResp.setTimestamp(attrs.getValue("timestamp"));
					giftListResp.setCount(Integer.parseInt(attrs.getValue("count")));
				}
			}
			// This is a separate if, not an else-if, so the check also runs after the gift-list
			// branch; it matches only gift tags.
			if (localName.equalsIgnoreCase("gift")) {
				giftInfo = new GiftInfo();
			} 
		}
	}
}
