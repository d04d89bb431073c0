package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackagePhotoDelete$SnsMessagePhotoDeleteRequest extends SnsMessageReq {

	public PackagePhotoDelete$SnsMessagePhotoDeleteRequest(PackagePhotoDelete$PhotoDeleteReq photoDeleteReq){
		this.photoDeleteReq = photoDeleteReq;
	}
	
	
	public PackagePhotoDelete$PhotoDeleteReq getPhotoDeleteReq() {
		return photoDeleteReq;
	}

	@Override
	public byte[] toBytes() {
		byte[] toReturn = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("photo-delete");
		// The header attributes share the root element with the body.
		this.getSnsReqHead().headToXml(root);
		
		// photoid is the only body attribute of a delete.
		root.addAttribute("photoid", String.valueOf(photoDeleteReq.getPhotoid()));
		try {
			// Only the element is serialized, with no XML declaration; on encoding failure an
			// empty array is returned.
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml=" + reqXml);
			toReturn = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			ProtocolLogger.error("catch excption in photodeleteXml", e1);
		}
		return toReturn;
	}
	
	private PackagePhotoDelete$PhotoDeleteReq photoDeleteReq = new PackagePhotoDelete$PhotoDeleteReq();
}
