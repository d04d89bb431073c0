package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 服务器返回的更新信息。
 * 
 */
public class PackageUpdateInfo$UpdateInfoResp implements Serializable {
	
	private static final long serialVersionUID = 8219752252052802004L;
	
	/**
	 * This is the only value read from the reply. It stays null until a desc element is parsed.
	 */
	String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
