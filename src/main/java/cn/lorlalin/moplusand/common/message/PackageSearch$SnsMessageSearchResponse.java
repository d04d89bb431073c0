package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import org.xml.sax.Attributes;

/**
 * @ClassName: SnsMessageSearchResponse
 * @Description: reads the attributes of the friend-search response element.
 */
public class PackageSearch$SnsMessageSearchResponse extends SnsMessageResp {
	
	private PackageSearch$SearchResp searchResp=null;
	
	@Override
	public Object endDocument()
	{
		return searchResp;
	}

	@Override
	public void endElement(String namespaceURI, String localName) {
	}

	public PackageSearch$SearchResp getSearchResp() {
		return searchResp;
	}

	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	public void setSearchResp(PackageSearch$SearchResp searchResp) {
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
		// A new result object is made for each document, so values from an earlier parse never
		// carry over. endDocument returns it even when nothing was read.
		searchResp = new PackageSearch$SearchResp();
	}
	
	@Override
	public void startElement(String eName, Attributes attributes) {
		if (eName.equalsIgnoreCase("friend-search")) {
			// The head must be read first, because the result check below uses the values just
			// taken from this element.
			getRespHeadValueByAttr(attributes, getSnsRespHead());
			// Any result other than 1 leaves every field at 0.
			if (getSnsRespHead().getResult() == 1) {
				// missing or non-numeric values fall back to 0
				String tmpStr = attributes.getValue("type");
				// isDigitsOnly rejects a leading minus sign, so "-3" is read as 0.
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
