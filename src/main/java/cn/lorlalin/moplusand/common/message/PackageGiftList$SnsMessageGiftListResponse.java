package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import org.xml.sax.Attributes;

public class PackageGiftList$SnsMessageGiftListResponse extends SnsMessageResp {
	
	private PackageGiftList$GiftListResp giftListResp = null;

	private GiftInfo giftInfo = null;

	public PackageGiftList$GiftListResp getGiftListResp() {
		return giftListResp;
	}

	public void setGiftListResp(PackageGiftList$GiftListResp giftListResp) {
		this.giftListResp = giftListResp;
	}

	@Override
	public Object endDocument() {
		return giftListResp;
	}

	@Override
	public void endElement(String localName, String value) {

		// A closing gift tag appends the GiftInfo created at its start tag; any other closing tag
		// sets a field on it.
		if((localName.equalsIgnoreCase("gift"))){
			giftListResp.getGiftInfoList().add(giftInfo);
		}else {
			getGiftInfoValueByAttr(localName, value, giftInfo);
		}
	}

	private void getGiftInfoValueByAttr(String localName, String value, GiftInfo giftInfo) {
		// Null values are skipped. giftid and pointvalue fall back to 0 when
		// ProtocolLogger.hasText rejects the value. resourceid, score and glamour must be numeric,
		// or parseInt throws.
		if (value != null){
			if ((localName.equalsIgnoreCase("giftid"))) {
				giftInfo.setGiftId(ProtocolLogger.hasText(value) ? Integer.parseInt(value)  : 0);
			}else if((localName.equalsIgnoreCase("giftname"))){
				giftInfo.setGiftName(value);
			}else if((localName.equalsIgnoreCase("pointvalue"))){
				giftInfo.setPointValue(ProtocolLogger.hasText(value) ? Integer.parseInt(value) : 0);
			}else if ((localName.equalsIgnoreCase("desc"))) {
				giftInfo.setDesc(value);
			}else if ((localName.equalsIgnoreCase("sendtip"))) {
				giftInfo.setSendtip(value);
			}else if ((localName.equalsIgnoreCase("recvtip"))) {
				giftInfo.setRecvtip(value);
			}else if ((localName.equalsIgnoreCase("resourceid"))) {
				giftInfo.setResourceid(Integer.parseInt(value));
			}else if ((localName.equalsIgnoreCase("score"))) {
				giftInfo.setScore(Integer.parseInt(value));
			}else if ((localName.equalsIgnoreCase("glamour"))) {
				giftInfo.setGlamour(Integer.parseInt(value));
			}
		}

	}




	@Override
	public void startDocument() {
		giftListResp = new PackageGiftList$GiftListResp();
	}

	@Override
	public void startElement(String localName, Attributes attrs) {
		if ((localName.equalsIgnoreCase("gift-list"))) {
			getRespHeadValueByAttr(attrs, getSnsRespHead());
			// Timestamp and count are read only when the head result is 1; a missing count then
			// throws.
			if (getSnsRespHead().getResult() == 1) {
				giftListResp.setTimestamp(attrs.getValue("timestamp"));
				giftListResp.setCount(Integer.parseInt(attrs.getValue("count")));
			}
		}
		// gift-list and gift never both match, so leaving out the else changes nothing.
		if (localName.equalsIgnoreCase("gift")) {
			giftInfo = new GiftInfo();
		} 
	}
}
