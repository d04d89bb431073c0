package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 充值信息列表请求对象
 */
public class PackageChargeInfoList$ChargeInfoListReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -9088303869439786191L;

	/**
	 * Command id 4. The request has no fields of its own beyond the head.
	 */
	public PackageChargeInfoList$ChargeInfoListReq() {
		super.setCommandId(4);
	}

	@Override
	public byte[] makeClientToServerData() {
		// Base setup runs first; the XML message is then kept through setSnsMessageReq before its
		// bytes are returned.
		super.makeClientToServerData();
		SnsMessageReq snsMessage = new PackageChargeInfoList$SnsMessageChargeInfoListRequest(this);
		setSnsMessageReq(snsMessage);
		return snsMessage.toBytes();
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		PackageChargeInfoList$SnsMessageChargeInfoListResponse response = new PackageChargeInfoList$SnsMessageChargeInfoListResponse();
		response.decoding(data, this);
	}
}
