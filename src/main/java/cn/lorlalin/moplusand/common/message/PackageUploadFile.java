/*
 * Builds and decodes the upload-file command (command id 27) in two transport modes chosen by the
 * isUpyun flag on UploadFileReq. In socket mode, makeClientToServerData fixes up the size and file
 * name and hands the request to SnsMessageUploadFileRequest, which frames an XML header followed
 * by the raw bytes. In UpYun mode it delegates to the inner FileUploadHttp, which signs a policy
 * and serializes the form fields as JSON for an HTTP request. Replies come back through
 * UploadFileReq.makeServerToClientData, which parses JSON in UpYun mode or runs the XML handler
 * otherwise. Both branches clear the CacheDirManager flag that setFileName raises.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.image.ByteUtils;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.ResultInfo;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.net.upyun.UpYunAuth;
import cn.lorlalin.moplusand.net.upyun.UpYunData;
import cn.lorlalin.moplusand.net.upyun.UpYunException;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageUploadFile extends PackageBase {
	private static final long serialVersionUID = -4836641150621736324L;

	/**
	 * Typed request held by this package; setReq casts, so passing any other Req subtype throws
	 * ClassCastException.
	 */
	UploadFileReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (UploadFileReq) req;
	}

	public static class SnsMessageUploadFileRequest extends SnsMessageReq {

		public SnsMessageUploadFileRequest(UploadFileReq uploadFileReq) {
			this.uploadFileReq = uploadFileReq;
		}

		private UploadFileReq uploadFileReq;

		/**
		 * Serializes the upload as one frame: a 4-byte XML length, the XML header, then dataBytes.
		 * For example, a 120-byte header and 1024 data bytes give a 1148-byte array, with the XML
		 * at offset 4 and the data at offset 124. Fields are read at call time, so changes made to
		 * the request after this object was built still appear. If anything in the try block
		 * throws, the empty array from the first line is returned.
		 */
		public byte[] toBytes() {
			byte[] bytes = new byte[0];
			Element root = DocumentHelper.createDocument().addElement("upload");
			getSnsReqHead().headToXml(root);
			root.addAttribute("resourceid", String.valueOf(uploadFileReq.getResourceId()));
			// A null name is written as an empty attribute rather than the text "null".
			root.addAttribute("filename", uploadFileReq.getFileName() == null ? "" : uploadFileReq.getFileName());
			root.addAttribute("filesize", String.valueOf(uploadFileReq.getFileSize()));
			root.addAttribute("start", String.valueOf(uploadFileReq.getStart()));
			root.addAttribute("end", String.valueOf(uploadFileReq.getEnd()));
			try {
				String xml = root.asXML();
				ProtocolLogger.debug("reqXml=" + xml);
				byte[] xmlBytes = xml.getBytes("UTF-8");
				// 4-byte length of the XML header, then the XML, then the raw file data
				bytes = new byte[4 + xmlBytes.length + uploadFileReq.getDataBytes().length];
				System.arraycopy(ByteUtils.intToBytes(xmlBytes.length), 0, bytes, 0, 4);
				System.arraycopy(xmlBytes, 0, bytes, 4, xmlBytes.length);
				System.arraycopy(uploadFileReq.getDataBytes(), 0, bytes, 4 + xmlBytes.length, uploadFileReq.getDataBytes().length);
			} catch (Exception e) {
				ProtocolLogger.error("catch excption in uploadfileXml", e);
			}
			return bytes;
		}

	}

	//&&&&&&&&&&&&sns处理xml类的函数&&&&&&&&&&&
	public static class SnsMessageUploadFileResponse extends SnsMessageResp implements Serializable {
		/**
		 * Starts as an empty UploadFileResp. None of the parser callbacks below fill it, and
		 * endDocument returns null, so this handler produces no result object from the XML reply.
		 */
		private UploadFileResp uploadResp = new UploadFileResp();

		@Override
		public Object endDocument() {
			return null;
		}

		@Override
		public void endElement(String name, String value) {

		}

		/**
		 * @return the uploadResp
		 */
		public UploadFileResp getUploadResp() {
			return uploadResp;
		}

		/**
		 * @param uploadResp the uploadResp to set
		 */
		public void setUploadResp(UploadFileResp uploadResp) {
			this.uploadResp = uploadResp;
		}

		@Override
		public void startDocument() {

		}

		@Override
		public void startElement(String name, Attributes attr) {

		}

	}

	public static class UploadFileReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = 2486594891752423608L;

		private int resourceId;

		private String fileName;

		private int fileSize;

		/**
		 * start and end are sent as they are in the XML header; nothing here checks them against
		 * the length of dataBytes.
		 */
		private int start;

		private int end;

		/**
		 * Defaults to an empty array, so the length checks in makeClientToServerData and toBytes
		 * work before any data is set.
		 */
		private byte[] dataBytes = new byte[0];

		private String channelNumber;
		private String bitrate;

		/**
		 * Selects the HTTP upload path over the socket path in both makeClientToServerData and
		 * makeServerToClientData; set it through setUpyun so that the socket type follows.
		 */
		private boolean isUpyun = false;

		private String nSrcID;

		private String nDesID;

		private int nUserID;

		private int thumbresid;

		private int fileType;

		private String strTime;

		/**
		 * Image format code: on the socket path 1 gives a .gif name, 3 gives a .png name, and 2 or
		 * any other value gives a .jpg name.
		 */
		private byte format;

		/**
		 * Upload key, credentials, bucket and callback, used only by FileUploadHttp to build and
		 * sign the policy.
		 */
		private String SAVE_KEY = null;
		private String API_KEY = null;
		private String BUCKET = null;
		private String notify_url = null;

		public String getAPI_KEY() {
			return API_KEY;
		}

		public String getBUCKET() {
			return BUCKET;
		}

		public String getBitrate() {
			return bitrate;
		}

		public String getChannelNumber() {
			return channelNumber;
		}

		public byte[] getDataBytes() {
			return dataBytes;
		}

		public int getEnd() {
			return end;
		}

		public String getFileName() {
			return fileName;
		}

		public int getFileSize() {
			return fileSize;
		}

		public int getFileType() {
			return fileType;
		}

		public byte getFormat() {
			return format;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public int getResourceId() {
			return resourceId;
		}

		public String getSAVE_KEY() {
			return SAVE_KEY;
		}

		public int getStart() {
			return start;
		}

		public int getThumbresid() {
			return thumbresid;
		}

		public String getTimer() {
			return strTime;
		}

		public String getnDesID() {
			return nDesID;
		}

		public String getnSrcID() {
			return nSrcID;
		}

		public int getnUserID() {
			return nUserID;
		}

		public boolean isUpyun() {
			return isUpyun;
		}

		/**
		 * Defaults to command 27 over socket type 2; setUpyun(true) later switches the socket type
		 * to 5.
		 */
		public UploadFileReq() {
			super();
			setCommandId(27);

			setSocketType((byte) 2);
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();

			if (isUpyun()) {
				FileUploadHttp fileUploadHttp = new FileUploadHttp(this);
				return fileUploadHttp.makeClientToServerData();
			} else {
				SnsMessageUploadFileRequest snsUploadFileRequest = new SnsMessageUploadFileRequest(
						this);

				// The size always ends up equal to the payload length. For example, a stored size
				// of 0 with 1024 data bytes becomes 1024, so the filesize attribute matches the
				// bytes appended after the XML.
				if (getFileSize() != getDataBytes().length) {
					setFileSize(getDataBytes().length);
				}

				// The caller's file name is replaced by one of three fixed names chosen from
				// format. Each such setFileName call also raises the CacheDirManager flag, which
				// is cleared only when the reply is handled.
				switch (getFormat()) {
				case 1:
					setFileName("xx.gif");
					break;
				case 2:
				default:
					setFileName("xx.jpg");
					break;
				case 3:
					setFileName("xx.png");
					break;

				}

				this.setSnsMessageReq(snsUploadFileRequest);
				return snsUploadFileRequest.toBytes();
			}
		}

		@Override
		public void makeServerToClientData(String respMsg) {
			super.makeServerToClientData(respMsg);
			if (isUpyun()) {
				UploadFileResp resp = new UploadFileResp();
				// Maps the JSON reply to the dispatcher's result code: a server ret of 0 gives 1,
				// any other ret gives 0, and a null reply gives 0 without parsing. The dispatched
				// UploadFileResp is a fresh empty object, not filled from the reply.
				int ret = (respMsg != null) ? ((new Gson()
						.fromJson(respMsg, ResultInfo.class).getRet() == 0) ? 1
						: 0)
						: 0;
				ResponseDispatcher.getInstance().dispatch(ret, resp,
						this, getCommand(), getSeqID());
				// Cleared on both branches, so the flag raised by setFileName does not stay set
				// after the reply.
				CacheDirManager.setDoNotChange(false);

			}

			else {
				new SnsMessageUploadFileResponse().decoding(respMsg, this);
				CacheDirManager.setDoNotChange(false);
			}
		}

		public void setAPI_KEY(String aPI_KEY) {
			API_KEY = aPI_KEY;
		}

		public void setBUCKET(String bUCKET) {
			BUCKET = bUCKET;
		}

		public void setBitrate(String bitrate) {
			this.bitrate = bitrate;
		}

		public void setChannelNumber(String channelNumber) {
			this.channelNumber = channelNumber;
		}

		public void setDataBytes(byte[] dataBytes) {
			this.dataBytes = dataBytes;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		/**
		 * Besides storing the name, sets the CacheDirManager do-not-change flag to true;
		 * makeServerToClientData sets it back to false.
		 */
		public void setFileName(String fileName) {
			this.fileName = fileName;
			CacheDirManager.setDoNotChange(true);
		}

		public void setFileSize(int fileSize) {
			this.fileSize = fileSize;
		}

		public void setFileType(int fileType) {
			this.fileType = fileType;
		}

		public void setFormat(byte format) {
			this.format = format;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public void setResourceId(int resourceId) {
			this.resourceId = resourceId;
		}

		public void setSAVE_KEY(String sAVE_KEY) {
			SAVE_KEY = sAVE_KEY;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setThumbresid(int thumbresid) {
			this.thumbresid = thumbresid;
		}

		public void setTimer(String strTime) {
			this.strTime = strTime;
		}

		/**
		 * Enabling switches the socket type to 5; disabling only clears the flag and leaves the
		 * socket type as it was.
		 */
		public void setUpyun(boolean isUpyun) {
			this.isUpyun = isUpyun;
			if (isUpyun) {
				setSocketType((byte) 5);
			}
		}

		public void setnDesID(String nDesID) {
			this.nDesID = nDesID;
		}

		public void setnSrcID(String nSrcID) {
			this.nSrcID = nSrcID;
		}

		public void setnUserID(int nUserID) {
			this.nUserID = nUserID;
		}

		/**
		 * Non-static inner request that builds the UpYun form upload for its enclosing
		 * UploadFileReq, copying that request's sequence id.
		 */
		class FileUploadHttp extends ReqHttpConHead implements Serializable {

			private static final long serialVersionUID = -8339681565224050446L;

			public FileUploadHttp(UploadFileReq uploadFileReq) {
				super();
				setCommandId(27);
				setSeqID(uploadFileReq.getSeqID());
				this.uploadFileReq = uploadFileReq;
			}

			UploadFileReq uploadFileReq = null;

			/**
			 * Does nothing; the isUpyun branch of the enclosing request's makeServerToClientData
			 * is where a JSON upload reply is read.
			 */
			@Override
			public void makeServerToClientData(String respMsg) {

			}

			/**
			 * Overwritten on each makeClientToServerData call; file holds the name copied from the
			 * enclosing request.
			 */
			String policy = null;
			String signature = null;
			String file = null;

			@Override
			public byte[] makeClientToServerData() {
				String url = null;
				byte[] bytes2 = null;

				Map<String, String> paramsMap = new HashMap<String, String>();

				// Expiry is in Unix seconds, 50000 s (about 13.9 hours) after now. For example, a
				// clock of 1000000000 ms gives 1000000 + 50000 = 1050000.
				long expiration = System.currentTimeMillis() / 1000 + 50000;// 有效时间
				final String SAVE_KEY = uploadFileReq.getSAVE_KEY();

				// Added even when the notify URL is null, since HashMap accepts null values.
				paramsMap.put("notify-url", uploadFileReq.getNotify_url()); // 回调的URL

				// A fileType of 2 marks audio: the policy then asks for mp3 output, with the
				// bitrate and channel count taken from the request.
				if (UploadFileReq.this.getFileType() == 2) {
					paramsMap.put("x-media-type", "audio");
					paramsMap.put("x-av-f", "mp3");

					//设置声音属性
					DebugLog.log("PackageUploadFile.  uploadFileReq.mp3channel=" + uploadFileReq.getChannelNumber() + ", mp3bit=" + uploadFileReq.getBitrate());

					paramsMap.put("x-av-b", uploadFileReq.getBitrate());//mp3码率
					paramsMap.put("x-av-ac", uploadFileReq.getChannelNumber());
				}

				// If the policy cannot be built, the stack trace is printed and null is returned
				// instead of request bytes.
				try {
					policy = UpYunAuth.makePolicy(SAVE_KEY, expiration, uploadFileReq.getBUCKET(), paramsMap);
				} catch (UpYunException e) {
					e.printStackTrace();
					return null;
				}
				// The signature covers the policy joined to the API key with "&", so it must be
				// recomputed whenever either of them changes.
				signature = UpYunAuth.makeSignature(policy + "&" + uploadFileReq.getAPI_KEY());

				// The target is the bucket's root path on the upload host; for example, bucket
				// "b1" gives ".../b1/".
				url = "http://v0.api.upyun.com/" + uploadFileReq.getBUCKET() + "/";
				file = uploadFileReq.getFileName();
				UpYunData upYunData = new UpYunData();
				upYunData.setFile(file);
				upYunData.setSignature(signature);
				upYunData.setPolicy(policy);
				upYunData.setFiletype(uploadFileReq.getFileType());

				setRequestUrl(url);
				setRequestMethod(5);
				try {

					// The form fields travel as a JSON string, set through setGson before the base
					// class builds the HTTP request. On any exception bytes2 stays null, and null
					// is returned.
					String str = new Gson().toJson(upYunData);
					setGson(str);
					super.makeClientToServerData();
					bytes2 = getBytes(this);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return bytes2;

			}

		}

	}

	/**
	 * Plain holder for upload result values, filled through its setters.
	 */
	public static class UploadFileResp implements Serializable {

		private static final long serialVersionUID = 6765470002969594555L;

		private int resourceId;

		private String fileName;

		private int fileSize;

		private int start;

		private int end;
		// 上传完毕后服务器返回该文件的url
		String url;

		String sign;

		/**
		 * 压缩返回宽
		 */
		int image_width;
		/**
		 * 压缩返回高
		 */
		int image_height;
		/**
		 * 压缩返回图片类型
		 */
		String image_type;
		/**
		 * 图片帧数
		 */
		int image_frames;

		String message;

		int code;

		public int getCode() {
			return code;
		}

		public int getEnd() {
			return end;
		}

		public String getFileName() {
			return fileName;
		}

		public int getFileSize() {
			return fileSize;
		}

		public int getImage_frames() {
			return image_frames;
		}

		public int getImage_height() {
			return image_height;
		}

		public String getImage_type() {
			return image_type;
		}

		public int getImage_width() {
			return image_width;
		}

		public String getMessage() {
			return message;
		}

		public int getResourceId() {
			return resourceId;
		}

		public String getSign() {
			return sign;
		}

		public int getStart() {
			return start;
		}

		public String getUrl() {
			return url;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setFileSize(int fileSize) {
			this.fileSize = fileSize;
		}

		public void setImage_frames(int image_frames) {
			this.image_frames = image_frames;
		}

		public void setImage_height(int image_height) {
			this.image_height = image_height;
		}

		public void setImage_type(String image_type) {
			this.image_type = image_type;
		}

		public void setImage_width(int image_width) {
			this.image_width = image_width;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setResourceId(int resourceId) {
			this.resourceId = resourceId;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

}
