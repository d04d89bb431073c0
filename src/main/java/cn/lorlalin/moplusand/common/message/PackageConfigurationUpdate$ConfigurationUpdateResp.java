package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 功能描述：用户设置响应定义
 */
public class PackageConfigurationUpdate$ConfigurationUpdateResp implements Serializable{
	/**
	 * Empty because the update reply carries only header attributes.
	 */
	private static final long serialVersionUID = -3147051789305440701L;
}
