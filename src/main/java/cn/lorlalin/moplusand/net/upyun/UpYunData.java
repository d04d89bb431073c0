package cn.lorlalin.moplusand.net.upyun;

import java.io.Serializable;

/**
 * What an upload job needs, as JSON in DownloadPacket.gson: the local file, and for a form upload
 * (method 5) the policy and signature of UpYunAuth.
 */
public class UpYunData implements Serializable {
	private static final long serialVersionUID = 2316591806447233413L;
	private String file;
	private String policy;
	private String signature;
	private int filetype;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}
}
