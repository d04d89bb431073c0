/*
 * Builds the photo-rank command (id 18) and reads back the photo's rank count. The request side
 * writes a "photo-rank" element with photoid and rank as UTF-8 bytes, and the response side fills
 * a PhotoRankResp from the root element's attributes. startDocument must run before startElement
 * so that the response object exists.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**产品顶
 */
public class PackagePhotoRank extends PackageBase {
	
	private static final long serialVersionUID = -3732497165419342620L;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req preq) {
		// Any Req other than PhotoRankReq throws ClassCastException here.
		req = (PhotoRankReq) preq;
	}
	
	PhotoRankReq req;

	public static class PhotoRankReq extends ReqHead implements Serializable{
		
		private static final long serialVersionUID = -8182950854161019577L;

		public PhotoRankReq(){
			this.setCommandId(18);
		}

		
		public int getPhotoid() {
			return photoid;
		}

		public int getRank() {
			return rank;
		}
		public int getUserId() {
			return userId;
		}

		/**
		 * 设置snsMessageReq 并且 转化成bytes 返回
		 */
		public byte[] makeClientToServerData(){
			// The wrapper is registered before it serializes, so the stored wrapper matches the
			// returned bytes.
			super.makeClientToServerData();
			SnsMessagePhotoRankRequest snsMessagePhotoRankRequest = new SnsMessagePhotoRankRequest(this);
			this.setSnsMessageReq(snsMessagePhotoRankRequest);
			return snsMessagePhotoRankRequest.toBytes();
		}
		
		public void makeServerToClientData(String xmlStr){
			super.makeServerToClientData(xmlStr);
			SnsMessagePhotoRankResponse response = new SnsMessagePhotoRankResponse();
			response.decoding(xmlStr, this);
		}

		public void setPhotoid(int photoid) {
			this.photoid = photoid;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		private int userId;
		private int photoid;
		/**
		 * Defaults to 1, so a request that never calls setRank sends rank="1".
		 */
		private int rank = 1;
	}

	public static class PhotoRankResp implements Serializable {
		
		private static final long serialVersionUID = 8127577238670745629L;


		public int getPhotoid() {
			return photoid;
		}

		public int getRankcount() {
			return rankcount;
		}

		public void setPhotoid(int photoid) {
			this.photoid = photoid;
		}

		public void setRankcount(int rankcount) {
			this.rankcount = rankcount;
		}


		private int	photoid;
		private int	rankcount;
		
	}

	public static class SnsMessagePhotoRankRequest extends SnsMessageReq {

		private PhotoRankReq photoRankReq = new PhotoRankReq();

		public SnsMessagePhotoRankRequest(PhotoRankReq photoRankReq) {
			this.photoRankReq = photoRankReq;
		}

		public PhotoRankReq getPhotoRankReq() {
			return photoRankReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] toReturn = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("photo-rank");
			this.getSnsReqHead().headToXml(root);
			// For example, photoid 7 with the default rank gives photoid="7" rank="1".
			root.addAttribute("photoid", String.valueOf(photoRankReq.getPhotoid()));
			root.addAttribute("rank", String.valueOf(photoRankReq.getRank()));
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				toReturn = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// Every Java platform must support UTF-8, so this is not expected to run;
				// otherwise the empty array is returned.
				ProtocolLogger.error("catch excption in photoRankXml", e1);
			}
			return toReturn;
		}

	}

	public static class SnsMessagePhotoRankResponse extends SnsMessageResp {

		private  PhotoRankResp  photoRankResp = null;

		@Override
		public Object endDocument() {
			// Null if startDocument was never called.
			return photoRankResp;
		}

		/**
		 * All reply data sits on the root element, so nothing is done on close.
		 */
		@Override
		public void endElement(String namespaceURI, String localName) {
		}

		public PhotoRankResp getPhotoRankResp() {
			return photoRankResp;
		}
		public void setPhotoRankResp(PhotoRankResp photoRankResp) {
			this.photoRankResp = photoRankResp;
		}

		@Override
		public void startDocument() {
			photoRankResp = new PhotoRankResp();
		}

		@Override
		public void startElement(String namespaceURI, Attributes atts) {
			String element = "photo-rank";
			// The element name arrives as namespaceURI and is matched case-insensitively.
			if( namespaceURI.equalsIgnoreCase(element) ){
				getRespHeadValueByAttr( atts, this.getSnsRespHead() );
				// result 1 means success
				if (this.getSnsRespHead().getResult() == 1) {
					// Both attributes are required here. With result 1, a missing or non-numeric
					// photoid or rankcount makes parseInt throw NumberFormatException; on any
					// other result the fields stay 0.
					photoRankResp.setPhotoid	(Integer.parseInt(atts.getValue("photoid"))		);
					photoRankResp.setRankcount	(Integer.parseInt(atts.getValue("rankcount"))	);
				}
			}
		}

	}
}
