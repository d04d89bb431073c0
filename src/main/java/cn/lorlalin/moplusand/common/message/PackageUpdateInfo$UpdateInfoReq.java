package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 请求服务器的更新信息
 * 
 */
public class PackageUpdateInfo$UpdateInfoReq extends ReqHead implements Serializable {

	private static final long serialVersionUID = -6455408081727337166L;

	public PackageUpdateInfo$UpdateInfoReq() {
		this.setCommandId(76);
	}

	String file;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	@Override
	public byte[] makeClientToServerData() {
		super.makeClientToServerData();
		PackageUpdateInfo$SnsMessageUpdateInfoRequest request = new PackageUpdateInfo$SnsMessageUpdateInfoRequest(
				this);
		// The XML request is kept on this request, and its bytes become the body.
		this.setSnsMessageReq(request);
		return request.toBytes();
	}

	@Override
	public void makeServerToClientData(String ret) {
		super.makeServerToClientData(ret);
		// Each reply gets a new parser, so no state from an earlier reply carries over.
		new PackageUpdateInfo$SnsMessageUpdateInfoResponse().decoding(ret, this);
	}
}
