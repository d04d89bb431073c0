package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 充值信息列表请求协议类
 */
public class PackageChargeInfoList$SnsMessageChargeInfoListRequest extends SnsMessageReq {
	PackageChargeInfoList$ChargeInfoListReq chargeInfoListReq = null; // 充值信息列表请求

	public PackageChargeInfoList$ChargeInfoListReq getChargeInfoListReq() {
		return chargeInfoListReq;
	}

	public void setChargeInfoListReq(PackageChargeInfoList$ChargeInfoListReq chargeInfoListReq) {
		this.chargeInfoListReq = chargeInfoListReq;
	}

	public PackageChargeInfoList$SnsMessageChargeInfoListRequest(PackageChargeInfoList$ChargeInfoListReq chargeInfoListReq) {
		this.chargeInfoListReq = chargeInfoListReq;
	}	

	@Override
	public byte[] toBytes() {
		// Stays empty and is returned as is if UTF-8 encoding fails.
		byte[] messageByte = new byte[0];
		Document doc = DocumentHelper.createDocument();
		// The root charge-info element carries only head attributes.
		Element reqElement = doc.addElement("charge-info");
		SnsReqHead head = this.getSnsReqHead();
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
