package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 购买请求协议类
 */
public class PackageChargeCost$SnsMessageChargeCostRequest extends SnsMessageReq {
	PackageChargeCost$ChargeCostReq chargeCostReq = null; // 购买请求

	public PackageChargeCost$SnsMessageChargeCostRequest(PackageChargeCost$ChargeCostReq chargeCostReq) {
		this.chargeCostReq = chargeCostReq;
	}

	@Override
	public byte[] toBytes() {
		// Stays empty and is returned as is if UTF-8 encoding fails.
		byte[] messageByte = new byte[0];
		Document doc = DocumentHelper.createDocument();
		Element reqElement = doc.addElement("charge-cost");
		SnsReqHead head = this.getSnsReqHead();
		head.headToXml(reqElement);
		// Without a request, only the head attributes go out. For example, type 0 and costId 12
		// are written as type="0" costid="12".
		if (chargeCostReq != null) {
			reqElement.addAttribute("type", String.valueOf(chargeCostReq.getType()));
			reqElement.addAttribute("costid", String.valueOf(chargeCostReq.getCostId()));
			reqElement.addAttribute("touserid", String.valueOf(chargeCostReq.getToUserId()));
			// String.valueOf turns an unset pid into the text "null".
			reqElement.addAttribute("pid", String.valueOf(chargeCostReq.getPid()));
			reqElement.addAttribute("sharetype", String.valueOf(chargeCostReq.getShareType()));
		}		
		try {
			String reqXml = doc.getRootElement().asXML();
			ProtocolLogger.log("reqXml=" + reqXml);
			messageByte = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in costXml", e);
		}
		return messageByte;
	}
}
