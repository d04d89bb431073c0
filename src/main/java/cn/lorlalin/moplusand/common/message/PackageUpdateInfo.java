/*
 * Sends an XML client-update request that carries a file name, and reads the server's XML reply
 * into an UpdateInfoResp holding a description. UpdateInfoReq.makeClientToServerData wraps itself
 * in an SnsMessageUpdateInfoRequest, registers that wrapper and returns its UTF-8 XML bytes. For
 * the reply, makeServerToClientData passes the text and the request to a new
 * SnsMessageUpdateInfoResponse through decoding. That object's callbacks build the result:
 * startDocument creates the UpdateInfoResp, startElement reads the head attributes, endElement
 * stores desc, and endDocument returns the object.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageUpdateInfo extends PackageBase 
{
	private static final long serialVersionUID = 8216097081813600536L;

	UpdateInfoReq req;

	@Override
    public Req getReq()
    {
	    return req;
    }

	@Override
    public void setReq(Req req)
    {
		this.req = (UpdateInfoReq) req;
    }

	/**
	 * 生成客户端更新信息请求的XML
	 * 
	 */
	public static class SnsMessageUpdateInfoRequest extends SnsMessageReq {

		UpdateInfoReq updateInfo = null;

		public SnsMessageUpdateInfoRequest(UpdateInfoReq updateInfo) {
			this.updateInfo = updateInfo;
		}

		public UpdateInfoReq getUpdateInfo() {
			return updateInfo;
		}

		public void setUpdateInfo(UpdateInfoReq updateInfo) {
			this.updateInfo = updateInfo;
		}

		@Override
		public byte[] toBytes() {
			byte[] buf = new byte[0];
			Document doc = DocumentHelper.createDocument();
			// The reply parser reads head attributes from an element with this same name,
			// client-update.
			Element root = doc.addElement("client-update");

			// The head writes its values onto root before the file attribute is added.
			getSnsReqHead().headToXml(root);
			if (updateInfo != null) {
				// String.valueOf turns a null file into the text null instead of leaving the
				// attribute out.
				root.addAttribute("file", String.valueOf(updateInfo.getFile()));
			}
			
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				// If encoding fails, the error is logged and the empty array created above is
				// returned.
				buf = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in consumeXml", e);
			}
			return buf;
		}
	}

	/**
	 * 解析服务器返回的更新信息
	 * 
	 */
	public static class SnsMessageUpdateInfoResponse extends SnsMessageResp {

		private UpdateInfoResp updateInfoResp = null;

		@Override
		public Object endDocument() {
			return updateInfoResp;
		}

		@Override
		public void endElement(String qName, String value) {
			// Names are compared ignoring case, and other elements are skipped; updateInfoResp
			// must already exist, which startDocument provides when it runs first.
			if (qName.equalsIgnoreCase("desc")) {
				// 更新描述信息
				updateInfoResp.setDesc(value);
			}
		}

		public UpdateInfoResp getUpdateInfoResp() {
			return updateInfoResp;
		}

		public void setUpdateInfoResp(UpdateInfoResp updateInfoResp) {
			this.updateInfoResp = updateInfoResp;
		}

		@Override
		public void startDocument() {
			// Each parse starts from a new object, so a desc from an earlier parse is never
			// carried over.
			updateInfoResp = new UpdateInfoResp();
		}

		@Override
		public void startElement(String qName, Attributes att) {
			if (qName.equalsIgnoreCase("client-update")) {
				// 响应头
				getRespHeadValueByAttr(att, this.getSnsRespHead());
			}
		}
	}

	/**
	 * 请求服务器的更新信息
	 * 
	 */
	public static class UpdateInfoReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = -6455408081727337166L;

		public UpdateInfoReq() {
			this.setCommandId(76);
		}

		String file;

		public String getFile() {
			return file;
		}

		public void setFile(String file) {
			this.file = file;
		}

		@Override
		public byte[] makeClientToServerData() {
			// The base setup runs before the wrapper is built and registered with
			// setSnsMessageReq.
			super.makeClientToServerData();
			SnsMessageUpdateInfoRequest request = new SnsMessageUpdateInfoRequest(
					this);
			this.setSnsMessageReq(request);
			return request.toBytes();
		}

		@Override
		public void makeServerToClientData(String ret) {
			super.makeServerToClientData(ret);
			// A fresh parser for each reply keeps parse state out of this request object.
			new SnsMessageUpdateInfoResponse().decoding(ret, this);
		}
	}

	/**
	 * 服务器返回的更新信息。
	 * 
	 */
	public static class UpdateInfoResp implements Serializable {
		
		private static final long serialVersionUID = 8219752252052802004L;
		
		String desc;

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
