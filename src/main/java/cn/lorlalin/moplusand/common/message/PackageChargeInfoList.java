/*
 * Builds the charge-info request and parses its list reply, using command id 4. The request sends
 * only the head in a charge-info element. The reply is walked element by element with a small
 * state machine. startElement opens a ChannelInfo, CostInfo or SmsInfo and records which one is
 * current in chooseIn. endElement copies the text of each child element into the current object's
 * field named by that element, and on the closing tag appends the object to its list. A finished
 * channel goes to the channel list, a finished cost goes to the cost list, and a finished sms goes
 * to the current cost's sms list. chargedesc text is stored directly, and endDocument returns the
 * assembled ChargeInfoListResp.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChannelInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.CostInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SmsInfo;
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
 * 充值信息列表请求对象封装
 */
public class PackageChargeInfoList extends PackageBase{

	private static final long serialVersionUID = -5118086165014507258L;
	ChargeInfoListReq req;

	@Override
	public Req getReq()
	{
		return this.req;
	}

	@Override
	public void setReq(Req request) {
		// Casts the generic Req; passing any other Req type throws ClassCastException.
		req = (ChargeInfoListReq) request;
	}		

	/**
	 * 充值信息列表请求对象
	 */
	public static class ChargeInfoListReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = -9088303869439786191L;

		public ChargeInfoListReq() {
			// Command id 4 identifies the charge-info list request; it carries no body fields.
			super.setCommandId(4);
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			SnsMessageReq snsMessage = new SnsMessageChargeInfoListRequest(this);
			setSnsMessageReq(snsMessage);
			return snsMessage.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			SnsMessageChargeInfoListResponse response = new SnsMessageChargeInfoListResponse();
			response.decoding(data, this);
		}
	}

	/**
	 * 充值信息列表响应对象
	 */

	public static class ChargeInfoListResp implements Serializable{	
		private static final long serialVersionUID = -7936487660017944444L;

		/**
		 * Both lists start empty, so a reply without channel or cost elements yields empty lists,
		 * not null; setters replace the whole list.
		 */
		private List channelInfoList = new ArrayList(); // 充值渠道列表
		private String chargeDesc; // 积分说明
		private List costInfoList = new ArrayList(); // 购买项列表
		
		public List getChannelInfoList()
		{
			return this.channelInfoList;
		}
		
		public String getChargeDesc()
		{
			return this.chargeDesc;
		}	
		
		public List getCostInfoList()
		{
			return this.costInfoList;
		}
		
		public void setChannelInfoList(List channelInfoList) {
			this.channelInfoList = channelInfoList;
		}
		
		public void setChargeDesc(String chargeDesc) {
			this.chargeDesc = chargeDesc;
		}
		
		public void setCostInfoList(List costInfoList) {
			this.costInfoList = costInfoList;
		}	
	}

	/**
	 * 充值信息列表请求协议类
	 */
	public static class SnsMessageChargeInfoListRequest extends SnsMessageReq {
		ChargeInfoListReq chargeInfoListReq = null; // 充值信息列表请求

		public ChargeInfoListReq getChargeInfoListReq() {
			return chargeInfoListReq;
		}

		public void setChargeInfoListReq(ChargeInfoListReq chargeInfoListReq) {
			this.chargeInfoListReq = chargeInfoListReq;
		}

		public SnsMessageChargeInfoListRequest(ChargeInfoListReq chargeInfoListReq) {
			this.chargeInfoListReq = chargeInfoListReq;
		}	

		@Override
		public byte[] toBytes() {
			// Left empty if UTF-8 encoding fails.
			byte[] messageByte = new byte[0];
			Document doc = DocumentHelper.createDocument();
			Element reqElement = doc.addElement("charge-info");
			SnsReqHead head = this.getSnsReqHead();
			// Only the head is serialised into the charge-info element; no request fields follow.
			head.headToXml(reqElement);		
			try {
				String reqXml = doc.getRootElement().asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				messageByte = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in chargeinfoXml", e);
			}
			return messageByte;
		}
	}

	/**
	 * 充值信息列表响应协议类
	 */
	public static class SnsMessageChargeInfoListResponse extends SnsMessageResp{
		ChargeInfoListResp chargeInfoListResp = null; // 充值信息列表
		// 当前解析的节点：0 无，1 channel，2 cost，3 sms
		private int chooseIn;
		private ChannelInfo channelInfo;
		private CostInfo costInfo;
		private SmsInfo smsInfo;	
		
		/**
		 * Maps a child element name, compared case-insensitively, to a ChannelInfo field; null
		 * text and unknown names change nothing.
		 */
		private void getChannelInfoValueByAttr(String attrName, String attrValue,
				ChannelInfo channelInfo) {
			if (attrValue != null) {
				if (attrName.equalsIgnoreCase("channelid")) {
					// Text that ProtocolLogger.isNumeric rejects sets channelId to 0.
					channelInfo.setChannelId((ProtocolLogger.isNumeric(attrValue)) ? Integer
							.parseInt(attrValue) : 0);
				} else if (attrName.equalsIgnoreCase("shortcode")) {
					channelInfo.setShortcode(attrValue);
				} else if (attrName.equalsIgnoreCase("command")) {
					channelInfo.setCommand(attrValue);
				} else if (attrName.equalsIgnoreCase("prefix")) {
					channelInfo.setPrefix(attrValue);
				} else if (attrName.equalsIgnoreCase("suffix")) {
					channelInfo.setSuffix(attrValue);
				} else if (attrName.equalsIgnoreCase("filterword")) {
					channelInfo.setFilterword(attrValue);
				}
			}
		}
		
		/**
		 * Same mapping for cost fields: costid and pointvalue use the numeric check with 0 as
		 * fallback, desc is copied as text.
		 */
		private void getCostInfoValueByAttr(String attrName, String attrValue,CostInfo costInfo) {
			if (attrValue != null) {
				if (attrName.equalsIgnoreCase("costid")) {
					costInfo.setCostid((ProtocolLogger.isNumeric(attrValue)) ? Integer
							.parseInt(attrValue) : 0);
				} else if (attrName.equalsIgnoreCase("pointvalue")) {
					costInfo.setPointvalue((ProtocolLogger.isNumeric(attrValue)) ? Integer
							.parseInt(attrValue) :0);
				} else if (attrName.equalsIgnoreCase("costvalue")) {
					// costvalue is parsed as a double with no fallback, so "1.5" gives 1.5.
					costInfo.setCostvalue(Double.parseDouble(attrValue));
				} else if (attrName.equalsIgnoreCase("desc")) {
					costInfo.setDesc(attrValue);
				}
			}
		}
		
		/**
		 * Only channelid and count are read for an sms entry, both falling back to 0 on
		 * non-numeric text.
		 */
		private void getSmsInfoValueByAttr(String attrName, String attrValue, SmsInfo smsInfo) {
			if (attrValue != null) {
				if (attrName.equalsIgnoreCase("channelid")) {
					smsInfo.setChannelid((ProtocolLogger.isNumeric(attrValue)) ? Integer
							.parseInt(attrValue) : 0);
				} else if (attrName.equalsIgnoreCase("count")) {
					smsInfo.setCount((ProtocolLogger.isNumeric(attrValue)) ? Integer
							.parseInt(attrValue) : 0);
				}			
			}
		}	

		@Override
		public Object endDocument() {
			return this.chargeInfoListResp;
		}

		@Override
		public void endElement(String name, String text) {
			// chargedesc is checked before chooseIn, so its text is stored wherever it appears.
			if(name.equalsIgnoreCase("chargedesc"))
			{
				chargeInfoListResp.setChargeDesc(text);
			} 
			else if (name.equalsIgnoreCase("channel")) {
				// Appends the object opened by the matching startElement, then stops routing child
				// elements to it.
				this.chargeInfoListResp.getChannelInfoList().add(channelInfo);
				chooseIn = 0;
			}
			  else if (name.equalsIgnoreCase("cost")) {
				this.chargeInfoListResp.getCostInfoList().add(costInfo);
				chooseIn = 0;
			}
			  else if (name.equalsIgnoreCase("sms")) {
				// Requires an enclosing cost, since the sms goes into the current costInfo's list;
				// resetting chooseIn to 0 also means cost child elements placed after an sms in
				// the same cost are not applied.
				this.costInfo.getSmsInfoList().add(smsInfo);
				chooseIn = 0;
			}else if (this.chooseIn == 1)
			{
				// Any other closing element inside an open channel is treated as a field, e.g.
				// <shortcode>1065</shortcode> sets shortcode to "1065".
				getChannelInfoValueByAttr(name, text, channelInfo);
			}else if (this.chooseIn == 2)
			{
				// Inside an open cost, child elements fill CostInfo fields.
				getCostInfoValueByAttr(name, text, costInfo);
			}else if (this.chooseIn == 3)
			{
				// Inside an open sms, child elements fill SmsInfo fields.
				getSmsInfoValueByAttr(name, text, smsInfo);
			}
		}

		@Override
		public void startDocument() {
			// A new result per document, so lists from an earlier reply are never reused.
			chargeInfoListResp = new ChargeInfoListResp();		
		}

		@Override
		public void startElement(String name, Attributes attributes) {
			// The root element carries the response head as attributes.
			if (name.equalsIgnoreCase("charge-info")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			} else if (name.equalsIgnoreCase("channel")) {
				// Each channel element gets a new object, so entries in the list are distinct even
				// when their values match.
				channelInfo = new ChannelInfo();
				this.chooseIn = 1;
			}else if (name.equalsIgnoreCase("cost")) {
				// Replaces the current cost, so sms elements after this point attach to it.
				costInfo = new CostInfo();
				this.chooseIn = 2;
			}else if (name.equalsIgnoreCase("sms")) {
				// Switches routing to the new sms until its closing tag resets chooseIn.
				smsInfo = new SmsInfo();
				this.chooseIn = 3;
			}
		}
	}
}
