/*
 * Base class for socket requests. Each instance is marked with socket type 1 when constructed, and
 * target holds a peer user ID. setSnsMessageReq creates a fresh SnsHead and attaches it to the
 * given message. It then fills the head's sequence ID from this request, and its from, to and sid
 * values from MoplusApp.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.Serializable;

/**
 * Socket请求的基类。
 */
public abstract class ReqHead extends Req implements Serializable {

	/**
	 * 
	 */
	private static final long serialVersionUID = -2849398186369452270L;
	
	protected int target;	//对方用户ID
	
	public ReqHead() {
		setSocketType(1);
	}
	
	public int getTarget() {
		return target;
	}

	/**
	 * 将信息填充到SNS请求里
	 * @param snsmsg
	 */
	public void setSnsMessageReq(SnsMessageReq snsmsg) {
		SnsHead head = new SnsHead();
		if (head != null) {
			int seq = this.getSeqID();
			// The new head is attached first, and later fields are set through getSnsHead().
			// snsmsg and its getSnsReqHead() must be non-null, or this throws
			// NullPointerException.
			snsmsg.getSnsReqHead().setSnsHead(head);
			snsmsg.getSnsReqHead().getSnsHead().setSeqid(seq);
			snsmsg.getSnsReqHead().getSnsHead().setFrom(MoplusApp.getSnsFrom());
			snsmsg.getSnsReqHead().getSnsHead().setTo(MoplusApp.getSnsTo());
			snsmsg.getSnsReqHead().getSnsHead().setSid(MoplusApp.getSnsSid());
		}
	}

	public void setTarget(int target) {
		this.target = target;
	}
}
