/*
 * Serializable carrier for one HTTP exchange: a sequence number, a command code and raw packet
 * bytes, set and read through plain accessors. getPack returns the stored array itself, not a
 * copy.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class HttpData implements Serializable {
	/**
	 * http方式连接通用传输对象
	 */
	private static final long serialVersionUID = -4572283634322236342L;
	
	int seqid;	//流水号
	int command;	//命令码
	byte[] pack;	//数据包

	public int getCommand() {
		return command;
	}

	public byte[] getPack() {
		return pack;
	}

	/**
	 * @return 流水号
	 */
	public int getSeqid() {
		return seqid;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public void setPack(byte[] pack) {
		this.pack = pack;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}
	
}
