package cn.lorlalin.moplusand.common.message;

import org.xml.sax.Attributes;

public class PackagePhotoDelete$SnsMessagePhotoDeleteResponse extends SnsMessageResp{

	@Override
	public Object endDocument() {
		return photoDeleteResp;
	}

	/**
	 * Nothing is collected at element end: every field comes from the root element's attributes.
	 */
	@Override
	public void endElement(String namespaceURI, String localName) {
	}

	public PackagePhotoDelete$PhotoDeleteResp getPhotoDeleteResp() {
		return photoDeleteResp;
	}

	public void setPhotoDeleteResp(PackagePhotoDelete$PhotoDeleteResp photoDeleteResp) {
		this.photoDeleteResp = photoDeleteResp;
	}

	@Override
	public void startDocument() {
		// A new response per document, so a failed reply never shows values from an earlier one.
		photoDeleteResp = new PackagePhotoDelete$PhotoDeleteResp();
	}

	@Override
	public void startElement(String namespaceURI, Attributes atts) {
		String element = "photo-delete";
		if( namespaceURI.equalsIgnoreCase(element) ){
			//set values for header
			getRespHeadValueByAttr( atts, this.getSnsRespHead() );

			// result 1 means success
			if (this.getSnsRespHead().getResult() == 1) {
				// A missing id defaults to 0, a non-numeric one throws NumberFormatException, and
				// a missing timestamp stays null.
				photoDeleteResp.setPhotoid			( atts.getValue("photoid")==null?0	:Integer.parseInt( atts.getValue("photoid"))		);
				photoDeleteResp.setAlbumid  		( atts.getValue("albumid")==null?0	:Integer.parseInt( atts.getValue("albumid"))		);
				photoDeleteResp.setAlbumtimestamp  ( atts.getValue("albumtimestamp")	);
			}
		}
	}

	private PackagePhotoDelete$PhotoDeleteResp  photoDeleteResp = null;

}
