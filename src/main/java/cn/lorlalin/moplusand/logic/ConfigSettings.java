/*
 * Serializable holder for the user's setup switches and no-disturb window, with plain getters and
 * setters that check nothing.
 */
package cn.lorlalin.moplusand.logic;

import java.io.Serializable;

/**
 * 用户设置: the switches of the XML setup message, each an "off" value, and the no-disturb times.
 */
public class ConfigSettings implements Serializable {
	/**
	 * Fixed, so that stored settings still deserialize after compatible changes to the class.
	 */
	private static final long serialVersionUID = 4460283640563129818L;

	private byte phsw;		//Push开关
	private byte gpssw;		//GPS开关
	private byte txsw;		//Notice是否显示全文开关
	private byte dndsw;		//免打扰开关
	private byte sdsw;		//Voice
	private byte sksw;		//Vibrate
	/**
	 * from and to stay as the text given; nothing here parses or checks them.
	 */
	private String from;	//免打扰开始
	private String to;		//免打扰结束

	public byte getPhsw() {
		return phsw;
	}

	public void setPhsw(byte phsw) {
		this.phsw = phsw;
	}

	public byte getGpssw() {
		return gpssw;
	}

	public void setGpssw(byte gpssw) {
		this.gpssw = gpssw;
	}

	public byte getTxsw() {
		return txsw;
	}

	public void setTxsw(byte txsw) {
		this.txsw = txsw;
	}

	public byte getDndsw() {
		return dndsw;
	}

	public void setDndsw(byte dndsw) {
		this.dndsw = dndsw;
	}

	public byte getSdsw() {
		return sdsw;
	}

	public void setSdsw(byte sdsw) {
		this.sdsw = sdsw;
	}

	public byte getSksw() {
		return sksw;
	}

	public void setSksw(byte sksw) {
		this.sksw = sksw;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
