package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.DownloadMessages;
import cn.lorlalin.moplusand.social.PercentMessages;
import cn.lorlalin.moplusand.uinew.R;

import java.util.HashMap;

/**
 * Downloads of videos and files into cache type 2, one at a time per url, with their progress.
 * Results come back through request target 2 on the main thread.
 */
public class DownloadManager implements MessageDispatcher.ResponseObserver {

	public interface DownloadListener2 {
		/** percent 0..100 of the file at url. */
		void onDownloadProgress(int percent, String url);
		/** result 1 when the file is cached. */
		void onDownloadFinished(int result, String url);
		/** The download failed; message says so. */
		void onDownloadPlayable(String url, String message);
	}

	private static DownloadManager instance = null;

	/** url to last percent, for the downloads running now */
	private final HashMap<String, Integer> running = new HashMap<String, Integer>();
	private DownloadListener2 listener = null;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
			MessageDispatcher.getInstance().registerTargetObserver(DownloadMessages.DownloadRequest.TARGET_VIDEO, instance);
		}
		return instance;
	}

	public void setListener(DownloadListener2 obs) {
		listener = obs;
	}

	public synchronized boolean isDownloading(String url) {
		return running.containsKey(url);
	}

	public synchronized int getProgress(String url) {
		Integer percent = running.get(url);
		return percent != null ? percent : 0;
	}

	/** Nothing happens for a file that is cached or already coming. */
	public synchronized void startDownload(String url) {
		if (url == null || running.containsKey(url) || CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, url)) {
			return;
		}
		DownloadMessages.DownloadRequest request = new DownloadMessages.DownloadRequest();
		request.setTarget(DownloadMessages.DownloadRequest.TARGET_VIDEO);
		request.setStrDownLoadPath(CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, url));
		request.setRequestUrl(url);
		if (ProtocolManager.getInstance().dispatch(request)) {
			running.put(url, 0);
		}
	}

	public synchronized void cancelDownload(String url) {
		if (running.remove(url) != null) {
			ProtocolManager.getInstance().notifyResource(url);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int what, int result, Object request, Object response) {
		String url = ((DownloadMessages.DownloadRequest) request).getRequestUrl();
		synchronized (this) {
			if (!running.containsKey(url)) {
				return;
			}
			if (what == 88) {
				running.put(url, ((PercentMessages.ProgressReport) response).getPercent());
			} else {
				running.remove(url);
			}
		}
		if (listener == null) {
			return;
		}
		if (what == 88) {
			listener.onDownloadProgress(getProgress(url), url);
		} else {
			listener.onDownloadFinished(result, url);
			if (result != 1) {
				listener.onDownloadPlayable(url, AppUtils.getContext().getString(R.string.downloadfail));
			}
		}
	}
}
