package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Writes a GiftHistoryListReq as a gift-history XML element, with the request head attributes
 * added first.
 */
public class PackageGiftHistoryList$SnsMessageGiftHistoryListRequest extends SnsMessageReq {

	private PackageGiftHistoryList$GiftHistoryListReq giftHistoryListReq;
	

	/**
	 * giftHistoryListReq must be non-null before toBytes runs, which reads it without a check.
	 */
	public PackageGiftHistoryList$SnsMessageGiftHistoryListRequest(PackageGiftHistoryList$GiftHistoryListReq giftHistoryListReq)
	{
		this.giftHistoryListReq = giftHistoryListReq;
	}

	/**
	 * @return the giftHistoryListReq
	 */
	public PackageGiftHistoryList$GiftHistoryListReq getGiftHistoryListReq() {
		return giftHistoryListReq;
	}

	/**
	 * @param giftHistoryListReq the giftHistoryListReq to set
	 */
	public void setGiftHistoryListReq(
                PackageGiftHistoryList$GiftHistoryListReq giftHistoryListReq) {
		this.giftHistoryListReq = giftHistoryListReq;
	}

	@Override
	public byte[] toBytes() {
		// Stays zero-length if UTF-8 encoding fails, so callers get an empty array, never null.
		byte[] buffer = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("gift-history");
		getSnsReqHead().headToXml(root);
		root.addAttribute("type", String.valueOf(giftHistoryListReq.getType()));
		root.addAttribute("userid", String.valueOf(giftHistoryListReq.getUserId()));
		// A null timestamp is sent as an empty attribute, timestamp="".
		root.addAttribute("timestamp", giftHistoryListReq.getTimestamp() == null ? "" : giftHistoryListReq.getTimestamp());
		try {
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml="+reqXml);
			buffer = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.error("catch excption in giftHistorylistXml", e);
		}
		return buffer;
	}
	

}
