package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * @ClassName: SendGiftReq
 */
public class PackageSendGift$SendGiftReq extends ReqHead implements Serializable{
	
	private static final long serialVersionUID = -4775001096025113504L;
	
	private int receiverid;//送给谁

	private int sendUserId;//谁送的

	private int giftId;// 送给他（她）的礼物编号

	private byte status;//礼物状态

	/**
	 * A null booktime is sent as an empty element.
	 */
	private String booktime;//送出时间

	/**
	 * 要送的礼物的唯一编号。可选项。
	 */
	private String resId;

	

	public PackageSendGift$SendGiftReq(){
		setCommandId(24);
	}
	
	

	public String getBooktime() {
		return booktime;
	}



	public int getGiftId() {
		return giftId;
	}



	public int getReceiverid() {
		return receiverid;
	}
	
	/**
	 * @return the resId
	 */
	public String getResId() {
		return resId;
	}

	public int getSendUserId() {
		return sendUserId;
	}


	public byte getStatus() {
		return status;
	}
	

	
	@Override
	public byte[] makeClientToServerData() {
		// The superclass step runs first. The built XML request is then registered and its bytes
		// are returned.
		super.makeClientToServerData();
		PackageSendGift$SnsMessageSendGiftRequest request = new PackageSendGift$SnsMessageSendGiftRequest(this);
		setSnsMessageReq(request);
		return request.toBytes();
	}
	@Override
	public void makeServerToClientData(String body) {
		super.makeServerToClientData(body);
		// A new parser is made for each call, so no state is kept from earlier responses.
		new PackageSendGift$SnsMessageSendGiftResponse().decoding(body, this);
	}

	public void setBooktime(String booktime) {
		this.booktime = booktime;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setReceiverid(int receiverid) {
		this.receiverid = receiverid;
	}

	/**
	 * @param resId the resId to set
	 */
	public void setResId(String resId) {
		// resId is optional and is sent as the uucid element only when it is not null.
		this.resId = resId;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
}
