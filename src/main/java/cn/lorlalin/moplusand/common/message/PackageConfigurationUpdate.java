/*
 * Sends the user's changed settings to the server with command 91 and reads back only the reply
 * head. ConfigurationUpdateReq holds the new settings, set through setCfg, plus a previous copy.
 * makeClientToServerData wraps the request in SnsMessageConfigurationUpdateRequest, whose toBytes
 * writes a "setup" element with the head, six switch flags and the do-not-disturb times.
 * SnsMessageConfigurationUpdateResponse takes only the head from the root "setup" element and
 * returns an empty ConfigurationUpdateResp. setCfg must be called before serialization, because
 * toBytes reads every field from that settings object.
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
 * 修改用户设置包
 */
public class PackageConfigurationUpdate extends PackageBase{
	private static final long serialVersionUID = -3464535272753069048L;

	ConfigurationUpdateReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// Only a ConfigurationUpdateReq is accepted; any other Req
		// fails the cast.
		this.req = (ConfigurationUpdateReq)req;
	}

	/**
	 * 功能描述：用户设置请求定义
	 */
	public static class ConfigurationUpdateReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = -4307545536060350639L;
		/**
		 * New settings to send; toBytes dereferences this without a null check, so a null value
		 * fails with NullPointerException.
		 */
		private ConfigSettings cfg = null;
		private ConfigSettings oldCfg = null;
		public ConfigurationUpdateReq() {
			// Command id 91 is set at construction, so every instance carries it before being
			// sent.
			super.setCommandId(91);
		}
		public ConfigSettings getCfg() {
			return cfg;
		}
		public ConfigSettings getOldCfg() {
			return oldCfg;
		}
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			// The message is stored with setSnsMessageReq before being serialized, keeping it
			// reachable from the request.
			SnsMessageConfigurationUpdateRequest reqMessage = new SnsMessageConfigurationUpdateRequest(this);
			setSnsMessageReq(reqMessage);
			return reqMessage.toBytes();
		}

		@Override
		public void makeServerToClientData(String xmlStr) {
			super.makeServerToClientData(xmlStr);
			SnsMessageConfigurationUpdateResponse respMessage = new SnsMessageConfigurationUpdateResponse();
			respMessage.decoding(xmlStr, this);
		}
		
		public void setCfg(ConfigSettings cfg) {
			this.cfg = cfg;
		}
		
		public void setOldCfg(ConfigSettings oldCfg) {
			this.oldCfg = oldCfg;
		}
	}

	/**
	 * 功能描述：用户设置响应定义
	 */
	public static class ConfigurationUpdateResp implements Serializable{
		private static final long serialVersionUID = -3147051789305440701L;
	}

	/**
	 * 功能描述：用户设置请求协议定义<br>
	 * 请求示例：<br>
	 * 	<setup><br>
	 * 		<phsw off="0"/><br>
	 * 		<gpssw off="0"/><br>
	 * 		<txsw off="0"/><br>
	 * 		<dndsw off="0"><br>
	 * 			<from>20:45</from>
	 * 			<to>23:00</to>
	 * 		</dndsw><br>
	 * 		<sdsw off="0"/><br>
	 * 		<sksw off="1"/><br>
	 * 	</setup><br>
	 */
	public static class SnsMessageConfigurationUpdateRequest extends SnsMessageReq {
		private ConfigurationUpdateReq cfg = null;

		public SnsMessageConfigurationUpdateRequest(ConfigurationUpdateReq cfg) {
			this.cfg = cfg;
		}

		@Override
		public byte[] toBytes() {
			// This empty array is returned if UTF-8 encoding fails.
			byte[] reqBytes = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element node = document.addElement("setup");
			
			this.getSnsReqHead().headToXml(node);

			// Each switch value is written as its number in an "off" attribute, so a byte of 1
			// becomes off="1"; the element order matches the protocol sample.
			node.addElement("phsw").addAttribute("off", String.valueOf(cfg.getCfg().getPhsw()));
			node.addElement("gpssw").addAttribute("off", String.valueOf(cfg.getCfg().getGpssw()));
			node.addElement("txsw").addAttribute("off", String.valueOf(cfg.getCfg().getTxsw()));
			Element dndsw = node.addElement("dndsw");
			Element dndfrom = null;
			Element dndto = null;
			// Unlike the other switches, dndsw holds both its off flag and the nested from/to
			// children.
			dndsw.addAttribute("off", String.valueOf(cfg.getCfg().getDndsw()));
			
			// A null time is written as empty text, so the "from" element is always present.
			String dndfromStr = (cfg.getCfg().getFrom()!=null)?cfg.getCfg().getFrom():"";
			dndfrom = dndsw.addElement("from");
			dndfrom.setText(dndfromStr);
			
			// The same null-to-empty rule applies to the "to" time.
			String dndtoStr = (cfg.getCfg().getTo()!=null)?cfg.getCfg().getTo():"";
			dndto = dndsw.addElement("to");
			dndto.setText(dndtoStr);
			
			node.addElement("sdsw").addAttribute("off", String.valueOf(cfg.getCfg().getSdsw()));
			node.addElement("sksw").addAttribute("off", String.valueOf(cfg.getCfg().getSksw()));
			
			try {
				// Only the "setup" element is serialized, without an XML declaration, and it is
				// logged before encoding.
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
	 * 功能描述：用户设置响应协议定义
	 */
	public static class SnsMessageConfigurationUpdateResponse extends SnsMessageResp {
		/**
		 * ConfigurationUpdateResp has no fields, so the returned object carries no settings.
		 */
		private ConfigurationUpdateResp resp = null;

		@Override
		public Object endDocument() {
			return resp;
		}

		/**
		 * The reply has no element text that needs reading, so nothing is done here.
		 */
		@Override
		public void endElement(String qName, String value) {

		}

		@Override
		public void startDocument() {
			resp = new ConfigurationUpdateResp();
		}

		@Override
		public void startElement(String qName, Attributes attributes) {
			// Only the root "setup" element is read, for the head attributes; all child elements
			// are ignored.
			if (qName.equalsIgnoreCase("setup")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			} 
		}

	}
}
