package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;

import org.xml.sax.Attributes;

public class PackagePhotoList$SnsMessagePhotoListResponse extends SnsMessageResp{

	@Override
	public Object endDocument() {
		return photoListResp;
	}

	@Override
	public void endElement(String namespaceURI, String localName) {
		String element ="photo";
		if( namespaceURI.equalsIgnoreCase(element) ){
			// The photo is added when its element closes, after its child elements have filled it.
			photoListResp.getPhotoList().add(photoInfo);
		}else{
			// Any other closing element counts as a detail of the current photo.
			getPhotoInfoValueByAttr(namespaceURI, localName, photoInfo);
		}
	}

	public PackagePhotoList$PhotoListResp getPhotoListResp() {
		return photoListResp;
	}

	public void setPhotoListResp(PackagePhotoList$PhotoListResp photoListResp) {
		this.photoListResp = photoListResp;
	}

	@Override
	public void startDocument() {
		photoListResp = new PackagePhotoList$PhotoListResp();
	}

	@Override
	public void startElement(String namespaceURI, Attributes atts) {
		String element = "photo-list";
		if( namespaceURI.equalsIgnoreCase(element) ){
			//set values for header
			getRespHeadValueByAttr( atts, this.getSnsRespHead() );

			// result 1 means success
			if (this.getSnsRespHead().getResult() == 1) {
				// These are read only when the result is 1, and a missing value gives 0.
				photoListResp.setUserId			( atts.getValue("userid")== null? 0: Integer.parseInt(atts.getValue("userid"))			 );
				photoListResp.setAlbumid(atts.getValue("albumid")== null? 0: Integer.parseInt(atts.getValue("albumid"))		 );
				photoListResp.setCount(atts.getValue("count")== null? 0	: Integer.parseInt(atts.getValue("count"))			 );
			}
		}else{
			element = "photo";
			if( namespaceURI.equalsIgnoreCase(element) ){
				// A new PhotoInfo for each photo, so list entries never share one object.
				photoInfo = new PhotoInfo();
			}
		}
	}
	private PackagePhotoList$PhotoListResp  photoListResp = null;
	private  PhotoInfo photoInfo;
}
