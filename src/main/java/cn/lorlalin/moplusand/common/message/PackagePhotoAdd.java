/*
 * Builds the photo-add command for the client and reads the server's reply. PhotoAddReq holds the
 * fields to send under command id 15. makeClientToServerData wraps that request in
 * SnsMessagePhotoAddRequest, whose toBytes writes a "photo-add" XML element and returns it as
 * UTF-8 bytes. makeServerToClientData hands the reply XML to a new SnsMessagePhotoAddResponse,
 * whose callbacks fill a PhotoAddResp that endDocument returns. Those callbacks share that
 * response object, so startDocument has to run before startElement or endElement.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**产品添加
 */
public class PackagePhotoAdd extends PackageBase {
	
	private static final long serialVersionUID = 6253791995772498780L;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req preq) {
		// The cast means only a PhotoAddReq may be passed; any other Req type throws
		// ClassCastException.
		req = (PhotoAddReq) preq;
	}
	
	PhotoAddReq req;

	public static class PhotoAddReq extends ReqHead implements Serializable{
		
		private static final long serialVersionUID = -734545565450192962L;

		public PhotoAddReq(){
			//photo add cmd id
			this.setCommandId(15);
		}

		public int getAlbumid() {
			return albumid;
		}

		public String getDesc() {
			return desc;
		}

		public String getFilename() {
			return filename;
		}

		public byte getFormat() {
			return format;
		}

		public int getFrameid() {
			return frameid;
		}

		public int getPhotoid() {
			return photoid;
		}

		public String getSmallFilename() {
			return smallFilename;
		}

		/**
		 * 设置snsMessageReq 并且 转化成bytes 返回
		 */
		public byte[] makeClientToServerData(){
			// Base head work runs first. The wrapper is then registered with setSnsMessageReq
			// before toBytes, so the wrapper kept on this request is the one whose bytes are
			// returned.
			super.makeClientToServerData();
			SnsMessagePhotoAddRequest snsMessagePhotoAddRequest = new SnsMessagePhotoAddRequest(this);
			this.setSnsMessageReq(snsMessagePhotoAddRequest);
			return snsMessagePhotoAddRequest.toBytes();
		}
		
		public void makeServerToClientData(String xmlStr){
			super.makeServerToClientData(xmlStr);
			// A new parser for each reply carries no response state over from an earlier call;
			// decoding receives this request along with the XML.
			SnsMessagePhotoAddResponse response = new SnsMessagePhotoAddResponse();
			response.decoding(xmlStr, this);
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public void setFormat(byte format) {
			this.format = format;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		public void setPhotoid(int photoid) {
			this.photoid = photoid;
		}

		public void setSmallFilename(String smallFilename) {
			this.smallFilename = smallFilename;
		}


		public byte getType() {
			return type;
		}

		public void setType(byte type) {
			this.type = type;
		}

		private int albumid;
		private String desc;//描述
		private String filename;//文件名
		private byte format;//图片格式
		private int frameid;
		private int photoid;
		private String smallFilename;//微图文件名
		private byte type;//产品类型
	}

	public static class PhotoAddResp  implements Serializable {
		
		private static final long serialVersionUID = -5860171646405075586L;

		
		public int getAlbumid() {
			return albumid;
		}
		

		public String getAlbumtimestamp() {
			return albumtimestamp;
		}

		public byte getFormat() {
			return format;
		}

		public int getFrameid() {
			return frameid;
		}

		public PhotoInfo getPhotoInfo() {
			return photoInfo;
		}

		public byte getType() {
			return type;
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public void setAlbumtimestamp(String albumtimestamp) {
			this.albumtimestamp = albumtimestamp;
		}

		public void setFormat(byte format) {
			this.format = format;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		public void setPhotoInfo(PhotoInfo photoInfo) {
			this.photoInfo = photoInfo;
		}

		public void setType(byte type) {
			this.type = type;
		}

		private int albumid;
		private String albumtimestamp;
		private byte format;
		private int frameid;
		private byte type;
		
		/**
		 * Created up front so getPhotoInfo does not return null on a new response; the response
		 * parser's endElement fills this object in place.
		 */
		private PhotoInfo photoInfo = new PhotoInfo();
	}

	public static class SnsMessagePhotoAddRequest extends SnsMessageReq {

		public SnsMessagePhotoAddRequest(PhotoAddReq photoAddReq){
			this.photoAddReq = photoAddReq;
		}
		public PhotoAddReq getPhotoAddReq() {
			return photoAddReq;
		}

		public void setPhotoAddReq(PhotoAddReq photoAddReq) {
			this.photoAddReq = photoAddReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] toReturn = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("photo-add");
			// The root is handed to the request head's headToXml before the command's own
			// attributes are added.
			this.getSnsReqHead().headToXml(root);
			
			
			// Numbers go out as decimal text; for example albumid 42 becomes albumid="42", and a
			// type byte of 3 becomes type="3".
			root.addAttribute("albumid", String.valueOf(photoAddReq.getAlbumid()));
			root.addAttribute("photoid", String.valueOf(photoAddReq.getPhotoid()));
			root.addAttribute("frameid",String.valueOf(photoAddReq.getFrameid()));
			// An unset desc is sent as an empty string, so the attribute is present either way.
			root.addAttribute("desc",photoAddReq.getDesc()!=null?photoAddReq.getDesc():"");
			root.addAttribute("type",String.valueOf(photoAddReq.getType()));
			root.addAttribute("format",String.valueOf(photoAddReq.getFormat()));
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				toReturn = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this branch is not expected to run;
				// if it did, the empty array from the start of the method is returned.
				ProtocolLogger.error("catch excption in photoaddXml", e1);
			}
			return toReturn;
		}
		
		private PhotoAddReq photoAddReq = new PhotoAddReq();

	}

	public static class SnsMessagePhotoAddResponse extends SnsMessageResp{

		@Override
		public Object endDocument() {
			// Returns null if startDocument was never called, because the field starts out null.
			return photoAddResp;
		}

		@Override
		public void endElement(String namespaceURI, String localName) {
			// Each closing element is passed to getPhotoInfoValueByAttr together with the
			// response's single PhotoInfo; no new PhotoInfo is created during the parse.
			getPhotoInfoValueByAttr(namespaceURI, localName, photoAddResp.getPhotoInfo());
		}

		public PhotoAddResp getPhotoAddResp() {
			return photoAddResp;
		}

		public void setPhotoAddResp(PhotoAddResp photoAddResp) {
			this.photoAddResp = photoAddResp;
		}

		@Override
		public void startDocument() {
			// Resets the result for each parse; startElement and endElement both write into this
			// object.
			photoAddResp = new PhotoAddResp();
		}

		@Override
		public void startElement(String namespaceURI, Attributes atts) {
			String element = "photo-add";
			// The namespaceURI argument is matched case-insensitively against the element name, so
			// "PHOTO-ADD" also matches; other elements are ignored here.
			if( namespaceURI.equalsIgnoreCase(element) ){
				//set values for header
				getRespHeadValueByAttr( atts, this.getSnsRespHead() );
				// result 1 means success
				if (this.getSnsRespHead().getResult() == 1) {
					// Body attributes are read only on success; on any other result the fields
					// keep their defaults of 0 and null. A missing numeric attribute becomes 0, so
					// a reply without albumid gives 0. A non-numeric value makes parseInt or
					// parseByte throw NumberFormatException, and parseByte also throws for values
					// outside -128..127.
					photoAddResp.setAlbumtimestamp	( atts.getValue("albumtimestamp"));//时间戳
					photoAddResp.setAlbumid			( atts.getValue("albumid")==null?0:Integer.parseInt( atts.getValue("albumid"))	);
					photoAddResp.setType			( atts.getValue("type")==null?0:Byte.parseByte		( atts.getValue("type"))	);
					photoAddResp.setFormat			( atts.getValue("format")==null?0:Byte.parseByte	( atts.getValue("format"))	);
				}
			}
		}
		private PhotoAddResp  photoAddResp = null;
	}
}
