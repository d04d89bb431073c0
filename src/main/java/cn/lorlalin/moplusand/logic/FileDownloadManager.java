/*
 * Manages file downloads: each call builds a file-transfer request, gives it a fresh data id,
 * stores the caller's observer under that id and dispatches the request through ProtocolManager.
 * Replies come back through the MessageDispatcher callback, for message types 13 (file result) and
 * 88 (progress). They are matched to the waiting observer by the request's data id. A file result
 * removes the observer and reports each file, then calls onAllFinished. Progress reports leave the
 * observer in place. The single instance registers for both message types when it is first
 * obtained, so callers must go through getInstance.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.FileTransferProtocol;
import cn.lorlalin.moplusand.social.PercentMessages;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesRespInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载管理器
 */
public class FileDownloadManager implements MessageDispatcher.ResponseObserver {

	/** 文件下载类型 */
	public enum DownloadType {
		/** 音频 */
		AUDIO,
		/** 视频 */
		VIDEO,
		/** 照片 */
		IMAGE,
		SPLASH,
		/** 礼物 */
		GIFT,
		/** 用户头像 */
		IMAGE_USERPHOTO,
		/** 礼物图片 */
		IMAGE_GIFT,
	}

	/** 文件下载通知器 */
	public interface DownloadObserver {
		/**
		 * 单次请求的一个文件下载完成
		 * 
		 * @param result
		 *            请求结果
		 * @param filePathName
		 *            文件位置
		 * @param mayError
		 *            资源ID与保存文件名的比较结果
		 */
		void onFileFinished(int result, String filePathName, boolean mayError);
		
		// 进度通知
		void onProgress(String imgId, int percent);
		// 所有文件下载完成
		void onAllFinished();
	}

	/**
	 * Shared single instance, created lazily in getInstance.
	 */
	private static FileDownloadManager instance = null;

	/**
	 * Maps each in-flight request's data id to the observer waiting for it. It is created on the
	 * first queued download, and each entry is removed when the file result for that id arrives.
	 */
	private SparseArray<DownloadObserver> observers;
	/**
	 * Next data id to hand out; ids start at 1 and grow by one per queued request.
	 */
	private int nextDataId = 1;

	/**
	 * 构造函数
	 */
	private FileDownloadManager() {
	}

	public static FileDownloadManager getInstance() {
		if (null != instance) {
			return instance;
		} else {
			synchronized (FileDownloadManager.class) {
				if (null == instance) {
					instance = new FileDownloadManager();
				}
				// Registers for file results (13) and progress (88). This runs only on the path
				// where the unsynchronized check saw no instance.
				int[] msgsCare = { 13, 88 };
				MessageDispatcher.getInstance().registerMsgObservers(msgsCare, instance);
				return instance;
			}
		}
	}

	/** 生成请求DataId，自动自增 */
	private int generateDataId() {
		// Post-increment returns the current value and then advances it, so the first two requests
		// get ids 1 and 2.
		return nextDataId++;
	}

	/**
	 * 下载单个文件
	 * 
	 * @param curHttpFilePathName
	 *            资源ID
	 * @param curFilePathName
	 *            需要保存的文件名
	 * @param curType
	 *            需要下载的文件类型
	 */
	public boolean downloadFile(DownloadObserver observer, String curHttpFilePathName, String curFilePathName, DownloadType curType) {
		
		// Public single downloads always request automatic URL parsing (MakeUrlType 1).
		return downloadFileInternal(observer, curHttpFilePathName, curFilePathName, curType, true);
	}

	/**
	 * 
	 * @param httpFileId URL
	 * @param saveFilePathName
	 * @param curType
	 * @param isAutoParseType 为true时设置请求的MakeUrlType为1
	 */
	private boolean downloadFileInternal(DownloadObserver observer, String httpFileId, String saveFilePathName, 
			DownloadType curType, boolean isAutoParseType) {
		// A missing observer or an empty resource id is rejected before any request is built, and
		// false is returned.
		if (observer == null || null == httpFileId || 0 == httpFileId.length() ) {
			return false;
		} else {
			List<String> httpFileIds = new ArrayList<String>();
			httpFileIds.add(httpFileId);
			List<String> saveFilePathNames = new ArrayList<String>();
			saveFilePathNames.add(saveFilePathName);
			
			return queueFileDownloads(observer, httpFileIds, saveFilePathNames, curType, isAutoParseType);
		}
	}

	private boolean queueFileDownloads(DownloadObserver observer, List<String> needDownloadUrls, List<String> needSavedFiles, DownloadType downloadType, boolean isAutoParseType) {
		// URLs and save paths are paired by position, so both lists must be non-null, non-empty
		// and the same length.
		if (observer == null || null == needDownloadUrls || 0 == needDownloadUrls.size() || null == needSavedFiles || (needSavedFiles.size() != needDownloadUrls.size()))
			return false;
		else {
			FileTransferProtocol.FileTransferRequest req = new FileTransferProtocol.FileTransferRequest();
			// Only AUDIO, VIDEO, IMAGE, SPLASH and GIFT have an AV code here. IMAGE_USERPHOTO and
			// IMAGE_GIFT reach default and return false without dispatching, so downloadResources
			// converts them to IMAGE or GIFT before calling in.
			switch (downloadType) {
			case AUDIO:
				req.setAV(1);
				break;
			case VIDEO:
				req.setAV(2);
				break;
			case IMAGE:
				req.setAV(0);
				break;
			case SPLASH:
				req.setAV(3);
				break;
			case GIFT:
				req.setAV(4);
				break;
			default:
				return false;
			}
			if (isAutoParseType) {
				req.setMakeUrlType(1);
			}

			// 填充URL Key(fill request param)
			int urlCount = needDownloadUrls.size();
			// Element i of the URL list is saved to element i of the path list, each tagged with
			// the current user's id.
			for (int i = 0; i < urlCount; i++) {
				FilesReqInfo fileReq = new FilesReqInfo();
				DebugLog.log("downloadFiles resourceid="+needDownloadUrls.get(i));
				fileReq.setResourceId(needDownloadUrls.get(i));
				fileReq.setSaveFilePath(needSavedFiles.get(i));
				fileReq.setUserId(MoplusApp.getMyUserId());
				req.getFilesReqList().add(fileReq);
			}
			req.setCount(urlCount);

			// put into observers
			if (observers == null)
				observers = new SparseArray<FileDownloadManager.DownloadObserver>();
			// The data id is written into the request and used as the observer key, which is how
			// onFileResponse and onProgressResponse find the caller later.
			int dataId = generateDataId();
			req.setDataId(dataId);
			observers.put(dataId, observer);

			// The result reports only whether ProtocolManager accepted the request; completion is
			// reported later through the observer.
			return ProtocolManager.getInstance().dispatch(req);
		}
	}
	
	public void cancelDownload(String msgId) {
		ProtocolManager.getInstance().notifyResource(msgId);
	}

	/**
	 * 做单个资源请求
	 * @param observer
	 * @param resourceId 资源Id
	 * @param curType 只支持IMAGE_USERPHOTO和IMAGE_GIFT
	 */
	public boolean downloadResource(DownloadObserver observer, String resourceId, DownloadType curType) {
		if (observer == null || null == resourceId || 0 == resourceId.length() ) {
			return false;
		} else {
			List<String> resourceIds = new ArrayList<String>();
			resourceIds.add(resourceId);
			return downloadResources(observer, resourceIds, curType);
		}
	}
	
	public boolean downloadResources(DownloadObserver observer, List<String> needDownloadIds, DownloadType downloadType) {
		if (observer == null || null == needDownloadIds || 0 == needDownloadIds.size() ) {
			return false;
		} else {
			
			// This value is replaced inside the loop by the formatted URL for each resource.
			String resourceUrl = ApiUrls.resourceIdUrl;
			int type = 0;
			// The type code becomes the first argument of the URL format; the resource id is the
			// second.
			switch (downloadType) {
			case IMAGE_USERPHOTO:
				type = 101;
				break;
			case IMAGE_GIFT:
				type = 102;
				break;
			default:
				return false;
			}

			// 填充URL Key(fill request param)
			for (String resourceId : needDownloadIds ) {
				resourceUrl = String.format(ApiUrls.resourceIdUrl, type, resourceId);
				// The formatted URL is sent as the resource id and the raw resource id as the save
				// path. The per-call results are not collected.
				this.downloadFileInternal( observer, resourceUrl, resourceId, (downloadType == DownloadType.IMAGE_GIFT? DownloadType.GIFT: DownloadType.IMAGE), true);
			}
			
			return true;
		}
	}
	
	private void onFileResponse(int result, FileTransferProtocol.FileTransferRequest req, FileTransferProtocol.FileTransferResponse resp) {
		// A result of 1 is treated as success and needs a response; any other result is handled as
		// a failure even without a response.
		if (req == null || (result == 1 && resp == null))
			return;
		
		if(observers == null)
			return;
		
		DownloadObserver observer = observers.get(req.getDataId());
		// The entry is removed before the callbacks, so each request's observer is called back for
		// its file result at most once, and later progress for that id finds no observer.
		observers.remove(req.getDataId());

		if (observer != null) {
			// On failure, every requested file is reported with the error result and its resource
			// id, then onAllFinished.
			if (result != 1) { // 其他返回值为错误，直接回调无结果处理
				int httpFileCount = req.getFilesReqList().size();
				for(int i=0; i<httpFileCount; i++) {
					
					FilesReqInfo reqFile = req.getFilesReqList().get(i);
					observer.onFileFinished(result, reqFile.getResourceId(), req.getFilesReqList().get(i).getResourceId().equals(reqFile.getSaveFilePath()));
					DebugLog.log("downloadFiles fileDownloadResponseRecieved  resourceid="+req.getFilesReqList().get(i).getResourceId());
				}
				observer.onAllFinished();
			} else { // 回调有下载成功的路径
				List<FilesRespInfo> fileDownResLt = resp.getFilesRespList();
				if (fileDownResLt != null) {
					int resCount = fileDownResLt.size();
					// Response entries are matched to request entries by position, and each file
					// is reported with its save path. The loop runs over the response count, so
					// fewer responses than requests reports only the first ones.
					for (int i = 0; i < resCount; i++) {
						DebugLog.log("downloadFiles fileDownloadResponseRecieved  resourceid="+req.getFilesReqList().get(i).getResourceId());
						observer.onFileFinished(1, req.getFilesReqList().get(i).getSaveFilePath(), !req.getFilesReqList().get(i).getResourceId().equals(req.getFilesReqList().get(i).getSaveFilePath()));
					}
				}
				observer.onAllFinished();
			}
		}
	}
	
	private void onProgressResponse(int result, FileTransferProtocol.FileTransferRequest req, PercentMessages.ProgressReport resp) {
		// Progress is ignored unless the result is 1 and the request carries at least one file.
		if (1 != result || resp == null || req == null || null == req.getFilesReqList() || 0 == req.getFilesReqList().size())
		    return;
	
		DownloadObserver observer = observers.get(req.getDataId());
		if (observer != null) {
			int percent = resp.getPercent();
			// Only the first file's save path identifies the progress, so multi-file requests
			// report one combined percentage.
			String imgId = req.getFilesReqList().get(0).getSaveFilePath();
			observer.onProgress(imgId, percent);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object req, Object resp) {
		// Message types here match the registration in getInstance; any other type is ignored.
		switch (msgType) {
		case 13:
			this.onFileResponse(result, (FileTransferProtocol.FileTransferRequest)req,(FileTransferProtocol.FileTransferResponse)resp);
			break;
		case 88:
			this.onProgressResponse(result,(FileTransferProtocol.FileTransferRequest)req,(PercentMessages.ProgressReport)resp);
			break;
		}
	}
}
