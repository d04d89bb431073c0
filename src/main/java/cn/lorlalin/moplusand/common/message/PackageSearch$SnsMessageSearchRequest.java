package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * @ClassName: SnsMessageSearchRequest
 * @Description: builds the friend-search request XML; the search
 * conditions are only added for a new search.
 */
public class PackageSearch$SnsMessageSearchRequest extends SnsMessageReq{
	private PackageSearch$SearchReq searchReq;

	public PackageSearch$SnsMessageSearchRequest(PackageSearch$SearchReq req){
		// A null request is replaced by a default one, with ifNewSearch true and numeric fields 0,
		// so toBytes always has a request to read.
		if (req!=null){
			searchReq=req;
		}else{
			searchReq=new PackageSearch$SearchReq();
		}
	}

	public PackageSearch$SearchReq getSearchReq() {
		return searchReq;
	}

	@Override
	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	/**
	 * @param searchReq the searchReq to set
	 */
	public void setSearchReq(PackageSearch$SearchReq searchReq) {
		this.searchReq = searchReq;
	}



	/**
	 * @param snsReqHead the snsReqHead to set
	 */
	@Override
	public void setSnsReqHead(SnsReqHead snsReqHead) {
		this.snsReqHead = snsReqHead;
	}

	@Override
	public byte[] toBytes() {
		byte[] bytes = {};

		Document document = DocumentHelper.createDocument();
		Element requestEle = document.addElement("friend-search");
		getSnsReqHead().headToXml(requestEle);
		// type, source, start and end are written as attributes on every request, whether or not
		// it is a new search.
		requestEle.addAttribute("type", String.valueOf(searchReq.getType()));
		requestEle.addAttribute("source", String.valueOf(searchReq.getSource()));
		requestEle.addAttribute("start", String.valueOf(searchReq.getStart()));
		requestEle.addAttribute("end", String.valueOf(searchReq.getEnd()));
		// The conditions are added as child elements only for a new search. Null keywords are sent
		// as an empty element.
		if (searchReq.isIfNewSearch()){
			((Element) requestEle.addElement("gender")).setText(String.valueOf(searchReq.getGender()));
			((Element) requestEle.addElement("age-from")).setText(String.valueOf(searchReq.getAgeFrom()));
			((Element) requestEle.addElement("age-to")).setText(String.valueOf(searchReq.getAgeTo()));
			((Element) requestEle.addElement("locatesort")).setText(String.valueOf(searchReq.getLocateSort()));
			((Element) requestEle.addElement("userstatus")).setText(String.valueOf(searchReq.getUserStatus()));
			((Element) requestEle.addElement("keywords")).setText(String.valueOf(searchReq.getKeywords() != null ? searchReq.getKeywords() : ""));
			((Element) requestEle.addElement("distance")).setText(String.valueOf(searchReq.getDistance()));
			((Element) requestEle.addElement("orderby")).setText(String.valueOf(searchReq.getOrderby()));
		}
		try {
			String reqXml = requestEle.asXML();
			ProtocolLogger.log("reqXml=" + reqXml);
			// Every Java platform supports UTF-8, so the empty array from the catch is not
			// expected to be returned.
			bytes = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ProtocolLogger.logError("catch excption in searchXml", e);
		}
		return bytes;
	}
}
