/*
 * Pairs a byte array with a one-byte format tag. setData stores the array reference itself, so
 * later changes to that array are visible through getData.
 */
package cn.lorlalin.moplusand.common.entity;

public class DataAndFormat {
	private byte[] Data;
	private byte format;

	public byte[] getData() {
		return Data;
	}

	public byte getFormat() {
		return format;
	}

	public void setData(byte[] data) {
		Data = data;
	}

	public void setFormat(byte format) {
		this.format = format;
	}
}
