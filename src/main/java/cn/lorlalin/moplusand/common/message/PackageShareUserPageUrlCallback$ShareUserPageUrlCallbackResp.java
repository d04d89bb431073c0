package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Only status is read. "error" in any case marks the request as failed.
 */
public class PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackResp extends ReqHttpHead implements Serializable{

	private static final long serialVersionUID = 1616212803848141578L;
	String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
