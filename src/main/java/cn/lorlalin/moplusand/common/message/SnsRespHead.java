/*
 * Holds a parsed response header: the result code, the optional error code and error text, and an
 * SnsHead carrying from, to, sid and seqid.
 */
package cn.lorlalin.moplusand.common.message;

public class SnsRespHead {
	 /**
	  * result stays 0 until it is set; errorcode and errorinfo stay null when the reply leaves
	  * them out.
	  */
	 int result;
	   String errorcode;
	   String errorinfo;
	 SnsHead snsHead = new SnsHead();
	public String getErrorcode() {
		return errorcode;
	}
	public String getErrorinfo() {
		return errorinfo;
	}
	public int getResult() {
		return result;
	}
	public SnsHead getSnsHead() {
		return snsHead;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setSnsHead(SnsHead snsHead) {
		this.snsHead = snsHead;
	}
}
