package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Serialises a SendMessageReq as a "message" XML document encoded in UTF-8.
 */
public class PackageSendMessage$SnsMessageSendMessageRequest extends SnsMessageReq{
	private PackageSendMessage$SendMessageReq sendMessageReq;
	
	public PackageSendMessage$SnsMessageSendMessageRequest(PackageSendMessage$SendMessageReq sendMessageReq) {
		super();
		this.sendMessageReq = sendMessageReq;
	}
	
	public PackageSendMessage$SendMessageReq getSendMessageReq() {
		return sendMessageReq;
	}

	@Override
	public byte[] toBytes() {
		byte[] data = new byte[0];
		String reqXml = null;
		Element root = DocumentHelper.createDocument().addElement("message");
		// The head is written under the root before any body element.
		getSnsReqHead().headToXml(root);//message->head
		// With a null request, only the head is sent.
		if(sendMessageReq != null) {
			root.addElement("receiverid").setText(String.valueOf(sendMessageReq.getReceiverid()));
			root.addElement("msgtype").setText(String.valueOf(sendMessageReq.getMsgtype()));
			// content and booktime are always present and are written empty when null. The two URL
			// elements below are left out entirely when null.
			root.addElement("content").setText(sendMessageReq.getContent()!=null?sendMessageReq.getContent():"");
			root.addElement("booktime").setText(sendMessageReq.getBooktime()!=null?sendMessageReq.getBooktime():"");
			if(sendMessageReq.getResUrl() != null){
				root.addElement("download_url").setText(sendMessageReq.getResUrl());
			}
			if(sendMessageReq.getThumbUrl() != null){
				root.addElement("thumbnails_url").setText(sendMessageReq.getThumbUrl());
			}
		}
		
		try {
            reqXml = root.asXML();
            ProtocolLogger.debug("reqXml="+reqXml);
            // UTF-8 is always supported by Java, so the catch should not run. If it did, the empty
            // array from above is returned.
            data = reqXml.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        	ProtocolLogger.error("catch excption in sendmessageXml", e);
        }
        
		return data;
	}

	
	
}
