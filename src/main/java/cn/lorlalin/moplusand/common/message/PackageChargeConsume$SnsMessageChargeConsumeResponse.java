package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import org.xml.sax.Attributes;

/**
 * 积分消费响应协议类
 */
public class PackageChargeConsume$SnsMessageChargeConsumeResponse extends SnsMessageResp {
	PackageChargeConsume$ChargeConsumeResp chargeConsumeResp = null; // 积分消费响应

	@Override
	public Object endDocument() {
		return this.chargeConsumeResp;
	}

	@Override
	public void endElement(String name, String text) {
	}

	@Override
	public void startDocument() {
		// A fresh response object for each document, so values from an earlier parse never carry
		// over.
		chargeConsumeResp = new PackageChargeConsume$ChargeConsumeResp();
	}

	@Override
	public void startElement(String attributName, Attributes attributes) {
		// Only the root charge-consume element is read; all other elements are ignored.
		if (attributName.equalsIgnoreCase("charge-consume")) {
			getRespHeadValueByAttr(attributes, getSnsRespHead());
			// Values are read only when the head result is 1; otherwise both stay 0.
			if (this.getSnsRespHead().getResult() == 1) {
				String strConValue = attributes.getValue("consumevalue");
				// Text that is not digits only becomes 0; for example "-5" has a minus sign, so it
				// gives 0.
				chargeConsumeResp.setConsumeValue((TextUtils.isDigitsOnly(strConValue)) ? Integer
						.parseInt(strConValue) : 0);
				
				String strPointValue = attributes.getValue("pointvalue");
				chargeConsumeResp.setPointValue((TextUtils.isDigitsOnly(strPointValue)) ? Integer
						.parseInt(strPointValue) : 0);
				}			
		}
	}
}
