package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

/**
 * 功能描述：用户设置响应协议定义
 */
public class PackageConfigurationUpdate$SnsMessageConfigurationUpdateResponse extends SnsMessageResp {
	private PackageConfigurationUpdate$ConfigurationUpdateResp resp = null;

	@Override
	public Object endDocument() {
		return resp;
	}

	@Override
	public void endElement(String qName, String value) {

	}

	@Override
	public void startDocument() {
		resp = new PackageConfigurationUpdate$ConfigurationUpdateResp();
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		// Only the root's header attributes are read, and any child elements are ignored.
		if (qName.equalsIgnoreCase("setup")) {
			getRespHeadValueByAttr(attributes, getSnsRespHead());
		} 
	}

}
