package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * @ClassName: SnsMessageSendGiftRequest
 * @Description: builds the send-gift request XML.
 */
public class PackageSendGift$SnsMessageSendGiftRequest  extends SnsMessageReq {
	private PackageSendGift$SendGiftReq sendGiftReq = null;
	public PackageSendGift$SnsMessageSendGiftRequest(PackageSendGift$SendGiftReq req){
		sendGiftReq = req;
	}

	/**
	 * @return the sendGiftReq
	 */
	public PackageSendGift$SendGiftReq getSendGiftReq() {
		return sendGiftReq;
	}

	/**
	 * @param sendGiftReq the sendGiftReq to set
	 */
	public void setSendGiftReq(PackageSendGift$SendGiftReq sendGiftReq) {
		this.sendGiftReq = sendGiftReq;
	}



	@Override
	public byte[] toBytes() {
		byte[] bytes = {};

		Document document = DocumentHelper.createDocument();
		Element requestEle = document.addElement("send-gift");
		getSnsReqHead().headToXml(requestEle);
		// With a null request, only the element and its head are written.
		if(sendGiftReq!=null){
			((Element) requestEle.addElement("receiverid")).setText(String.valueOf(sendGiftReq.getReceiverid()));
			((Element) requestEle.addElement("giftid")).setText(String.valueOf(sendGiftReq.getGiftId()));
			((Element) requestEle.addElement("booktime")).setText(String.valueOf(sendGiftReq.getBooktime()!=null?sendGiftReq.getBooktime():""));
			((Element) requestEle.addElement("status")).setText(String.valueOf(sendGiftReq.getStatus()));
			// uucid is added only when resId is set. booktime is always sent, and is empty when
			// null.
			if(sendGiftReq.getResId()!=null) requestEle.addElement("uucid").setText(sendGiftReq.getResId());
		}
		try {
			String reqXml = requestEle.asXML();
			ProtocolLogger.log("reqXml=" + reqXml);
			// Every Java platform supports UTF-8, so the empty-array fallback is not expected.
			bytes = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.logError("catch excption in sendgiftXml", e);
		}
		return bytes;
	}


}
