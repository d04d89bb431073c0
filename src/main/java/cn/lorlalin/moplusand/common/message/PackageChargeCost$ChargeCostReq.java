package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 购买请求对象
 */
public class PackageChargeCost$ChargeCostReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 3356783071758706854L;
	private int costId;
	/**
	 * If pid is left null, toBytes sends the text "null" for it.
	 */
	private String pid;
	private int shareType;
	private int toUserId;
	private byte type;
	private int userId;

	/**
	 * type defaults to 0, and every charge-cost request gets command id 3.
	 */
	public PackageChargeCost$ChargeCostReq() {
		type = 0;
		super.setCommandId(3);
	}

	public int getCostId() {
		return costId;
	}

	public String getPid() {
		return pid;
	}

	public int getShareType() {
		return shareType;
	}

	public int getToUserId() {
		return toUserId;
	}

	public byte getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	@Override
	public byte[] makeClientToServerData() {
		// Base setup runs first; the XML message is then kept through setSnsMessageReq before its
		// bytes are returned.
		super.makeClientToServerData();
		SnsMessageReq snsMessage = new PackageChargeCost$SnsMessageChargeCostRequest(this);
		setSnsMessageReq(snsMessage);
		return snsMessage.toBytes();
	}

	@Override
	public void makeServerToClientData(String data) {
		// Base handling runs before the decoder reads the XML reply into this request.
		super.makeServerToClientData(data);
		PackageChargeCost$SnsMessageChargeCostResponse response = new PackageChargeCost$SnsMessageChargeCostResponse();
		response.decoding(data, this);
	}

	public void setCostId(int costId) {
		this.costId = costId;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
