/*
 * Builds the file download request (command 13) and turns replies into a FileDownloadResp for
 * ResponseDispatcher. The request goes over the socket as a length-prefixed XML download element,
 * or through the nested FileDownloadHttp when the first file's resource id is an HTTP URL. The
 * constructor starts at socket type 2; setReq (via ProtocolLogger.isHttpUrl) and setFilesReqList
 * (via isHttpFile) switch it to 5. FileDownloadHttp raises CacheDirManager.setDoNotChange(true),
 * and each return path of makeServerToClientData lowers it again. The socket reply handler reads
 * only the head of the download element.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ResultInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesRespInfo;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.image.ByteUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

// ************************************************************
// 文件下载协议
// ************************************************************
public class PackageFileDownload extends PackageBase {

	private static final long serialVersionUID = -1260804144752450584L;

	FileDownloadReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (FileDownloadReq) req;
		
		// Only the first file decides the route; a null or empty list keeps the socket type set
		// earlier.
		List list = this.req.getFilesReqList();

		if(list!=null&&list.size()>0){
			String url = ((FilesReqInfo)list.get(0)).getResourceId();
			if(ProtocolLogger.isHttpUrl(url)){
				//走http方式
				this.req.setSocketType(5);
			}
		}
	}

	// 请求部分
	public static class FileDownloadReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = -8986553729927795125L;
		private byte type;
		private int count; // 下载文件个数
		private int nUserID; //用户ID
		int dataId;
		/**
		 * Picks the cache directory in getStrPathhttpDownload: 1 audio, 2 video, 3 splash, 4 gift,
		 * any other value images.
		 */
		int isAV;
		private List FilesReqList = new ArrayList(0);

		/**
		 * Passed unchanged to FileDownloadHttp.setMarkUrlHeadType; stays -1 unless setMakeUrlType
		 * is called.
		 */
		private int makeUrlType=-1;
		PackagePushSendMessage.PushSendMessageResp resp;
		public FileDownloadReq() {
			super();
			this.setCommandId(13);
			this.setSocketType(2);
			// Written as the download element's type attribute; no setter on this class changes
			// it.
			type = 3;
		}

		public int getCount() {
			return count;
		}
		public int getDataId() {
			return dataId;
		}

		public List getFilesReqList() {
			return FilesReqList;
		}

		public int getMakeUrlType() {
			return makeUrlType;
		}

		public PackagePushSendMessage.PushSendMessageResp getResp() {
			return resp;
		}
		
		private String strPathhttpDownload;
		
		
		//http下载文件
		public String getStrPathhttpDownload() {
			// 按 isAV 选择下载路径类型
			int urlTemp  = CacheDirManager.TYPE_IMG;
			if(isAV == 1){
				urlTemp = CacheDirManager.TYPE_AUDIO;
			}else if(isAV == 2){
				urlTemp = CacheDirManager.TYPE_VIDEO;
			} else if(isAV == 3){
				urlTemp = CacheDirManager.TYPE_SPLASH; 
			}else if(isAV == 4){
				urlTemp = CacheDirManager.TYPE_GIFT;
			}
			// Resolves the first file's save path inside the chosen directory type, e.g. isAV 2
			// uses CacheDirManager.TYPE_VIDEO; the list must hold at least one entry.
			strPathhttpDownload = CacheDirManager.getFilePath(urlTemp,((FilesReqInfo) FilesReqList.get(0)).getSaveFilePath());
			
			return strPathhttpDownload;
		}

		public byte getType() {
			return type;
		}

		public int getnUserID() {
			return nUserID;
		}

		public int isAV() {
			return isAV;
		}

		private boolean isUnKnowResp=false;
		public boolean isUnKnowResp() {
			return isUnKnowResp;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();

			byte data[] = null;
			List list = this.getFilesReqList();

			// The route is decided again from the first file's resource id, separately from the
			// socket type. An HTTP URL returns the bytes of a FileDownloadHttp built over this
			// request instead of the XML body.
			if(list!=null&&list.size()>0){
				String url = ((FilesReqInfo)list.get(0)).getResourceId();
				if(ProtocolLogger.isHttpUrl(url)){
					//走http方式
					FileDownloadHttp fileDownloadHttp = new FileDownloadHttp(this,this);
					// this is passed both as owner and as req, so the HTTP request reads its URL,
					// save path and flags from this object.
					data = fileDownloadHttp.makeClientToServerData();
					return data;
				}
			}
			// *****************************
			// 身体数据
			SnsMessageFileDownloadRequest snsMessageFileDownloadRequest = new SnsMessageFileDownloadRequest(
					this);
			this.setSnsMessageReq(snsMessageFileDownloadRequest);
			// *****************************
			return snsMessageFileDownloadRequest.toBytes();
		}
		
	

		@Override
		public void makeServerToClientData(String resp) {

			List list = this.getFilesReqList();
			super.makeServerToClientData(resp);
			// Mirrors the route check in makeClientToServerData, so the reply is read the way the
			// request was sent.
			if(list!=null&&list.size()>0){
				String url = ((FilesReqInfo)list.get(0)).getResourceId();
				if(ProtocolLogger.isHttpUrl(url)){
					//走http方式
					FileDownloadResp multyFileDownloadResp = new FileDownloadResp();

					// ret becomes 1 only when the JSON ret field is 0; a null reply dispatches an
					// empty FileDownloadResp (count 0) with ret 0.
					int ret = 0;
					if(resp!=null){
							Gson gson = new Gson();
							ResultInfo resultInfo = gson.fromJson(resp, ResultInfo.class);
							//解析响应Body体
							int result = resultInfo.getRet();
							if (result == 0) {
								ret = 1;//成功
							}
							
							// The HTTP reply yields one entry with null name and url that echoes
							// the requested resource id, and count is set to 1.
							FilesRespInfo filesRespInfo =  new FilesRespInfo();
							filesRespInfo.setFileName(null);
							filesRespInfo.setUrl(null);
							
							filesRespInfo.setResourceId(((FilesReqInfo)this.getFilesReqList().get(0)).getResourceId());

							multyFileDownloadResp.getFilesRespList().add(filesRespInfo);
							multyFileDownloadResp.setCount(1);
					}

					ResponseDispatcher.getInstance().dispatch(ret, multyFileDownloadResp, this, this.getCommand(), this.getSeqID());
					// Clears the flag raised in FileDownloadHttp.makeClientToServerData once the
					// reply has been dispatched.
					CacheDirManager.setDoNotChange(false);
					return;
				}
			}

			int ret = 0;

			if(resp==null){	//如果响应不成功就直接将状态置为加载失败状态
				ResponseDispatcher.getInstance().dispatch(ret, null, this, this.getCommand(), this.getSeqID());
				CacheDirManager.setDoNotChange(false);
				return;
			}
			// A non-null reply on the socket route is decoded and dispatched with its head's result.
			new SnsMessageFileDownloadResponse().decoding(resp, this);
			CacheDirManager.setDoNotChange(false);
			return;
		}

		public void setAV(int isAV) {
			this.isAV = isAV;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setDataId(int dataId) {
			this.dataId = dataId;
		}

		public void setFilesReqList(List filesReqList) {
			FilesReqList = filesReqList;

			// Routes by the first element's isHttpFile, not by isHttpUrl as setReq does; the new
			// list must be non-empty here.
			if(((FilesReqInfo) this.FilesReqList.get(0)).isHttpFile()){
				this.setSocketType(5);
			}
		}

		public void setMakeUrlType(int makeUrlType) {
			this.makeUrlType = makeUrlType;
		}

		public void setResp(PackagePushSendMessage.PushSendMessageResp resp) {
			this.resp = resp;
		}

		public void setUnKnowResp(boolean isUnKnowResp) {
			this.isUnKnowResp = isUnKnowResp;
		}

		public void setnUserID(int nUserID) {
			this.nUserID = nUserID;
		}
		
		
		
		/**
		 * HTTP form of a download; the constructor takes command id 13 and the sequence id of the
		 * FileDownloadReq it wraps.
		 */
		class FileDownloadHttp extends ReqHttpConHead implements Serializable{
			private static final long serialVersionUID = -8339681565224050446L;

			final FileDownloadReq owner;

			FileDownloadReq req;

			public FileDownloadHttp(FileDownloadReq owner,FileDownloadReq req) {
				super();
				this.owner = owner;
				
				
				this.setCommandId(13);
				this.setSeqID(req.getSeqID());
				
				this.req = req;
			}

			@Override
			public byte[] makeClientToServerData() {
				//*******************************************
				
				CacheDirManager.setDoNotChange(true);				
				// The cache flag raised just above is lowered again in
				// FileDownloadReq.makeServerToClientData on every return path.
				String url = ((FilesReqInfo) req.getFilesReqList().get(0)).getResourceId();
				this.setRequestUrl(url);
				// The save path comes from owner, so the outer request's isAV decides the cache
				// directory.
				this.setStrDownLoadPath(owner.getStrPathhttpDownload());
				this.setRequestMethod(0);
				
				this.setContentType("application/json");
				this.setMarkUrlHeadType(req.getMakeUrlType());
				this.setUnKnowResp(req.isUnKnowResp());
				
				super.makeClientToServerData();
				return getBytes(this);
			}

			@Override
			public void makeServerToClientData(String resp) {
				
				super.makeServerToClientData(resp);
			}
			
			
			
			

		}
		
		
	}

	// 响应部分
	public static class FileDownloadResp implements Serializable {
		private static final long serialVersionUID = 6819546776699168662L;

		private byte type;
		private int count; // 下载文件个数
		private List FilesRespList = new ArrayList();

		public FileDownloadResp() {
			type = 3;
		}

		public int getCount() {
			return count;
		}

		public List getFilesRespList() {
			return FilesRespList;
		}

		public byte getType() {
			return type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setFilesRespList(List filesRespList) {
			FilesRespList = filesRespList;
		}

		public void setType(byte type) {
			this.type = type;
		}

	}

	// body 部分
	public static class SnsMessageFileDownloadRequest extends SnsMessageReq {
		
		private FileDownloadReq multyFileDownloadReq;

	
		public SnsMessageFileDownloadRequest(
				FileDownloadReq multyFileDownloadReq) {
			super();
			// A null argument becomes a default FileDownloadReq, so toBytes then writes type 3,
			// count 0 and no file elements.
			if (multyFileDownloadReq != null) {
				this.multyFileDownloadReq = multyFileDownloadReq;
			} else {
				this.multyFileDownloadReq = new FileDownloadReq();
			}
		}
		@Override
		public byte[] toBytes() {
			byte[] data = new byte[] {};
			
			Document document = DocumentHelper.createDocument();
			
			Element root = document.addElement("download");
			this.getSnsReqHead().headToXml(root);
			
			root.addAttribute("type", String.valueOf(multyFileDownloadReq.getType()));
			// count is written as set by setCount, not from the list size; the list size decides
			// how many file elements follow.
			root.addAttribute("count", String.valueOf(multyFileDownloadReq.getCount()));
			
			for (int i = 0; i < multyFileDownloadReq.getFilesReqList().size(); i++) {
				FilesReqInfo filesInfo = (FilesReqInfo) multyFileDownloadReq
						.getFilesReqList().get(i);
				Element attachment = root.addElement("file");
				attachment.addAttribute("resourceid",
						filesInfo.getResourceId());
				// A null url is written as an empty attribute; resourceid is passed unchanged.
				attachment.addAttribute("url",
						filesInfo.getUrl() != null ? filesInfo.getUrl() : "");
			}

			try {

				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				byte[] body = reqXml.getBytes("UTF-8");
				// Frame is a 4-byte length from ByteUtils.intToBytes followed by the UTF-8 body,
				// e.g. a 120-byte body gives a 124-byte array whose first four bytes encode 120.
				data = new byte[body.length+4];
				System.arraycopy(ByteUtils.intToBytes(body.length), 0,
						data, 0, 4);
				System.arraycopy(body, 0, data, 4, body.length);
			} catch (Exception e) {
				ProtocolLogger.error("catch excption in mobilephoneXml", e);
			}
			return data;
		}

	}

	// body 部分
	public static class SnsMessageFileDownloadResponse extends SnsMessageResp
			implements Serializable {
		private static final long serialVersionUID = 2448123643249268539L;
		/**
		 * Only the root download element's head is read, so endDocument returns this initial
		 * object: type 3, count 0, empty list.
		 */
		private FileDownloadResp multyFileDownloadResp = new FileDownloadResp();

		@Override
		public Object endDocument() {
			return this.multyFileDownloadResp;
		}

		@Override
		public void endElement(String elementId, String body) {
		}

		public FileDownloadResp getMultyFileDownloadResp() {
			return multyFileDownloadResp;
		}

		@Override
		public SnsRespHead getSnsRespHead() {
			// Returns the inherited snsRespHead, which startElement fills from the download
			// element's attributes.
			return snsRespHead;
		}

		public void setMultyFileDownloadResp(
				FileDownloadResp multyFileDownloadResp) {
			this.multyFileDownloadResp = multyFileDownloadResp;
		}

		public void setSnsRespHead(SnsRespHead snsRespHead) {
			this.snsRespHead = snsRespHead;
		}

		@Override
		public void startDocument() {
		}

		@Override
		public void startElement(String elementId, Attributes attributes) {
			// Names match case-insensitively, so a Download or DOWNLOAD tag is read as well.
			if (elementId.equalsIgnoreCase("download")) {
				getRespHeadValueByAttr(attributes, getSnsRespHead());
			}
		}

	}
}
