/*
 * Holds the SnsHead of an outgoing request and writes its from, to, sid and seqid fields as
 * attributes onto a dom4j element.
 */
package cn.lorlalin.moplusand.common.message;

import org.dom4j.Element;

public class SnsReqHead {
	public SnsHead getSnsHead() {
		return snsHead;
	}
	/**
	 * A null from or to is written as an empty string and a null sid as "0", so all four
	 * attributes are always present.
	 */
	public void headToXml(Element element){
		String from = snsHead.getFrom();
		String to = snsHead.getTo();
		String sid = snsHead.getSid();
		String seqid = new StringBuilder().append(snsHead.getSeqid()).toString();
		element.addAttribute("from", from == null ? "" : from);
	    element.addAttribute("to", to == null ? "" : to);
	    element.addAttribute("sid",sid==null?"0":sid);
	    element.addAttribute("seqid", seqid);
	}
	public void setSnsHead(SnsHead snsHead) {
		this.snsHead = snsHead;
	}
	SnsHead snsHead = new SnsHead();
}
