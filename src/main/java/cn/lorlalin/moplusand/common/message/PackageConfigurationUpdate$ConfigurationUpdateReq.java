package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.ConfigSettings;

import java.io.Serializable;

/**
 * 功能描述：用户设置请求定义
 */
public class PackageConfigurationUpdate$ConfigurationUpdateReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -4307545536060350639L;
	/**
	 * Must be set before makeClientToServerData, because the request body reads every switch from
	 * it.
	 */
	private ConfigSettings cfg = null;
	private ConfigSettings oldCfg = null;
	public PackageConfigurationUpdate$ConfigurationUpdateReq() {
		// Command id 91 marks a settings update, distinct from load's 89.
		super.setCommandId(91);
	}
	public ConfigSettings getCfg() {
		return cfg;
	}
	public ConfigSettings getOldCfg() {
		return oldCfg;
	}
	@Override
	public byte[] makeClientToServerData() {
		super.makeClientToServerData();
		PackageConfigurationUpdate$SnsMessageConfigurationUpdateRequest reqMessage = new PackageConfigurationUpdate$SnsMessageConfigurationUpdateRequest(this);
		setSnsMessageReq(reqMessage);
		return reqMessage.toBytes();
	}

	@Override
	public void makeServerToClientData(String xmlStr) {
		super.makeServerToClientData(xmlStr);
		// The reply carries nothing beyond its header, so decoding fills only the response head.
		PackageConfigurationUpdate$SnsMessageConfigurationUpdateResponse respMessage = new PackageConfigurationUpdate$SnsMessageConfigurationUpdateResponse();
		respMessage.decoding(xmlStr, this);
	}
	
	public void setCfg(ConfigSettings cfg) {
		this.cfg = cfg;
	}
	
	public void setOldCfg(ConfigSettings oldCfg) {
		this.oldCfg = oldCfg;
	}
}
