package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackagePhotoList$SnsMessagePhotoListRequest extends SnsMessageReq {

	public PackagePhotoList$SnsMessagePhotoListRequest(PackagePhotoList$PhotoListReq photoListReq){
		this.photoListReq = photoListReq;
	}
	public PackagePhotoList$PhotoListReq getPhotoListReq() {
		return photoListReq;
	}

	public void setPhotoListReq(PackagePhotoList$PhotoListReq photoListReq) {
		this.photoListReq = photoListReq;
	}

	@Override
	public byte[] toBytes() {
		byte[] toReturn = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("photo-list");
		// The header attributes share the root element with userid and albumid.
		this.getSnsReqHead().headToXml(root);
		
		
		// Attribute names are lower case on the wire: userId goes out as "userid".
		root.addAttribute("userid", String.valueOf(photoListReq.getUserId()));
		
		root.addAttribute("albumid", String.valueOf(photoListReq.getAlbumid()));
		try {
			// Only the element is serialized, with no XML declaration; on encoding failure an
			// empty array is returned.
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml=" + reqXml);
			toReturn = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			ProtocolLogger.error("catch excption in photoListXml", e1);
		}
		return toReturn;
	}
	
	private PackagePhotoList$PhotoListReq photoListReq = new PackagePhotoList$PhotoListReq();

}
