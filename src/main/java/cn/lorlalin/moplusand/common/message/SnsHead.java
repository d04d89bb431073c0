/*
 * Serializable, cloneable header that names the sender and receiver by user name and carries a
 * session id, which defaults to "0", and an integer sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class SnsHead implements Serializable,Cloneable{

	private static final long serialVersionUID = -1812618573059987327L;
	String sid = "0";
	String from;							// 发送端的用户名
	String to;								// 接收端的用户名
	int seqid;
	
	public SnsHead(){}
	/**
	 * Takes sid third, after from and to, although sid is declared first.
	 */
	public SnsHead(String from, String to, String sid,int seqid){
		this.from = from;
		this.to = to;
		this.sid = sid;
		this.seqid = seqid;
	}
	
	/**
	 * super.clone gives a shallow copy, and every field is a String or an int, so setters on the
	 * copy leave the original unchanged; on CloneNotSupportedException it prints the trace and
	 * returns null.
	 */
	@Override
	public SnsHead clone() {
		SnsHead snsHead = null;
		try{
			snsHead = (SnsHead)super.clone();
		}catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return snsHead;
	}
	
	public String getFrom() {
		return from;
	}

	public int getSeqid() {
		return seqid;
	}

	public String getSid()
	{
		return sid;
	}

	public String getTo() {
		return to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
