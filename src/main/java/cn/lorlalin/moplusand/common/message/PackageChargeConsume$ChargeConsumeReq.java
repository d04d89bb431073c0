package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 积分消费请求对象
 */
public class PackageChargeConsume$ChargeConsumeReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -5516323526146391044L;
	private String Path;
	private int consumeValue;

	/**
	 * Path starts empty rather than null, and every charge-consume request gets command id 2.
	 */
	public PackageChargeConsume$ChargeConsumeReq() {
		Path = "";
		super.setCommandId(2);
	}

	public int getConsumeValue() {
		return consumeValue;
	}

	public String getPath() {
		return Path;
	}

	@Override
	public byte[] makeClientToServerData() {
		// Base setup runs first; the XML message is then kept through setSnsMessageReq before its
		// bytes are returned.
		super.makeClientToServerData();
		SnsMessageReq snsMessage = new PackageChargeConsume$SnsMessageChargeConsumeRequest(this);
		setSnsMessageReq(snsMessage);
		return snsMessage.toBytes();
	}

	@Override
	public void makeServerToClientData(String data) {
		// Base handling runs before the decoder reads the XML reply into this request.
		super.makeServerToClientData(data);
		PackageChargeConsume$SnsMessageChargeConsumeResponse response = new PackageChargeConsume$SnsMessageChargeConsumeResponse();
		response.decoding(data, this);
	}

	public void setConsumeValue(int consumeValue) {
		this.consumeValue = consumeValue;
	}

	public void setPath(String path) {
		Path = path;
	}
}
