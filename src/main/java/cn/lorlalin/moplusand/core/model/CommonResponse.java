package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * Result of a transfer (HttpTransferTask), as JSON to PkgAsyncHandler: the queue seq id, the
 * command, ret 0 ok / -1 failed, and msg (the server's text or a progress percent).
 */
public class CommonResponse implements Serializable {
	private static final long serialVersionUID = -4381224931787307541L;
	private int seqid;
	private int command;
	private int ret;
	private String msg;

	public int getSeqid() {
		return seqid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
