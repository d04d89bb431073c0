package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 功能描述：用户设置请求协议定义<br>
 * 请求示例：<br>
 * 	<getsetup></getsetup><br>
 */
public class PackageConfiguration$SnsMessageConfigurationRequest extends SnsMessageReq {
	PackageConfiguration$ConfigurationReq cfg = null;

	public PackageConfiguration$SnsMessageConfigurationRequest(PackageConfiguration$ConfigurationReq cfg) {
		this.cfg = cfg;
	}

	@Override
	public byte[] toBytes() {
		// Stays empty if UTF-8 encoding fails, so callers get zero bytes rather than null.
		byte[] reqBytes = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element node = document.addElement("getsetup");
		
		// Header values go onto the getsetup element itself, and no child elements follow.
		this.getSnsReqHead().headToXml(node);
		
		try {
			String reqXml = node.asXML();
			ProtocolLogger.log("reqXml=" + reqXml);
			reqBytes = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.logError("catch excption in chattempl3Xml", e);
		}
		return reqBytes;
	}
}
