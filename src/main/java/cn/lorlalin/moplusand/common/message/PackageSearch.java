/*
 * Builds a friend-search request as XML and reads the paging attributes of the matching XML reply.
 * The package holds one SearchReq. Its makeClientToServerData wraps the request in a
 * SnsMessageSearchRequest, which always writes type, source, start and end as attributes and adds
 * the filter elements only while ifNewSearch is true. Replies go through makeServerToClientData
 * into a fresh SnsMessageSearchResponse. Its parser callbacks create a SearchResp in
 * startDocument, fill it from the friend-search start tag and return it from endDocument.
 */
package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * @ClassName PackageSearch
 */
public class PackageSearch extends PackageBase {

	private static final long serialVersionUID = -7955370360061649698L;
	SearchReq req;

	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		// Any Req that is not a SearchReq makes this cast throw ClassCastException.
		this.req = (SearchReq)req;
	}

	/**
	 * @ClassName: SearchReq
	 */
	public static class SearchReq extends ReqHead implements Serializable,Cloneable{
		
		private static final long serialVersionUID = 3082758830666878645L;
		
		private byte type;

		private byte source;
		
		private int start;
		
		private int end;
		
		private byte userStatus;
		
		/**
		 * 为 true 时请求中才会带上搜索条件
		 */
		private boolean ifNewSearch=true;	
		
		private int searchUserId;
		
		private byte gender;

		private byte ageFrom;

		private byte ageTo;

		private byte orderby;

		private int distance;

		private byte locateSort;
		
		private String keywords;
		
		/**
		 * Holds a cloned copy of another request, set only through setTmpReq, so later edits to
		 * the source request do not reach it.
		 */
		private SearchReq tmpReq=null;

		

		public SearchReq() {
			setCommandId(23);
		}
		
		
		/**
		 * The copy comes from the inherited clone. Because this class implements Cloneable,
		 * Object.clone does not refuse it.
		 */
		@Override
		public SearchReq clone() throws CloneNotSupportedException 
	    { 
	        return (SearchReq)super.clone(); 
	    }
		
		public byte getAgeFrom() {
			return ageFrom;
		}

		public byte getAgeTo() {
			return ageTo;
		}

		public int getDistance() {
			return distance;
		}

		public int getEnd() {
			return end;
		}

		public byte getGender() {
			return gender;
		}	

		public String getKeywords() {
			return keywords;
		}

		public byte getLocateSort() {
			return locateSort;
		}

		public byte getOrderby() {
			return orderby;
		}

		public int getSearchUserId() {
			return searchUserId;
		}

		public byte getSource() {
			return source;
		}

		public int getStart() {
			return start;
		}

		public SearchReq getTmpReq() {
			return tmpReq;
		}

		public byte getType() {
			return type;
		}

		public byte getUserStatus() {
		    return userStatus;
		}
		
		public boolean isIfNewSearch() {
			return ifNewSearch;
		}

		@Override
		public byte[] makeClientToServerData() {
			// The parent step runs first. The wrapper is then registered with setSnsMessageReq
			// before its XML is produced, and the XML bytes are what this call returns.
			super.makeClientToServerData();
			SnsMessageSearchRequest request = new SnsMessageSearchRequest(this);
			setSnsMessageReq(request);
			return request.toBytes();

		}

		@Override
		public void makeServerToClientData(String body) {
			super.makeServerToClientData(body);
			// A new parser is made for each reply, so no SearchResp is carried over between
			// replies.
			new SnsMessageSearchResponse().decoding(body, this);

		}
		public void setAgeFrom(byte ageFrom) {
			this.ageFrom = ageFrom;
		}
		public void setAgeTo(byte ageTo) {
			this.ageTo = ageTo;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setGender(byte gender) {
			this.gender = gender;
		}

		public void setIfNewSearch(boolean ifNewSearch) {
			this.ifNewSearch = ifNewSearch;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public void setLocateSort(byte locateSort) {
			this.locateSort = locateSort;
		}
		
		public void setOrderby(byte orderby) {
			this.orderby = orderby;
		}
		public void setSearchUserId(int searchUserId) {
			this.searchUserId = searchUserId;
		}

		public void setSource(byte source) {
			this.source = source;
		}

		public void setStart(int start) {
			this.start = start;
		}
		/**
		 * A null argument throws NullPointerException, which is not caught here. If cloning fails,
		 * the saved copy is cleared to null instead of keeping an older one.
		 */
		public void setTmpReq(SearchReq tmpReq) {
			try {
				this.tmpReq = tmpReq.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				this.tmpReq = null;
			}
		}
		public void setType(byte type) {
			this.type = type;
		}

		public void setUserStatus(byte status) {
		    this.userStatus = status;
		}
	}

	/**
	 * @ClassName: SearchResp
	 */
	public static class SearchResp implements Serializable{


		private static final long serialVersionUID = -4464264322669704222L;

		private int count;

		private int end;

		private byte source;

		private int start;

		private int total;

		private byte type;
		/**
		 * Starts as an empty list, so getUserList returns null only after setUserList(null).
		 */
		private List userList=new ArrayList();

		public SearchResp(){
		}

		public int getCount() {
			return count;
		}

		public int getEnd() {
			return end;
		}

		public byte getSource() {
			return source;
		}

		public int getStart() {
			return start;
		}

		public int getTotal() {
			return total;
		}

		public byte getType() {
			return type;
		}

		public List getUserList() {
			return userList;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setSource(byte source) {
			this.source = source;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public void setUserList(List userList) {
			this.userList = userList;
		}



	}

	/**
	 * @ClassName: SnsMessageSearchRequest
	 * @Description: builds the friend-search request XML; the search
	 * conditions are only added for a new search.
	 */
	public static class SnsMessageSearchRequest extends SnsMessageReq{
		private SearchReq searchReq;

		/**
		 * A null request is replaced by a default SearchReq (command id 23, ifNewSearch true), so
		 * toBytes has a request to read after construction.
		 */
		public SnsMessageSearchRequest(SearchReq req){
			if (req!=null){
				searchReq=req;
			}else{
				searchReq=new SearchReq();
			}
		}

		public SearchReq getSearchReq() {
			return searchReq;
		}

		@Override
		public SnsReqHead getSnsReqHead() {
			return snsReqHead;
		}

		/**
		 * @param searchReq the searchReq to set
		 */
		public void setSearchReq(SearchReq searchReq) {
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
			// The array stays empty only if UTF-8 encoding fails. Otherwise it holds the UTF-8
			// text of the friend-search element alone, built by Element.asXML.
			byte[] bytes = {};

			Document document = DocumentHelper.createDocument();
			Element requestEle = document.addElement("friend-search");
			// The head is written onto the element before the search attributes are added.
			getSnsReqHead().headToXml(requestEle);
			// Byte fields are written as signed decimals. For example, a type of (byte)200 is
			// written as "-56".
			requestEle.addAttribute("type", String.valueOf(searchReq.getType()));
			requestEle.addAttribute("source", String.valueOf(searchReq.getSource()));
			requestEle.addAttribute("start", String.valueOf(searchReq.getStart()));
			requestEle.addAttribute("end", String.valueOf(searchReq.getEnd()));
			// When ifNewSearch is false, only the head and the four paging attributes are sent.
			// For example, start 0 and end 20 with no gender, age or keyword elements.
			if (searchReq.isIfNewSearch()){
				requestEle.addElement("gender").setText(String.valueOf(searchReq.getGender()));
				requestEle.addElement("age-from").setText(String.valueOf(searchReq.getAgeFrom()));
				requestEle.addElement("age-to").setText(String.valueOf(searchReq.getAgeTo()));
				requestEle.addElement("locatesort").setText(String.valueOf(searchReq.getLocateSort()));
				requestEle.addElement("userstatus").setText(String.valueOf(searchReq.getUserStatus()));
				// Null keywords produce an empty keywords element instead of the text "null".
				requestEle.addElement("keywords").setText(String.valueOf(searchReq.getKeywords() != null ? searchReq.getKeywords() : ""));
				requestEle.addElement("distance").setText(String.valueOf(searchReq.getDistance()));
				requestEle.addElement("orderby").setText(String.valueOf(searchReq.getOrderby()));
			}
			try {
				String reqXml = requestEle.asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				bytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.logError("catch excption in searchXml", e);
			}
			// An empty array is returned when the encoding fails.
			return bytes;
		}
	}

	/**
	 * @ClassName: SnsMessageSearchResponse
	 * @Description: reads the attributes of the friend-search response element.
	 */
	public static class SnsMessageSearchResponse extends SnsMessageResp {
		
		/**
		 * Created in startDocument and written by startElement, so startDocument must run before
		 * any element is reported.
		 */
		private SearchResp searchResp=null;
		
		@Override
		public Object endDocument()
		{
			return searchResp;
		}

		/**
		 * Nothing is read at element end, because every field of this reply comes from attributes
		 * on the start tag.
		 */
		@Override
		public void endElement(String namespaceURI, String localName) {
		}

		public SearchResp getSearchResp() {
			return searchResp;
		}

		@Override
		public SnsRespHead getSnsRespHead() {
			return snsRespHead;
		}

		public void setSearchResp(SearchResp searchResp) {
			this.searchResp = searchResp;
		}

		/**
		 * @param snsRespHead the snsRespHead to set
		 */
		public void setSnsRespHead(SnsRespHead snsRespHead) {
			this.snsRespHead = snsRespHead;
		}

		@Override
		public void startDocument() {
			searchResp = new SearchResp();
		}
		
		@Override
		public void startElement(String eName, Attributes attributes) {
			// Only the friend-search tag is handled. The head is read first, and the paging fields
			// are set only when its result is 1; otherwise they keep their default of 0.
			if (eName.equalsIgnoreCase("friend-search")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				if (getSnsRespHead().getResult() == 1) {
					// missing or non-numeric values fall back to 0
					String tmpStr = attributes.getValue("type");
					// The isEmpty check is needed because isDigitsOnly returns true for "", and
					// parsing "" would throw. A minus sign fails isDigitsOnly, so "-5" becomes 0.
					// A digit string too large for the type, such as type "300" (over byte's 127),
					// still makes the parse throw NumberFormatException.
					searchResp.setType(!TextUtils.isEmpty(tmpStr) && TextUtils.isDigitsOnly(tmpStr) ? Byte.parseByte(tmpStr) : 0);
					tmpStr = attributes.getValue("start");
					searchResp.setStart(!TextUtils.isEmpty(tmpStr) && TextUtils.isDigitsOnly(tmpStr) ? Integer.parseInt(tmpStr) : 0);
					tmpStr = attributes.getValue("end");
					searchResp.setEnd(!TextUtils.isEmpty(tmpStr) && TextUtils.isDigitsOnly(tmpStr) ? Integer.parseInt(tmpStr) : 0);
					tmpStr = attributes.getValue("total");
					searchResp.setTotal(!TextUtils.isEmpty(tmpStr) && TextUtils.isDigitsOnly(tmpStr) ? Integer.parseInt(tmpStr) : 0);
					tmpStr = attributes.getValue("count");
					searchResp.setCount(!TextUtils.isEmpty(tmpStr) && TextUtils.isDigitsOnly(tmpStr) ? Integer.parseInt(tmpStr) : 0);

				}
			}
		}

	}
}
