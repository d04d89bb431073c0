/*
 * Builds the purchase exchange, which mirrors the points-consume one with command id 3.
 * ChargeCostReq collects type, cost id, target user, pid and share type. makeClientToServerData
 * wraps it in SnsMessageChargeCostRequest, whose toBytes emits a charge-cost XML element with the
 * head and these values as attributes, encoded as UTF-8. makeServerToClientData passes the reply
 * text to SnsMessageChargeCostResponse. That class allocates a ChargeCostResp in startDocument,
 * reads type, costid, touserid and the source and destination point values from the charge-cost
 * element when the head result is 1, and returns the object from endDocument.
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
 * 购买请求对象封装
 */
public class PackageChargeCost extends PackageBase {
	ChargeCostReq req;
	private static final long serialVersionUID = 2325405160312889970L;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req request) {
		// Casts the generic Req, so only a ChargeCostReq is accepted; another Req type throws
		// ClassCastException.
		req = ((ChargeCostReq)request);
	}

	/**
	 * 购买请求对象
	 */
	public static class ChargeCostReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = 3356783071758706854L;
		private int costId;
		private String pid;
		private int shareType;
		private int toUserId;
		private byte type;
		private int userId;

		public ChargeCostReq() {
			// Type defaults to 0 until setType is called.
			type = 0;
			// Command id 3 identifies a purchase request.
			super.setCommandId(3);
		}

		public int getCostId() {
			return costId;
		}

		public String getPid() {
			return pid;
		}

		public int getShareType() {
			return shareType;
		}

		public int getToUserId() {
			return toUserId;
		}

		public byte getType() {
			return type;
		}

		public int getUserId() {
			return userId;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			// A new protocol message is created per call and registered as the current one before
			// serialising, so later calls reflect the fields as they are then.
			SnsMessageReq snsMessage = new SnsMessageChargeCostRequest(this);
			setSnsMessageReq(snsMessage);
			return snsMessage.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageChargeCostResponse response = new SnsMessageChargeCostResponse();
			response.decoding(data, this);
		}

		public void setCostId(int costId) {
			this.costId = costId;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setToUserId(int toUserId) {
			this.toUserId = toUserId;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}

	/**
	 * 购买请求返回对象
	 */
	public static class ChargeCostResp implements Serializable{
		private byte type;
		
		private int costId;
		
		private int toUserId;
		
		private int srcPointValue;
		
		private int destPointValue;
		
		public byte getType()
		{
			return type;
		}
		
		public int getCostId()
		{
			return costId;
		}
		
		public int getToUserId()
		{
			return toUserId;
		}
		
		public int getSrcPointValue()
		{
			return srcPointValue;
		}
		
		public int getDestPointValue()
		{
			return destPointValue;
		}
		
		public void setType(byte type)
		{
			this.type = type;
		}
		
		public void setCostId(int costId)
		{
			this.costId = costId;
		}
		
		public void setToUserId(int toUserId)
		{
			this.toUserId = toUserId;
		}
		
		public void setSrcPointValue(int srcPointValue)
		{
			this.srcPointValue = srcPointValue;
		}
		
		public void setDestPointValue(int destPointValue)
		{
			this.destPointValue = destPointValue;
		}

		private static final long serialVersionUID = 8996856861325212662L;
		
		
	}

	/**
	 * 购买请求协议类
	 */
	public static class SnsMessageChargeCostRequest extends SnsMessageReq {
		ChargeCostReq chargeCostReq = null; // 购买请求

		public SnsMessageChargeCostRequest(ChargeCostReq chargeCostReq) {
			this.chargeCostReq = chargeCostReq;
		}

		@Override
		public byte[] toBytes() {
			// Left empty if UTF-8 encoding fails, giving a zero-length array instead of null.
			byte[] messageByte = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element reqElement = doc.addElement("charge-cost");
			SnsReqHead head = this.getSnsReqHead();
			head.headToXml(reqElement);
			// With no request attached only the head is written; otherwise each value becomes
			// decimal text, e.g. type 1, costid 7 and touserid 1001 become type="1" costid="7"
			// touserid="1001".
			if (chargeCostReq != null) {
				reqElement.addAttribute("type", String.valueOf(chargeCostReq.getType()));
				reqElement.addAttribute("costid", String.valueOf(chargeCostReq.getCostId()));
				reqElement.addAttribute("touserid", String.valueOf(chargeCostReq.getToUserId()));
				reqElement.addAttribute("pid", String.valueOf(chargeCostReq.getPid()));
				reqElement.addAttribute("sharetype", String.valueOf(chargeCostReq.getShareType()));
			}		
			try {
				// Only the root element is serialised, without an XML declaration.
				String reqXml = doc.getRootElement().asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				messageByte = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in costXml", e);
			}
			return messageByte;
		}
	}

	/**
	 * 购买响应协议类
	 */
	public static class SnsMessageChargeCostResponse extends SnsMessageResp {
		ChargeCostResp chargeCostResp = null; // 购买响应

		@Override
		public Object endDocument() {
			// Null unless startDocument has run first.
			return this.chargeCostResp;
		}

		@Override
		public void endElement(String name, String text) {
		}

		@Override
		public void startDocument() {
			// A fresh response object per document, so values from an earlier reply never carry
			// over.
			chargeCostResp = new ChargeCostResp();
		}

		@Override
		public void startElement(String attributName, Attributes attributes) {
			// Element name compared case-insensitively; other elements are skipped.
			if (attributName.equalsIgnoreCase("charge-cost")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				// Body attributes are read only when the head result is 1; any other result
				// returns an object whose fields are all 0.
				if (this.getSnsRespHead().getResult() == 1) {				
					String strType = attributes.getValue("type");
					// A digit-only type such as "2" is parsed as a byte; any other text becomes 0.
					chargeCostResp.setType((byte)((TextUtils.isDigitsOnly(strType)) ? java.lang.Byte
							.parseByte(strType) : 0));
					
					String strCostid = attributes.getValue("costid");
					// Each numeric attribute follows the same rule: "300" gives 300, while "-3" or
					// "3.5" give 0.
					chargeCostResp.setCostId((TextUtils.isDigitsOnly(strCostid)) ? Integer
							.parseInt(strCostid) : 0);
					
					String strToUserId = attributes.getValue("touserid");
					chargeCostResp.setToUserId((TextUtils.isDigitsOnly(strToUserId)) ? Integer
							.parseInt(strToUserId) : 0);
					
					String strSrcPointValue = attributes.getValue("srcpointvalue");
					chargeCostResp.setSrcPointValue((TextUtils.isDigitsOnly(strSrcPointValue)) ? Integer
							.parseInt(strSrcPointValue) : 0);
					
					String strDestPointValue = attributes.getValue("destpointvalue");
					// The source and destination point values are stored as sent, without any
					// check that they relate to each other.
					chargeCostResp.setDestPointValue((TextUtils.isDigitsOnly(strDestPointValue)) ? Integer
							.parseInt(strDestPointValue) : 0);
				}
			} 
		}
	}
}
