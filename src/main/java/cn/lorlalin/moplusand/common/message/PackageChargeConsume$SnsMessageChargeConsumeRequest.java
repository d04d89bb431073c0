package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 积分消费请求协议类
 */
public class PackageChargeConsume$SnsMessageChargeConsumeRequest extends SnsMessageReq {
	PackageChargeConsume$ChargeConsumeReq chargeConsumeReq = null; // 积分消费请求

	public PackageChargeConsume$SnsMessageChargeConsumeRequest(PackageChargeConsume$ChargeConsumeReq chargeConsumeReq) {
		this.chargeConsumeReq = chargeConsumeReq;
	}

	@Override
	public byte[] toBytes() {
		// Stays empty and is returned as is if UTF-8 encoding fails.
		byte[] messageByte = new byte[0];
		Document doc = DocumentHelper.createDocument();
		Element reqElement = doc.addElement("charge-consume");
		SnsReqHead head = this.getSnsReqHead();
		// Head attributes go onto the root element before any request fields.
		head.headToXml(reqElement);

		// Without a request, only the head attributes are sent. A consumeValue of 50 is written as
		// consumevalue="50".
		if (chargeConsumeReq != null) {
			reqElement.addAttribute("consumevalue", String.valueOf(chargeConsumeReq.getConsumeValue()));
		}

		try {
			String reqXml = doc.getRootElement().asXML();
			ProtocolLogger.log("reqXml=" + reqXml);
			messageByte = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in consumeXml", e);
		}
		return messageByte;
	}
}
