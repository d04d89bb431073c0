package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackagePhotoRank$SnsMessagePhotoRankRequest extends SnsMessageReq {

	private PackagePhotoRank$PhotoRankReq photoRankReq = new PackagePhotoRank$PhotoRankReq();

	public PackagePhotoRank$SnsMessagePhotoRankRequest(PackagePhotoRank$PhotoRankReq photoRankReq) {
		this.photoRankReq = photoRankReq;
	}

	public PackagePhotoRank$PhotoRankReq getPhotoRankReq() {
		return photoRankReq;
	}

	@Override
	public byte[] toBytes() {
		byte[] toReturn = new byte[0];
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("photo-rank");
		this.getSnsReqHead().headToXml(root);
		// The body carries photoid and rank after the header attributes.
		root.addAttribute("photoid", String.valueOf(photoRankReq.getPhotoid()));
		root.addAttribute("rank", String.valueOf(photoRankReq.getRank()));
		try {
			// Only the element is serialized, with no XML declaration; on encoding failure an
			// empty array is returned.
			String reqXml = root.asXML();
			ProtocolLogger.debug("reqXml=" + reqXml);
			toReturn = reqXml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			ProtocolLogger.error("catch excption in photoRankXml", e1);
		}
		return toReturn;
	}

}
