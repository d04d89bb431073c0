package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * @ClassName: SearchReq
 */
public class PackageSearch$SearchReq extends ReqHead implements Serializable,Cloneable{
	
	private static final long serialVersionUID = 3082758830666878645L;
	
	/**
	 * Byte fields are sent as signed decimals, so values above 127 wrap: 200 cast to byte goes out
	 * as -56.
	 */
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
	 * Holds a copy of another request, made by setTmpReq, not the caller's object.
	 */
	private PackageSearch$SearchReq tmpReq=null;

	

	public PackageSearch$SearchReq() {
		setCommandId(23);
	}
	
	
	@Override
	public PackageSearch$SearchReq clone() throws CloneNotSupportedException 
    { 
        return (PackageSearch$SearchReq)super.clone(); 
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

	public PackageSearch$SearchReq getTmpReq() {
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
		// The superclass step runs first. The built XML request is then registered with
		// setSnsMessageReq, and its bytes are returned.
		super.makeClientToServerData();
		PackageSearch$SnsMessageSearchRequest request = new PackageSearch$SnsMessageSearchRequest(this);
		setSnsMessageReq(request);
		return request.toBytes();

	}

	@Override
	public void makeServerToClientData(String body) {
		super.makeServerToClientData(body);
		// A new response parser is made for each call and decodes the body against this request.
		new PackageSearch$SnsMessageSearchResponse().decoding(body, this);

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
	public void setTmpReq(PackageSearch$SearchReq tmpReq) {
		try {
			// A clone is stored, so later changes to the passed request do not alter the saved
			// one. If cloning fails, tmpReq is cleared to null.
			this.tmpReq = (PackageSearch$SearchReq) tmpReq.clone();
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
