/*
 * Mutable pair of start and end ints. Both default to 0, and nothing checks that start is at most
 * end.
 */
package cn.lorlalin.moplusand.model;

public class IndexRange {
	private int nStartIndex;
	private int nEndIndex;
	
	public int getnStartIndex() {
		return nStartIndex;
	}
	public void setnStartIndex(int nStartIndex) {
		this.nStartIndex = nStartIndex;
	}
	public int getnEndIndex() {
		return nEndIndex;
	}
	public void setnEndIndex(int nEndIndex) {
		this.nEndIndex = nEndIndex;
	}
}
