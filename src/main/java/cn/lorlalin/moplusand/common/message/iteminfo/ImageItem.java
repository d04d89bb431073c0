/*
 * Records an image's pid and list index, and stamps its creation time in epoch milliseconds from
 * either constructor.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ImageItem {
	public String pid;
	public int index;
	public long cTime;
	public static final double intervalTime = 60000;   //时间间隔, 60秒
	
	public ImageItem(){
		cTime = System.currentTimeMillis();
	}
	public ImageItem(int index, String pid){
		this.pid = pid;
		this.index = index;
		cTime = System.currentTimeMillis();
		
	}
}
