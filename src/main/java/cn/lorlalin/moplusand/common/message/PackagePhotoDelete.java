/*
 * Builds the photo-delete command (id 16) and parses its reply. makeClientToServerData wraps the
 * request in SnsMessagePhotoDeleteRequest, whose toBytes writes a "photo-delete" element carrying
 * the head and photoid, returned as UTF-8 bytes. makeServerToClientData runs a new
 * SnsMessagePhotoDeleteResponse over the reply XML. Its startDocument creates the PhotoDeleteResp,
 * startElement fills it from the root's attributes, and endDocument returns it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**产品删除
 */
public class PackagePhotoDelete extends PackageBase {

	private static final long serialVersionUID = 1669090796675659149L;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req preq) {
		// Only a PhotoDeleteReq is accepted; any other Req type throws ClassCastException.
		req = (PhotoDeleteReq) preq;
	}
	
	PhotoDeleteReq req;

	public static class PhotoDeleteReq extends ReqHead implements Serializable{
		
		private static final long serialVersionUID = 4764870466750314240L;

		public PhotoDeleteReq(){
			this.setCommandId(16);
		}

		
		public int getPhotoid() {
			return photoid;
		}

		/**
		 * 设置snsMessageReq 并且 转化成bytes 返回
		 */
		public byte[] makeClientToServerData(){
			// Order matters: the wrapper is registered on this request before it serializes, so
			// the kept wrapper and the returned bytes match.
			super.makeClientToServerData();
			SnsMessagePhotoDeleteRequest snsMessagePhotoDeleteRequest = new SnsMessagePhotoDeleteRequest(this);
			this.setSnsMessageReq(snsMessagePhotoDeleteRequest);
			return snsMessagePhotoDeleteRequest.toBytes();
		}
		
		public void makeServerToClientData(String xmlStr){
			super.makeServerToClientData(xmlStr);
			// A new parser is made for each reply, so no state carries over between calls.
			SnsMessagePhotoDeleteResponse response = new SnsMessagePhotoDeleteResponse();
			response.decoding(xmlStr, this);
		}

		public void setPhotoid(int id) {
			this.photoid = id;
		}

		private int photoid;
	}

	public static class PhotoDeleteResp implements Serializable{

		private static final long serialVersionUID = -3472013778692444225L;


		public int getAlbumid() {
			return albumid;
		}

		public String getAlbumtimestamp() {
			return albumtimestamp;
		}

		public int getPhotoid() {
			return photoid;
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public void setAlbumtimestamp(String albumtimestamp) {
			this.albumtimestamp = albumtimestamp;
		}

		public void setPhotoid(int photoid) {
			this.photoid = photoid;
		}


		private int albumid;
		private String albumtimestamp;
		private int photoid;

	}

	public static class SnsMessagePhotoDeleteRequest extends SnsMessageReq {

		public SnsMessagePhotoDeleteRequest(PhotoDeleteReq photoDeleteReq){
			this.photoDeleteReq = photoDeleteReq;
		}
		
		
		public PhotoDeleteReq getPhotoDeleteReq() {
			return photoDeleteReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] toReturn = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("photo-delete");
			this.getSnsReqHead().headToXml(root);
			
			// photoid is the only command attribute; an unset id goes out as photoid="0".
			root.addAttribute("photoid", String.valueOf(photoDeleteReq.getPhotoid()));
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				toReturn = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this is not expected to run; on
				// failure the empty array from the start is returned.
				ProtocolLogger.error("catch excption in photodeleteXml", e1);
			}
			return toReturn;
		}
		
		private PhotoDeleteReq photoDeleteReq = new PhotoDeleteReq();
	}

	public static class SnsMessagePhotoDeleteResponse extends SnsMessageResp{

		@Override
		public Object endDocument() {
			// Null until startDocument has run.
			return photoDeleteResp;
		}

		/**
		 * Nothing is collected on close; all reply data sits on the root element's attributes.
		 */
		@Override
		public void endElement(String namespaceURI, String localName) {
		}

		public PhotoDeleteResp getPhotoDeleteResp() {
			return photoDeleteResp;
		}

		public void setPhotoDeleteResp(PhotoDeleteResp photoDeleteResp) {
			this.photoDeleteResp = photoDeleteResp;
		}

		@Override
		public void startDocument() {
			photoDeleteResp = new PhotoDeleteResp();
		}

		@Override
		public void startElement(String namespaceURI, Attributes atts) {
			String element = "photo-delete";
			// The element name arrives as namespaceURI and is matched case-insensitively; other
			// elements are skipped.
			if( namespaceURI.equalsIgnoreCase(element) ){
				//set values for header
				getRespHeadValueByAttr( atts, this.getSnsRespHead() );

				// result 1 means success
				if (this.getSnsRespHead().getResult() == 1) {
					// These are read only when the head's result is 1; otherwise the response
					// keeps 0, 0 and null. A missing photoid or albumid becomes 0, so a reply with
					// only albumid="5" gives photoid 0 and albumid 5. A non-numeric value throws
					// NumberFormatException.
					photoDeleteResp.setPhotoid			( atts.getValue("photoid")==null?0	:Integer.parseInt( atts.getValue("photoid"))		);
					photoDeleteResp.setAlbumid  		( atts.getValue("albumid")==null?0	:Integer.parseInt( atts.getValue("albumid"))		);
					photoDeleteResp.setAlbumtimestamp  ( atts.getValue("albumtimestamp")	);
				}
			}
		}

		private PhotoDeleteResp  photoDeleteResp = null;

	}
}
