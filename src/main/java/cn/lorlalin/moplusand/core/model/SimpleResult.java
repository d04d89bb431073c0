/*
 * Wraps a single byte result code with a setter and a getter.
 */
package cn.lorlalin.moplusand.core.model;

public class SimpleResult {
	byte nResult;
	
	public void setResult(byte nR) {
		nResult = nR;
	}
	
	public byte getResult() {
		return nResult;
	}
}
