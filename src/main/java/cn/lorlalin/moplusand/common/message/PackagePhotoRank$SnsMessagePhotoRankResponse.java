package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

public class PackagePhotoRank$SnsMessagePhotoRankResponse extends SnsMessageResp {

	private  PackagePhotoRank$PhotoRankResp  photoRankResp = null;

	@Override
	public Object endDocument() {
		return photoRankResp;
	}

	@Override
	public void endElement(String namespaceURI, String localName) {
	}

	public PackagePhotoRank$PhotoRankResp getPhotoRankResp() {
		return photoRankResp;
	}
	public void setPhotoRankResp(PackagePhotoRank$PhotoRankResp photoRankResp) {
		this.photoRankResp = photoRankResp;
	}

	@Override
	public void startDocument() {
		// A new response per document, so values from an earlier parse never carry over.
		photoRankResp = new PackagePhotoRank$PhotoRankResp();
	}

	@Override
	public void startElement(String namespaceURI, Attributes atts) {
		String element = "photo-rank";
		// The element name arrives in namespaceURI and is matched ignoring case.
		if( namespaceURI.equalsIgnoreCase(element) ){
			getRespHeadValueByAttr( atts, this.getSnsRespHead() );
			// result 1 means success
			if (this.getSnsRespHead().getResult() == 1) {
				// Both attributes must be present and numeric here: with no default of 0, a
				// missing or non-numeric value throws NumberFormatException.
				photoRankResp.setPhotoid	(Integer.parseInt(atts.getValue("photoid"))		);
				photoRankResp.setRankcount	(Integer.parseInt(atts.getValue("rankcount"))	);
			}
		}
	}

}
