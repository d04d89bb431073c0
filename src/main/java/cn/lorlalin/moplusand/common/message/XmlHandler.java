/*
 * Adapts SAX parsing events to one SnsMessageResp. It buffers character data, passes element
 * starts and ends to the message by local name, and triggers the message's startDocument just
 * before the first element. At document end it hands the message and its endDocument result to the
 * request.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XmlHandler extends DefaultHandler {
	/**
	 * The buffer is cleared at every start tag but not at end tags, so for <a>x<b>y</b>z</a> the
	 * end of b gets "y" and the end of a gets "yz".
	 */
	private StringBuffer charactersStr = new StringBuffer();

	private SnsMessageResp snsMessage = null;
	private ReqHead req = null;
	/**
	 * Set by SAX's startDocument and cleared at the first element, so the message's startDocument
	 * runs once per parse, just before its first startElement.
	 */
	private boolean isStarParse = false;
	final SnsMessageResp owner;

	public XmlHandler(SnsMessageResp owner, SnsMessageResp snsMessage,
			ReqHead req) {
		super();
		this.owner = owner;
		this.snsMessage = snsMessage;
		this.req = req;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		charactersStr.append(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		// With no message, the request gets no callback from this method.
		if (snsMessage != null) {
			Object obj = snsMessage.endDocument();
			ProtocolLogger.log("parse success id " + req.getSeqID()
					+ "req.class " + req.getClass());
			req.makeAsynServerToClientData(snsMessage, obj);
		} 
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String str = charactersStr.toString();
		// 对结尾进行处理
		if (snsMessage != null) {
			snsMessage.endElement(localName, str);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		isStarParse = true;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		charactersStr.delete(0, charactersStr.length());
		// 对开头进行处理
		if (isStarParse) {
			if (snsMessage != null) {
				snsMessage.startDocument();
			}
			isStarParse = false;
		}
		if (snsMessage != null) {
			snsMessage.startElement(localName, attributes);
		} else {
			ProtocolLogger.log("snsMessage no regedit ");
		}
	}

}
