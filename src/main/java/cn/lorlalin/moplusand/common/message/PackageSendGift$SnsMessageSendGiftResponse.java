package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;

import org.xml.sax.Attributes;

/**
 * @ClassName: SnsMessageSendGiftResponse
 * @Description: reads the send-gift response and its ghistory entries.
 */
public class PackageSendGift$SnsMessageSendGiftResponse  extends SnsMessageResp {

	private GiftHistory giftHistory;
	private PackageSendGift$SendGiftResp sendGiftResp=null;
	@Override
	public Object endDocument()
	{
		return sendGiftResp;
	}

	@Override
	public void endElement(String eName,String eValue) {
		// A closing ghistory appends the current entry. Any other closing element sets a field on
		// that entry by name.
		if(eName.equalsIgnoreCase("ghistory")){
			sendGiftResp.getGiftHistoryList().add(giftHistory);
		}else{
			getGiftHistoryValueByAttr(eName,eValue,giftHistory);
		}
	}

	/**
	 * @return the sendGiftResp
	 */
	public PackageSendGift$SendGiftResp getSendGiftResp() {
		return sendGiftResp;
	}

	/**
	 * @param sendGiftResp the sendGiftResp to set
	 */
	public void setSendGiftResp(PackageSendGift$SendGiftResp sendGiftResp) {
		this.sendGiftResp = sendGiftResp;
	}

	@Override
	public void startDocument() {
		sendGiftResp=new PackageSendGift$SendGiftResp();

	}
	@Override
	public void startElement(String eName,Attributes attr) {
		if(eName.equalsIgnoreCase("send-gift")){
			getRespHeadValueByAttr(attr, getSnsRespHead());
			// pointvalue is read only when the head result is 1.
			if (getSnsRespHead().getResult()==1){
				sendGiftResp.setPointvalue(Integer.parseInt(attr.getValue("pointvalue")));
			}
		}else if(eName.equalsIgnoreCase("ghistory")){
			// A new object for each ghistory keeps the entries apart; reusing one would add the
			// same instance several times.
			giftHistory=new GiftHistory();
		}
	}

}
