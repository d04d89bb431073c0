/*
 * Holds one message unit for transfer: a command code, a sequence id and a raw byte payload.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class Packet implements Serializable{
	
	private static final long serialVersionUID = -4572283634322236342L;
	
	int command;
	int seqid;
	
	public int getCommand() {
		return command;
	}
	public int getSeqid() {
		return seqid;
	}
	/**
	 * Returns the stored array itself, and setPack keeps the caller's array, so changes made
	 * through either reference affect this packet.
	 */
	public byte[] getPack() {
		return pack;
	}
	public void setCommand(int command) {
		this.command = command;
	}
	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}
	public void setPack(byte[] pack) {
		this.pack = pack;
	}
	byte[] pack;
}
