package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.ConfigSettings;

import java.io.Serializable;

/**
 * 功能描述：用户设置响应定义
 */
public class PackageConfiguration$ConfigurationResp implements Serializable{
	private static final long serialVersionUID = -3147051789305440701L;
	
	/**
	 * Created eagerly, so getCfg never returns null and the parser can fill it directly.
	 */
	private ConfigSettings cfg = new ConfigSettings();//用户设置
	
	public ConfigSettings getCfg() {
		return cfg;
	}
}
