/*
 * Builds the photo-list command (id 17) for a user's album and turns the reply into a list of
 * PhotoInfo. The request side writes a "photo-list" element with userid and albumid as UTF-8
 * bytes. The response parser keeps two pieces of state across callbacks: the PhotoListResp created
 * in startDocument, and the PhotoInfo for the photo element now open. A "photo" start creates a
 * new PhotoInfo, other element ends fill it through getPhotoInfoValueByAttr, and the "photo" end
 * appends it, so callbacks must arrive in document order.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackagePhotoList extends PackageBase {
	
	private static final long serialVersionUID = 8331679958519361471L;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req preq) {
		// The cast rejects any Req other than PhotoListReq with ClassCastException.
		req = (PhotoListReq) preq;
	}
	
	PhotoListReq req;

	public static class PhotoListReq extends ReqHead implements Serializable{
		
		private static final long serialVersionUID = 6096358915907335189L;

		public PhotoListReq(){
			this.setCommandId(17);
		}

		public int getAlbumid() {
			return albumid;
		}

		public int getUserId() {
			return userId;
		}

		/**
		 * 设置snsMessageReq 并且 转化成bytes 返回
		 */
		public byte[] makeClientToServerData(){
			// The wrapper is registered on this request before it serializes, so the stored
			// wrapper matches the returned bytes.
			super.makeClientToServerData();
			SnsMessagePhotoListRequest snsMessagePhotoListRequest = new SnsMessagePhotoListRequest(this);
			this.setSnsMessageReq(snsMessagePhotoListRequest);
			return snsMessagePhotoListRequest.toBytes();
		}
		
		public void makeServerToClientData(String xmlStr){
			super.makeServerToClientData(xmlStr);
			SnsMessagePhotoListResponse response = new SnsMessagePhotoListResponse();
			response.decoding(xmlStr, this);
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		private int albumid;
		private int userId;
	}

	public static class PhotoListResp implements Serializable {

		private static final long serialVersionUID = -7745942877762988535L;

		/**
		 * A raw list whose entries are the PhotoInfo objects appended by the response parser, in
		 * the order their photo elements close.
		 */
		List photoList = new ArrayList();//PhotoInfo list

		private int	albumid;
		/**
		 * Taken from the reply's count attribute; it is set apart from how many photos end up in
		 * photoList.
		 */
		private int	count;
		private int userId;

		public int getAlbumid() {
			return albumid;
		}

		public int getCount() {
			return count;
		}

		public List getPhotoList() {
			return photoList;
		}



		public int getUserId() {
			return userId;
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setPhotoList(List photoList) {
			this.photoList = photoList;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}

	public static class SnsMessagePhotoListRequest extends SnsMessageReq {

		public SnsMessagePhotoListRequest(PhotoListReq photoListReq){
			this.photoListReq = photoListReq;
		}
		public PhotoListReq getPhotoListReq() {
			return photoListReq;
		}

		public void setPhotoListReq(PhotoListReq photoListReq) {
			this.photoListReq = photoListReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] toReturn = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("photo-list");
			this.getSnsReqHead().headToXml(root);
			
			
			// Both ids are sent as decimal text, and unset ids go out as "0"; for example
			// userid="0" albumid="12".
			root.addAttribute("userid", String.valueOf(photoListReq.getUserId()));
			
			root.addAttribute("albumid", String.valueOf(photoListReq.getAlbumid()));
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				toReturn = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this branch is not expected to run; a
				// failure leaves the empty array.
				ProtocolLogger.error("catch excption in photoListXml", e1);
			}
			return toReturn;
		}
		
		private PhotoListReq photoListReq = new PhotoListReq();

	}

	public static class SnsMessagePhotoListResponse extends SnsMessageResp{

		@Override
		public Object endDocument() {
			return photoListResp;
		}

		@Override
		public void endElement(String namespaceURI, String localName) {
			String element ="photo";
			if( namespaceURI.equalsIgnoreCase(element) ){
				// The finished PhotoInfo is appended here. Because startElement makes a new object
				// for each photo, list entries never share an instance; two photo elements yield
				// two entries.
				photoListResp.getPhotoList().add(photoInfo);
			}else{
				// Every other closing element, including the closing photo-list root, goes to
				// getPhotoInfoValueByAttr with the current photo.
				getPhotoInfoValueByAttr(namespaceURI, localName, photoInfo);
			}
		}

		public PhotoListResp getPhotoListResp() {
			return photoListResp;
		}

		public void setPhotoListResp(PhotoListResp photoListResp) {
			this.photoListResp = photoListResp;
		}

		@Override
		public void startDocument() {
			// A new response for each parse, so the list starts empty.
			photoListResp = new PhotoListResp();
		}

		@Override
		public void startElement(String namespaceURI, Attributes atts) {
			String element = "photo-list";
			if( namespaceURI.equalsIgnoreCase(element) ){
				//set values for header
				getRespHeadValueByAttr( atts, this.getSnsRespHead() );

				// result 1 means success
				if (this.getSnsRespHead().getResult() == 1) {
					// The header is parsed for every reply, but userid, albumid and count are read
					// only when the result is 1. Missing values become 0, and non-numeric ones
					// throw NumberFormatException.
					photoListResp.setUserId			( atts.getValue("userid")== null? 0: Integer.parseInt(atts.getValue("userid"))			 );
					photoListResp.setAlbumid(atts.getValue("albumid")== null? 0: Integer.parseInt(atts.getValue("albumid"))		 );
					photoListResp.setCount(atts.getValue("count")== null? 0	: Integer.parseInt(atts.getValue("count"))			 );
				}
			}else{
				element = "photo";
				if( namespaceURI.equalsIgnoreCase(element) ){
					// Each photo element gets a new PhotoInfo, which replaces the reference to the
					// one already appended.
					photoInfo = new PhotoInfo();
				}
			}
		}
		private PhotoListResp  photoListResp = null;
		private  PhotoInfo photoInfo;
	}
}
