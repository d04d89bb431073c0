/*
 * Abstract base for SNS requests: each instance starts with its own SnsReqHead, and subclasses
 * supply the byte encoding in toBytes.
 */
package cn.lorlalin.moplusand.common.message;

public abstract class SnsMessageReq {

	public SnsReqHead snsReqHead = new SnsReqHead();
	
	public SnsMessageReq(){
	}
	
	public SnsReqHead getSnsReqHead(){
		return this.snsReqHead;
	}
	
	public void setSnsReqHead(SnsReqHead snsReqHead){
		this.snsReqHead=snsReqHead;
	}
	
	public abstract byte[] toBytes();
}
