package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

public class PackagePhotoAdd$SnsMessagePhotoAddResponse extends SnsMessageResp{

	@Override
	public Object endDocument() {
		return photoAddResp;
	}

	@Override
	public void endElement(String namespaceURI, String localName) {
		// Every closing element feeds photo details into the one PhotoInfo held by the response.
		getPhotoInfoValueByAttr(namespaceURI, localName, photoAddResp.getPhotoInfo());
	}

	public PackagePhotoAdd$PhotoAddResp getPhotoAddResp() {
		return photoAddResp;
	}

	public void setPhotoAddResp(PackagePhotoAdd$PhotoAddResp photoAddResp) {
		this.photoAddResp = photoAddResp;
	}

	@Override
	public void startDocument() {
		// A new response is made per document, so values from an earlier parse never carry over.
		photoAddResp = new PackagePhotoAdd$PhotoAddResp();
	}

	@Override
	public void startElement(String namespaceURI, Attributes atts) {
		String element = "photo-add";
		// namespaceURI carries the element name here, and the match ignores case.
		if( namespaceURI.equalsIgnoreCase(element) ){
			//set values for header
			getRespHeadValueByAttr( atts, this.getSnsRespHead() );
			// result 1 means success
			if (this.getSnsRespHead().getResult() == 1) {
				// Body attributes are read only when the result is 1; otherwise the defaults stay
				// (0, and null for the timestamp). A missing number becomes 0, and a type or
				// format outside -128..127 throws NumberFormatException.
				photoAddResp.setAlbumtimestamp	( atts.getValue("albumtimestamp"));//时间戳
				photoAddResp.setAlbumid			( atts.getValue("albumid")==null?0:Integer.parseInt( atts.getValue("albumid"))	);
				photoAddResp.setType			( atts.getValue("type")==null?0:Byte.parseByte		( atts.getValue("type"))	);
				photoAddResp.setFormat			( atts.getValue("format")==null?0:Byte.parseByte	( atts.getValue("format"))	);
			}
		}
	}
	private PackagePhotoAdd$PhotoAddResp  photoAddResp = null;
}
