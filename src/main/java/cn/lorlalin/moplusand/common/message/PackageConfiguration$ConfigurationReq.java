package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 功能描述：用户设置请求定义
 */
public class PackageConfiguration$ConfigurationReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -4307545536060350639L;

	public PackageConfiguration$ConfigurationReq() {
		// Command id 89 marks the load-settings request; the update request uses 91.
		super.setCommandId(89);
	}
	
	@Override
	public byte[] makeClientToServerData() {
		super.makeClientToServerData();
		// This request has no fields of its own, so the message carries only the header.
		PackageConfiguration$SnsMessageConfigurationRequest reqMessage = new PackageConfiguration$SnsMessageConfigurationRequest(this);
		setSnsMessageReq(reqMessage);
		return reqMessage.toBytes();
	}
	
	@Override
	public void makeServerToClientData(String xmlStr) {
		super.makeServerToClientData(xmlStr);
		PackageConfiguration$SnsMessageConfigurationResponse respMessage = new PackageConfiguration$SnsMessageConfigurationResponse();
		respMessage.decoding(xmlStr, this);
	}
}
