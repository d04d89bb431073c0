package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageStartPageInfo$StartPageInfoResp implements Serializable{
	private static final long serialVersionUID = -8200807697400608439L;

	String purl;
	/**
	 * The caller treats 0 as success. Gson leaves it 0 when the field is absent.
	 */
	int ret;
	
	public String getPurl() {
		return purl;
	}

	public int getRet() {
		return ret;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

}
