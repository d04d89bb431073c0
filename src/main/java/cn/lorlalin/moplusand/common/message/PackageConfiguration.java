/*
 * Requests the user's saved settings from the server with command 89 and turns the XML reply into
 * a ConfigSettings. ConfigurationReq builds an SnsMessageConfigurationRequest, which writes an
 * empty "getsetup" element carrying only the request head. SnsMessageConfigurationResponse parses
 * the reply: startDocument creates a fresh ConfigurationResp, and startElement reads the head from
 * the root's attributes and each switch from its "off" attribute. endElement stores the
 * do-not-disturb "from" and "to" text, and endDocument returns the filled result.
 * PackageConfiguration holds the request behind the generic getReq/setReq pair.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.ConfigSettings;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * 功能说明：
 * 加载用户设置包的定义
 */
public class PackageConfiguration extends PackageBase{
	private static final long serialVersionUID = 5715878223216600418L;

	ConfigurationReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// Any Req other than a ConfigurationReq fails this cast with
		// ClassCastException.
		this.req = (ConfigurationReq)req;
	}

	/**
	 * 功能描述：用户设置请求定义
	 */
	public static class ConfigurationReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = -4307545536060350639L;

		public ConfigurationReq() {
			// The constructor sets command id 89, so every instance carries it before any
			// serialization.
			super.setCommandId(89);
		}
		
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			// The built message is stored with setSnsMessageReq before its bytes are returned, so
			// the request keeps a reference to what was sent.
			SnsMessageConfigurationRequest reqMessage = new SnsMessageConfigurationRequest(this);
			setSnsMessageReq(reqMessage);
			return reqMessage.toBytes();
		}
		
		@Override
		public void makeServerToClientData(String xmlStr) {
			super.makeServerToClientData(xmlStr);
			// Each call uses a new parser, so no parse state is shared between replies; decoding
			// is given this request along with the XML text.
			SnsMessageConfigurationResponse respMessage = new SnsMessageConfigurationResponse();
			respMessage.decoding(xmlStr, this);
		}
	}

	/**
	 * 功能描述：用户设置响应定义
	 */
	public static class ConfigurationResp implements Serializable{
		private static final long serialVersionUID = -3147051789305440701L;
		
		private ConfigSettings cfg = new ConfigSettings();//用户设置
		
		public ConfigSettings getCfg() {
			return cfg;
		}
	}

	/**
	 * 功能描述：用户设置请求协议定义<br>
	 * 请求示例：<br>
	 * 	<getsetup></getsetup><br>
	 */
	public static class SnsMessageConfigurationRequest extends SnsMessageReq {
		ConfigurationReq cfg = null;

		public SnsMessageConfigurationRequest(ConfigurationReq cfg) {
			this.cfg = cfg;
		}

		@Override
		public byte[] toBytes() {
			// The empty array is what the caller gets if UTF-8 encoding fails.
			byte[] reqBytes = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element node = document.addElement("getsetup");
			
			// Only the head is written into the element, giving a childless "getsetup" element as
			// in the request sample.
			this.getSnsReqHead().headToXml(node);
			
			try {
				// asXML on the element, not the document, leaves out any XML declaration.
				String reqXml = node.asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				reqBytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.logError("catch excption in chattempl3Xml", e);
			}
			return reqBytes;
		}
	}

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
	public static class SnsMessageConfigurationResponse extends SnsMessageResp {
		private ConfigurationResp resp = null;

		/**
		 * Every element other than "from" and "to" must have an "off" attribute: it is parsed as
		 * an int and narrowed to a byte, so off="1" gives 1. A missing attribute makes
		 * Integer.parseInt throw NumberFormatException, and an unknown tag name is parsed but sets
		 * nothing.
		 */
		private void getRespConfigValueByAttr(String qName, Attributes attributes) {
			// "from" and "to" carry text, not an "off" attribute; they are read in endElement
			if(!qName.equalsIgnoreCase("from") && !qName.equalsIgnoreCase("to")){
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
				// Null text, as from an empty <from/>, is stored as an empty string so later reads
				// never see null.
				resp.getCfg().setFrom(value==null?"":value);
			}else if(qName.equalsIgnoreCase("to")){
				resp.getCfg().setTo(value==null?"":value);
			}
		}

		@Override
		public void startDocument() {
			// A new ConfigurationResp per document stops values from an earlier reply leaking in;
			// the element callbacks rely on it existing.
			resp = new ConfigurationResp();
		}

		@Override
		public void startElement(String qName, Attributes attributes) {
			// The root element carries the response head attributes, and every other start tag is
			// treated as a switch or a time.
			if (qName.equalsIgnoreCase("getsetup")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			} else {
				getRespConfigValueByAttr(qName, attributes);
			}
		}

	}
}
