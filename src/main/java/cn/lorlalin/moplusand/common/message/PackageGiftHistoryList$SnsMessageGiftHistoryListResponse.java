package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Event handler: startDocument must run first, because the other callbacks use the response it
 * creates.
 */
public class PackageGiftHistoryList$SnsMessageGiftHistoryListResponse extends SnsMessageResp {
	
	private GiftHistory giftHistorys; 
	private PackageGiftHistoryList$GiftHistoryListResp giftHistoryListResp = null;

	@Override
	public Object endDocument() {
		return giftHistoryListResp;
	}

	@Override
	public void endElement(String localName, String value) {
			// A closing ghistory tag appends the entry created at its start tag; every other
			// closing tag sets a field on that entry.
			if((localName.equalsIgnoreCase("ghistory"))){
				if (giftHistoryListResp.getGiftHistoryList() == null) {
					giftHistoryListResp.setGiftHistoryList(new ArrayList());
				}
				giftHistoryListResp.getGiftHistoryList().add(giftHistorys);
			}else {
				getGiftHistoryValueByAttr(localName, value, giftHistorys);
			}
	}

	public PackageGiftHistoryList$GiftHistoryListResp getGiftHistoryListResp() {
		return giftHistoryListResp;
	}

	@Override
	public void startDocument() {
		giftHistoryListResp = new PackageGiftHistoryList$GiftHistoryListResp();
	}

	@Override
	public void startElement(String localName, Attributes attrs) {
		if ((localName.equalsIgnoreCase("gift-history"))) {
			getRespHeadValueByAttr(attrs, getSnsRespHead());
			// Attributes are read only when the head result is 1. Then userid and count must be
			// present and numeric, or parsing throws.
			if (getSnsRespHead().getResult() == 1) {
				// A missing type becomes 0.
				giftHistoryListResp.setType(attrs.getValue("type") == null  ? (byte) 0 : Byte.parseByte(attrs.getValue("type")));
				giftHistoryListResp.setUserId(Integer.parseInt(attrs.getValue("userid")));
				giftHistoryListResp.setTimestamp(attrs.getValue("timestamp"));
				giftHistoryListResp.setCount(Integer.parseInt(attrs.getValue("count")));
			}
		} else if (localName.equalsIgnoreCase("ghistory")) {
			giftHistorys = new GiftHistory();
		} 
	}
}
