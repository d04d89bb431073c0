package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

/**
 * 功能描述：用户设置响应协议定义<br>
 * 协议示例：<br>
 * 	<getsetup><br>
 * 		<phsw off="0"/><br>
 * 		<gpssw off="0"/><br>
 * 		<txsw off="0"/><br>
 * 		<dndsw off="0"><br>
 * 			<from>20:45</from>
 * 			<to>23:00</to>
 * 		</dndsw><br>
 * 		<sdsw off="0"/><br>
 * 		<sksw off="1"/><br>
 * 	</getsetup><br>
 */
public class PackageConfiguration$SnsMessageConfigurationResponse extends SnsMessageResp {
	private PackageConfiguration$ConfigurationResp resp = null;

	/**
	 * Maps each switch element's off attribute onto the matching ConfigSettings field. Unknown
	 * element names are parsed but not stored.
	 */
	private void getRespConfigValueByAttr(String qName, Attributes attributes) {
		// "from" and "to" carry text, not an "off" attribute; they are read in endElement
		if(!qName.equalsIgnoreCase("from") && !qName.equalsIgnoreCase("to")){
			// Any element other than from and to needs a numeric off attribute, or parseInt
			// throws. Values wrap in the byte cast, so 200 becomes -56.
			byte off = (byte)Integer.parseInt(attributes.getValue("off"));
			if (qName.equalsIgnoreCase("phsw")) {
				resp.getCfg().setPhsw(off);
			} else if (qName.equalsIgnoreCase("gpssw")) {
				resp.getCfg().setGpssw(off);
			} else if (qName.equalsIgnoreCase("txsw")) {
				resp.getCfg().setTxsw(off);
			} else if (qName.equalsIgnoreCase("dndsw")) {
				resp.getCfg().setDndsw(off);
			} else if (qName.equalsIgnoreCase("sdsw")) {
				resp.getCfg().setSdsw(off);
			} else if (qName.equalsIgnoreCase("sksw")) {
				resp.getCfg().setSksw(off);
			}
		}
	}

	@Override
	public Object endDocument() {
		return resp;
	}

	@Override
	public void endElement(String qName, String value) {
		if(qName.equalsIgnoreCase("from")){
			// A from or to with no text is stored as an empty string, never null.
			resp.getCfg().setFrom(value==null?"":value);
		}else if(qName.equalsIgnoreCase("to")){
			resp.getCfg().setTo(value==null?"":value);
		}
	}

	@Override
	public void startDocument() {
		// Each document gets a fresh response, so values never carry over from an earlier decode.
		resp = new PackageConfiguration$ConfigurationResp();
	}

	@Override
	public void startElement(String qName, Attributes attributes) {
		// Root attributes fill the response head, and every child element is treated as a setting.
		if (qName.equalsIgnoreCase("getsetup")) {
			getRespHeadValueByAttr(attributes, getSnsRespHead());
		} else {
			getRespConfigValueByAttr(qName, attributes);
		}
	}

}
