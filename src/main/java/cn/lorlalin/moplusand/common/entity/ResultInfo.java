/*
 * Plain holder of the four values command, msg, ret and seqid. Fields have package access; the
 * ints default to 0 and msg to null.
 */
package cn.lorlalin.moplusand.common.entity;

public class ResultInfo {
	int command;
	String msg;
	int ret;
	int seqid;
	public int getCommand() {
		return command;
	}
	public String getMsg() {
		return msg;
	}
	public int getRet() {
		return ret;
	}
	public int getSeqid() {
		return seqid;
	}
	public void setCommand(int command) {
		this.command = command;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}
	
}
