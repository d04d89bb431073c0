package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackagePhotoAdd$SnsMessagePhotoAddRequest extends SnsMessageReq {

	public PackagePhotoAdd$SnsMessagePhotoAddRequest(PackagePhotoAdd$PhotoAddReq photoAddReq){
		this.photoAddReq = photoAddReq;
	}
	public PackagePhotoAdd$PhotoAddReq getPhotoAddReq() {
		return photoAddReq;
	}

	public void setPhotoAddReq(PackagePhotoAdd$PhotoAddReq photoAddReq) {
		this.photoAddReq = photoAddReq;
	}

	@Override
	public byte[] toBytes() {
		byte[] toReturn = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("photo-add");
		// The header attributes go on the same root element as the photo fields, so the whole
		// request is a single element.
		this.getSnsReqHead().headToXml(root);
		
		
		root.addAttribute("albumid", String.valueOf(photoAddReq.getAlbumid()));
		root.addAttribute("photoid", String.valueOf(photoAddReq.getPhotoid()));
		root.addAttribute("frameid",String.valueOf(photoAddReq.getFrameid()));
		// A null description is sent as an empty string, so the desc attribute is always written.
		root.addAttribute("desc",photoAddReq.getDesc()!=null?photoAddReq.getDesc():"");
		root.addAttribute("type",String.valueOf(photoAddReq.getType()));
		// Bytes are written as signed decimal text, e.g. format 3 gives "3" and -1 gives "-1".
		root.addAttribute("format",String.valueOf(photoAddReq.getFormat()));
		try {
			// Only the element is serialized, with no XML declaration in front.
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml=" + reqXml);
			toReturn = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// If encoding fails, the empty array set at the start is returned.
			ProtocolLogger.error("catch excption in photoaddXml", e1);
		}
		return toReturn;
	}
	
	private PackagePhotoAdd$PhotoAddReq photoAddReq = new PackagePhotoAdd$PhotoAddReq();

}
