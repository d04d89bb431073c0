/*
 * Holds a start and end index for a request range. It does not check that start is less than or
 * equal to end, and it is not Serializable.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ReqIndex {
	private int nEndIndex;
	private int nStartIndex;


	public int getnEndIndex() {
		return nEndIndex;
	}

	public int getnStartIndex() {
		return nStartIndex;
	}

	public void setnEndIndex(int nEndIndex) {
		this.nEndIndex = nEndIndex;
	}

	public void setnStartIndex(int nStartIndex) {
		this.nStartIndex = nStartIndex;
	}
	
	

}
