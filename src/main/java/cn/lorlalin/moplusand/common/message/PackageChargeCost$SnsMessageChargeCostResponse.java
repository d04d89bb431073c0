package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import org.xml.sax.Attributes;

/**
 * 购买响应协议类
 */
public class PackageChargeCost$SnsMessageChargeCostResponse extends SnsMessageResp {
	PackageChargeCost$ChargeCostResp chargeCostResp = null; // 购买响应

	@Override
	public Object endDocument() {
		return this.chargeCostResp;
	}

	@Override
	public void endElement(String name, String text) {
	}

	@Override
	public void startDocument() {
		// A fresh response object for each document, so values from an earlier parse never carry
		// over.
		chargeCostResp = new PackageChargeCost$ChargeCostResp();
	}

	@Override
	public void startElement(String attributName, Attributes attributes) {
		// Only the root charge-cost element is read; all other elements are ignored.
		if (attributName.equalsIgnoreCase("charge-cost")) {
			getRespHeadValueByAttr(attributes, getSnsRespHead());
			// Fields are read only when the head result is 1.
			if (this.getSnsRespHead().getResult() == 1) {				
				String strType = attributes.getValue("type");
				// type goes through Byte.parseByte, so digit text above 127 throws
				// NumberFormatException instead of falling back to 0.
				chargeCostResp.setType((byte)((TextUtils.isDigitsOnly(strType)) ? java.lang.Byte
						.parseByte(strType) : 0));
				
				String strCostid = attributes.getValue("costid");
				// Leading zeros are fine, so "007" gives 7. Signed text such as "-1" is not digits
				// only and gives 0.
				chargeCostResp.setCostId((TextUtils.isDigitsOnly(strCostid)) ? Integer
						.parseInt(strCostid) : 0);
				
				String strToUserId = attributes.getValue("touserid");
				chargeCostResp.setToUserId((TextUtils.isDigitsOnly(strToUserId)) ? Integer
						.parseInt(strToUserId) : 0);
				
				String strSrcPointValue = attributes.getValue("srcpointvalue");
				chargeCostResp.setSrcPointValue((TextUtils.isDigitsOnly(strSrcPointValue)) ? Integer
						.parseInt(strSrcPointValue) : 0);
				
				String strDestPointValue = attributes.getValue("destpointvalue");
				chargeCostResp.setDestPointValue((TextUtils.isDigitsOnly(strDestPointValue)) ? Integer
						.parseInt(strDestPointValue) : 0);
			}
		} 
	}
}
