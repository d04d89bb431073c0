package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 生成客户端更新信息请求的XML
 * 
 */
public class PackageUpdateInfo$SnsMessageUpdateInfoRequest extends SnsMessageReq {

	PackageUpdateInfo$UpdateInfoReq updateInfo = null;

	public PackageUpdateInfo$SnsMessageUpdateInfoRequest(PackageUpdateInfo$UpdateInfoReq updateInfo) {
		this.updateInfo = updateInfo;
	}

	public PackageUpdateInfo$UpdateInfoReq getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(PackageUpdateInfo$UpdateInfoReq updateInfo) {
		this.updateInfo = updateInfo;
	}

	@Override
	public byte[] toBytes() {
		// Starts empty, so a failed UTF-8 encoding returns zero bytes rather than null.
		byte[] buf = new byte[0];
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("client-update");

		getSnsReqHead().headToXml(root);
		// Without updateInfo, no file attribute is written.
		if (updateInfo != null) {
			// String.valueOf turns a null file into the attribute text null.
			root.addAttribute("file", String.valueOf(updateInfo.getFile()));
		}
		
		try {
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml="+reqXml);
			buf = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in consumeXml", e);
		}
		return buf;
	}
}
