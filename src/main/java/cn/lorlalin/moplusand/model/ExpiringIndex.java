/*
 * Pairs a pid and an index with its creation time in milliseconds, taken from
 * System.currentTimeMillis when either constructor runs.
 */
package cn.lorlalin.moplusand.model;

public class ExpiringIndex {
	public static final double intervalTime =1000*60.0;//1 min.
	public String pid;
	public int index;
	public long cTime;
	
	public ExpiringIndex(){
		cTime=System.currentTimeMillis();
	}
	
	public ExpiringIndex(int index,String pid){
		this.pid=pid;
		this.index=index;
		cTime=System.currentTimeMillis();
	}
}
