/*
 * Requests a file by resource id and reports the outcome to DataCenter. When the first
 * FilesReqInfo's resource id is an HTTP URL, makeClientToServerData hands the work to an inner
 * HttpFileUploadTask, which uses that URL and a cache path chosen by isAV. makeServerToClientData
 * then builds a one-entry FileTransferResponse and passes it to DataCenter.onResult.
 * CacheDirManager.setDoNotChange is set true when the task is built and set back to false in
 * either branch of makeServerToClientData, so the two calls bracket one transfer.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesRespInfo;
import cn.lorlalin.moplusand.core.model.CommonResponse;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件传输协议打包类
 */
public class FileTransferProtocol {
	public static class FileTransferRequest extends PacketBase implements Serializable {

		private static final long serialVersionUID = -8986553729927795125L;
		/**
		 * Defaults to 3 and is set to 3 again by the constructor, and no setter changes it.
		 */
		private byte type = 3;// 文件类型
		/**
		 * Only the first entry is read anywhere in this class: for socket type, resource id and
		 * save path.
		 */
		private List<FilesReqInfo> FilesReqList;
		private int count;
		/**
		 * -1 until set; HttpFileUploadTask passes it to setMarkUrlHeadType.
		 */
		private int makeUrlType = -1;
		private int nUserID;// 用户ID
		int dataId;
		/**
		 * Chooses the cache directory in getStrPathhttpDownload: 1 audio, 2 video, 3 splash, 4
		 * gift, and any other value images.
		 */
		int isAV;
		private String strPathhttpDownload;

		public byte getType() {
			return type;
		}

		public int getMakeUrlType() {
			return makeUrlType;
		}

		public void setMakeUrlType(int makeUrlType) {
			this.makeUrlType = makeUrlType;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<FilesReqInfo> getFilesReqList() {
			return FilesReqList;
		}

		public void setFilesReqList(List<FilesReqInfo> filesReqList) {
			FilesReqList = filesReqList;
			// Only the first entry decides the socket type, and when it is an HTTP file the socket
			// type becomes 5.
			if(FilesReqList.get(0).isHttpFile()){
				setSocketType(5);
			}
			
		}

		public FileTransferRequest() {
			type = 3;
			FilesReqList = new ArrayList<FilesReqInfo>(0);
		}

		public int getnUserID() {
			return nUserID;
		}

		public void setnUserID(int nUserID) {
			this.nUserID = nUserID;
		}

		public int getDataId() {
			return dataId;
		}

		public void setDataId(int dataId) {
			this.dataId = dataId;
		}

		public int isAV() {
			return isAV;
		}

		public void setAV(int isAV) {
			this.isAV = isAV;
		}

		public String getStrPathhttpDownload() {
			// The default is TYPE_IMG, so for example isAV 0 or 7 lands in the image directory,
			// while isAV 2 picks TYPE_VIDEO.
			int storePathindex = CacheDirManager.TYPE_IMG;
			if(isAV==1){
				storePathindex = CacheDirManager.TYPE_AUDIO;
			}else if(isAV==2){
				storePathindex = CacheDirManager.TYPE_VIDEO;
			}else if(isAV == 3){
				storePathindex = CacheDirManager.TYPE_SPLASH;
			}else if(isAV == 4){
				storePathindex = CacheDirManager.TYPE_GIFT;
			}
			// Joins the chosen cache type with the first entry's save path and keeps the result in
			// strPathhttpDownload, overwriting it on each call.
			strPathhttpDownload = CacheDirManager.getFilePath(storePathindex, FilesReqList.get(0).getSaveFilePath());
			return strPathhttpDownload;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Runs the base packing first, then returns either the task's bytes or null when the
			// list is empty or the first resource id is not an HTTP URL.
			super.makeClientToServerData();
			byte[] data = null;
			List<FilesReqInfo> temp = this.getFilesReqList();
			if (temp != null && temp.size() > 0) {
				String url = temp.get(0).getResourceId();
				if (ProtocolHelper.isHttpUrl(url)) {
					HttpFileUploadTask httpTask = new HttpFileUploadTask(this);
					data = httpTask.makeClientToServerData();
				}
			}
			return data;
		}

		@Override
		public void makeServerToClientData(String serverData) {
			// Takes the list before the base class processes serverData.
			List<FilesReqInfo> temp = this.getFilesReqList();
			super.makeServerToClientData(serverData);
			// Both conditions repeat the test in makeClientToServerData, so this branch answers
			// the same HTTP case.
			if (temp != null && temp.size() > 0 && ProtocolHelper.isHttpUrl(temp.get(0).getResourceId())) {
				int nResult = 0;
				FileTransferResponse response = new FileTransferResponse();
				if (serverData != null) {
					// A non-null reply starts as success and drops to 0 when its CommonResponse
					// ret is nonzero; a null reply keeps nResult 0 and leaves the response's list
					// empty with count 0.
					nResult = 1;
					Gson gson = new Gson();
					CommonResponse commonResp = gson.fromJson(serverData, CommonResponse.class);
					if (commonResp.getRet() != 0) {
						nResult = 0;
					}
					// The single entry has no file name or URL and carries only the request's
					// first resource id, so callers can match it to the request.
					FilesRespInfo info = new FilesRespInfo();
					info.setFileName(null);
					info.setUrl(null);
					info.setResourceId(getFilesReqList().get(0).getResourceId());
					response.getFilesRespList().add(info);
					response.setCount(1);
				}
				// Reports under this request's command and sequence id whether the transfer
				// succeeded or failed.
				DataCenter.getInstance().onResult(nResult, response, this, this.getCommand(), this.getSeqID());

				// Releases the flag that HttpFileUploadTask set before building its packet.
				CacheDirManager.setDoNotChange(false);
			} else {
				if (serverData == null) {
					// On this path only a null reply is reported here, as failure with no response
					// object.
					DataCenter.getInstance().onResult(0, null, this, this.getCommand(), this.getSeqID());
				}
				CacheDirManager.setDoNotChange(false);
			}
		}

		/**
		 * An inner class, not static, so it can call getStrPathhttpDownload on the enclosing
		 * request.
		 */
		class HttpFileUploadTask extends DownloadPacket implements Serializable {

			private static final long serialVersionUID = -8339681565224050446L;
			FileTransferRequest req;

			public HttpFileUploadTask(FileTransferRequest req) {
				// Copies the outer request's sequence id so both packets carry the same one.
				this.setCommandId(13);
				setSeqID(req.getSeqID());

				this.req = req;
			}

			@Override
			public byte[] makeClientToServerData() {

				// Set before the download fields are filled, and cleared only in the outer
				// makeServerToClientData.
				CacheDirManager.setDoNotChange(true);

				String url = req.getFilesReqList().get(0).getResourceId();
				this.setRequestUrl(url);
				// The download path comes from the outer request's isAV and first save path.
				this.setStrDownLoadPath(FileTransferRequest.this.getStrPathhttpDownload());
				this.setRequestMethod(0);
				this.setContentType("application/json");
				// The head type is the outer request's makeUrlType, which is -1 unless it was set.
				super.setMarkUrlHeadType(req.getMakeUrlType());
				super.makeClientToServerData();

				// The whole task object is packed by getBytes and becomes the outer request's
				// client-to-server data.
				return getBytes(this);
			}

			@Override
			public void makeServerToClientData(String serverData) {

				super.makeServerToClientData(serverData);
			}
		}
	}

	/**
	 * The list is created empty in the constructor, so getFilesRespList never returns null unless
	 * setFilesRespList is given null.
	 */
	public static class FileTransferResponse implements Serializable {
		private static final long serialVersionUID = 6819546776699168662L;
		private byte type = 3;
		private int count;
		private List<FilesRespInfo> FilesRespList;

		public byte getType() {
			return type;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<FilesRespInfo> getFilesRespList() {
			return FilesRespList;
		}

		public void setFilesRespList(List<FilesRespInfo> filesRespList) {
			FilesRespList = filesRespList;
		}

		public FileTransferResponse() {
			type = 3;
			FilesRespList = new ArrayList<FilesRespInfo>();
		}
	}
}
