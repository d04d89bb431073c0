package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

/**
 * 解析服务器返回的更新信息
 * 
 */
public class PackageUpdateInfo$SnsMessageUpdateInfoResponse extends SnsMessageResp {

	private PackageUpdateInfo$UpdateInfoResp updateInfoResp = null;

	@Override
	public Object endDocument() {
		// Returns null if startDocument never ran.
		return updateInfoResp;
	}

	@Override
	public void endElement(String qName, String value) {
		// This relies on startDocument having created updateInfoResp; otherwise setDesc throws
		// NullPointerException.
		if (qName.equalsIgnoreCase("desc")) {
			// 更新描述信息
			updateInfoResp.setDesc(value);
		}
	}

	public PackageUpdateInfo$UpdateInfoResp getUpdateInfoResp() {
		return updateInfoResp;
	}

	public void setUpdateInfoResp(PackageUpdateInfo$UpdateInfoResp updateInfoResp) {
		this.updateInfoResp = updateInfoResp;
	}

	@Override
	public void startDocument() {
		// A fresh response for each document, so a desc from an earlier parse never carries over.
		updateInfoResp = new PackageUpdateInfo$UpdateInfoResp();
	}

	@Override
	public void startElement(String qName, Attributes att) {
		if (qName.equalsIgnoreCase("client-update")) {
			// 响应头
			getRespHeadValueByAttr(att, this.getSnsRespHead());
		}
	}
}
