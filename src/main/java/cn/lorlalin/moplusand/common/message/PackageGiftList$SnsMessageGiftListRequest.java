package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackageGiftList$SnsMessageGiftListRequest extends SnsMessageReq {

	/**
	 * This default instance is always replaced by the constructor argument.
	 */
	private PackageGiftList$GiftListReq giftListReq = new PackageGiftList$GiftListReq();
	
	public PackageGiftList$SnsMessageGiftListRequest(PackageGiftList$GiftListReq giftListReq)
	{
		this.giftListReq = giftListReq;
	}

	/**
	 * @return the giftListReq
	 */
	public PackageGiftList$GiftListReq getGiftListReq() {
		return giftListReq;
	}

	/**
	 * @param giftListReq the giftListReq to set
	 */
	public void setGiftListReq(PackageGiftList$GiftListReq giftListReq) {
		this.giftListReq = giftListReq;
	}

	@Override
	public byte[] toBytes() {
		// Stays zero-length if UTF-8 encoding fails, so callers never get null.
		byte[] buffer = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("gift-list");
		getSnsReqHead().headToXml(root);
		// A null timestamp is sent as an empty attribute, timestamp="".
		root.addAttribute("timestamp", giftListReq.getTimestamp() == null ? "" : giftListReq.getTimestamp());
		try {
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml="+reqXml);
			buffer = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in giftlistXml", e);
		}
		return buffer;
	}


}
