/*
 * Holds voice bytes with a one-byte format code. setData keeps the given array itself, so later
 * changes to that array show through.
 */
package cn.lorlalin.moplusand.core.model;

public class VoiceData
{
	private byte[] Data;
	private byte format;
	public byte[] getData() {
		return Data;
	}
	public void setData(byte[] data) {
		Data = data;
	}
	public byte getFormat() {
		return format;
	}
	public void setFormat(byte format) {
		this.format = format;
	}
}
