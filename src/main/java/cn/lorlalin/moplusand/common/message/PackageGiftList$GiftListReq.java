package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageGiftList$GiftListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 5877227406532722356L;
	
	private String timestamp;
	
	public PackageGiftList$GiftListReq()
	{
		// Command id 10 identifies this request.
		setCommandId(10);
	}
	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	@Override
	public byte[] makeClientToServerData() {
	    super.makeClientToServerData();
		// The wrapper is kept through setSnsMessageReq and also produces the returned bytes.
		PackageGiftList$SnsMessageGiftListRequest request = new PackageGiftList$SnsMessageGiftListRequest(this);
		setSnsMessageReq(request);
		return request.toBytes();
	}
	@Override
	public void makeServerToClientData(String resp) {
	    super.makeServerToClientData(resp);
		PackageGiftList$SnsMessageGiftListResponse snsMessageResp = new PackageGiftList$SnsMessageGiftListResponse();
		// The handler receives this request; nothing is returned from here.
		snsMessageResp.decoding(resp, this);
	}
}
