/*
 * Plain holder for one gift-message record: a no-argument constructor plus getters and setters
 * over gift, resource and sender ids, a status code and a timestamp string, with no checks on any
 * value.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

//送礼物消息存储列表中转bean
public class GiftList {
	int giftid;
	int resid;
	int sendid;
	int status;
	String ts;
	
	public GiftList(){
		
	}
	public int getGiftid(){
		return giftid;
	}
	public int getResid(){
		return resid;
	}
	public int getSendid(){
		return sendid;
	}
	public int getStatus(){
		return status;
	}
	public String getTs(){
		return ts;
	}
	public void setGiftid(int giftid){
		this.giftid = giftid;
	}
	public void setResid(int resid){
		this.resid = resid;
	}
	public void setSendid(int sendid){
		this.sendid = sendid;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void setTs(String ts){
		this.ts =ts;
	}
}
