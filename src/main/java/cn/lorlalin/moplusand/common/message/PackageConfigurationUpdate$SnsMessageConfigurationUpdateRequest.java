package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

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
public class PackageConfigurationUpdate$SnsMessageConfigurationUpdateRequest extends SnsMessageReq {
	/**
	 * toBytes calls getCfg() on this for every switch, so both it and its cfg must be non-null.
	 */
	private PackageConfigurationUpdate$ConfigurationUpdateReq cfg = null;

	public PackageConfigurationUpdate$SnsMessageConfigurationUpdateRequest(PackageConfigurationUpdate$ConfigurationUpdateReq cfg) {
		this.cfg = cfg;
	}

	@Override
	public byte[] toBytes() {
		// Stays empty if UTF-8 encoding fails, so callers get zero bytes rather than null.
		byte[] reqBytes = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element node = document.addElement("setup");
		
		this.getSnsReqHead().headToXml(node);

		// Each switch is sent as its number in decimal text, so 1 becomes off="1".
		node.addElement("phsw").addAttribute("off", String.valueOf(cfg.getCfg().getPhsw()));
		node.addElement("gpssw").addAttribute("off", String.valueOf(cfg.getCfg().getGpssw()));
		node.addElement("txsw").addAttribute("off", String.valueOf(cfg.getCfg().getTxsw()));
		Element dndsw = node.addElement("dndsw");
		Element dndfrom = null;
		Element dndto = null;
		dndsw.addAttribute("off", String.valueOf(cfg.getCfg().getDndsw()));
		
		// A null start time is sent as an empty from element, so dndsw always has both from and to
		// children.
		String dndfromStr = (cfg.getCfg().getFrom()!=null)?cfg.getCfg().getFrom():"";
		dndfrom = dndsw.addElement("from");
		dndfrom.setText(dndfromStr);
		
		// A null end time is handled the same way, becoming an empty to element.
		String dndtoStr = (cfg.getCfg().getTo()!=null)?cfg.getCfg().getTo():"";
		dndto = dndsw.addElement("to");
		dndto.setText(dndtoStr);
		
		// Element order follows the protocol example above, with sdsw and sksw after dndsw.
		node.addElement("sdsw").addAttribute("off", String.valueOf(cfg.getCfg().getSdsw()));
		node.addElement("sksw").addAttribute("off", String.valueOf(cfg.getCfg().getSksw()));
		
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
