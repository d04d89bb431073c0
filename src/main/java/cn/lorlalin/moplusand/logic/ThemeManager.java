/*
 * Manages the online, local and recommended theme lists and the user's current theme, and carries
 * out using, purchasing and downloading themes, reporting each outcome to one ThemeListener.
 * Public calls set a busy flag and post work to a background thread (handleAsyncThreadMessage),
 * which builds a protocol request and dispatches it through ProtocolManager. Responses arrive in
 * coreHandlerObserver_responceArrived, are packed into a Bundle and posted to the main thread.
 * There, handleMainThreadMessage updates the shared lists and flags and calls the listener.
 * Downloads take a separate path through ThemeHandler, and Theme objects in all three lists are
 * updated in place by matching id.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.os.Message;

import cn.lorlalin.moplusand.image.FileDownloader;
import cn.lorlalin.moplusand.image.FileSizeFormat;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.logic.base.ResourceThreadHandler;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.DownloadMessages.DownloadRequest;
import cn.lorlalin.moplusand.social.DownloadMessages.DownloadStatusResponse;
import cn.lorlalin.moplusand.social.PercentMessages.ProgressReport;
import cn.lorlalin.moplusand.social.ThemeDetailProtocol;
import cn.lorlalin.moplusand.social.ThemeList;
import cn.lorlalin.moplusand.social.ThemeSet;
import cn.lorlalin.moplusand.social.ThemeUseProtocol;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ThemeManager extends CommonThreadMessenger implements
		MessageDispatcher.ResponseObserver {

	/**
	 * 主题相关回调接口
	 * 
	 */
	public interface ThemeListener {
		/**
		 * 某个主题下载完成
		 */
		public void onDownloadFinished(int result, String url);

		public void onDownloadProgress(int state, int percent, String url);

		public void onLocalLoaded(int result);

		public void onOnlineLoaded(int result, boolean isLoadMore);

		public void onDetailLoaded(int result);

		public void onThemeUsed(int result, String status);

		public void onThemePurchased(int result);
	}

	/**
	 * 主题下载处理器
	 * 
	 */
	private class ThemeHandler extends ResourceThreadHandler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on ThemeHandler's thread. It turns the url and theme id posted by downloadTheme
			// into a DownloadRequest with target 4.
			if (msg.what == MSG_DOWNLOAD_THEME) {
				Bundle b = msg.getData();
				String url = b.getString("url");
				// Reads the theme id under the same key that downloadTheme uses when it stores it.
				String tid = b.getString("");

				DownloadRequest req = new DownloadRequest();
				req.setTarget(4);
				req.setRequestUrl(url);
				req.setId(tid);
				// The download destination is the cache path CacheDirManager derives from the url.
				// The 307 response later passes this path to FileDownloader.
				req.setStrDownLoadPath(CacheDirManager.getFilePath(CacheDirManager.TYPE_THEME, url));

				ProtocolManager.getInstance().dispatch(req);
			}
		}
	}

	private static ThemeManager instance = null;

	private ThemeManager() {
	}

	public static ThemeManager getInstance() {
		if (instance == null) {
			synchronized (ThemeManager.class) {
				if (instance == null) {
					instance = new ThemeManager();
				}
				// Registration happens inside the lock only when the outer check saw no instance.
				// Ids 88 and 307 are not in this list; download requests carry target 4, which
				// matches the target registration below.
				MessageDispatcher.getInstance().registerMsgObservers(
						new int[] { 399, 404, 405, 406, }, instance);
				MessageDispatcher.getInstance().registerTargetObserver(
						4, instance);
			}
		}
		return instance;
	}

	/**
	 * Codes 1, 3, 6, 8 and 9 are handled on the async thread. Codes 4, 5, 7, 10, 11, 13 and 14 are
	 * handled on the main thread. Code 12 goes to ThemeHandler.
	 */
	private final int MSG_LOAD_ONLINE = 1;
	private final int MSG_RESERVED_2 = 2;
	private final int MSG_LOAD_LOCAL = 3;

	private final int MSG_ONLINE_LOADED = 4;
	private final int MSG_LOCAL_LOADED = 5;

	private final int MSG_FETCH_USER_INFO = 6;
	private final int MSG_USER_INFO_LOADED = 7;

	private final int MSG_USE_THEME = 8;
	private final int MSG_PURCHASE_THEME = 9;

	private final int MSG_USE_RESULT = 10;
	private final int MSG_PURCHASE_RESULT = 11;

	private final int MSG_DOWNLOAD_THEME = 12;
	private final int MSG_DOWNLOAD_PROGRESS = 13;
	private final int MSG_DOWNLOAD_RESULT = 14;

	private ThemeHandler handler = new ThemeHandler();

	/**
	 * 存储推荐主题
	 */
	private ArrayList<ThemeList.Theme> recommendedThemes = new ArrayList<ThemeList.Theme>();
	/**
	 * Set from the detail response or a successful use result. It may be the same object held in
	 * one of the lists.
	 */
	private ThemeList.Theme currentTheme;
	/**
	 * 存储在线主题列表
	 */
	private ArrayList<ThemeList.Theme> onlineThemes = null;
	/**
	 * 存储本地主题列表
	 */
	private ArrayList<ThemeList.Theme> localThemes = null;

	/**
	 * Each busy flag is set on the caller's thread, overwritten on the async thread with the
	 * dispatch result, and cleared on the main thread when the matching response arrives.
	 */
	private boolean loadingOnline = false;
	private boolean loadingMoreOnline = false;
	private boolean hasMoreOnline = false;

	private boolean loadingLocal = false;
	private boolean loadingMoreLocal = false;
	private boolean hasMoreLocal = false;

	private boolean fetchingUserInfo = false;
	private boolean usingTheme = false;
	private boolean purchasing = false;

	/**
	 * Paging window. A first load asks for 0 to 20; success sets onlineStart to 20, so the next
	 * page asks for 20 to 40.
	 */
	private int onlineStart = -1;
	private int onlineEnd = -1;

	private int localStart = -1;
	private int localEnd = -1;
	/**
	 * Also the threshold for hasMore: a page shorter than this means there is nothing further.
	 */
	private int pageSize = 20;

	/**
	 * 获取正在加载的在线主题列表
	 * 
	 * @return
	 */
	public boolean isLoadingOnline() {
		return loadingOnline;
	}

	/**
	 * 获取正在加载的后续页在线主题列表
	 * 
	 * @return
	 */
	public boolean isLoadingMoreOnline() {
		return loadingMoreOnline;
	}

	/**
	 * 获取正在加载的本地主题列表
	 * 
	 * @return
	 */
	public boolean isLoadingLocal() {
		return loadingLocal;
	}

	/**
	 * 获取正在加载的后续页本地主题列表
	 * 
	 * @return
	 */
	public boolean isLoadingMoreLocal() {
		return loadingMoreLocal;
	}

	public boolean hasMoreOnline() {
		return hasMoreOnline;
	}

	public boolean hasMoreLocal() {
		return hasMoreLocal;
	}

	/**
	 * A theme counts as downloaded when color.xml exists in files/theme/<id>, the directory the
	 * 307 handler fills.
	 */
	public boolean isThemeDownloaded(String theme) {
		String filePath = MoplusApp.getAppContext().getFilesDir()
				+ "/theme/" + theme + "/color.xml";

		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * @Description 存储推荐主题
	 */
	public ArrayList<ThemeList.Theme> getRecommendedThemes() {
		return recommendedThemes;
	}

	/**
	 * 加载在线主题
	 * 
	 * @param isNext
	 *            是否是加载后续页数据
	 */
	public void loadOnlineThemes(boolean isNext) {
		// 已经在加载了
		if ((loadingMoreOnline && isNext) || (loadingOnline && !isNext)) {
			return;
		}

		if (!isNext) {
			onlineStart = 0;
		}

		if (isNext) {
			loadingMoreOnline = true;
		} else {
			loadingOnline = true;
		}
		// A refresh always restarts at 0 to pageSize. A next page continues from onlineStart,
		// which only a successful, current response advances.
		onlineEnd = isNext ? onlineStart + pageSize : pageSize;

		Bundle b = new Bundle();
		b.putBoolean("isnext", isNext);
		b.putInt("start", onlineStart);
		b.putInt("end", onlineEnd);
		sendMessageToAsyncThread(MSG_LOAD_ONLINE, 0, 0, b);
	}

	/**
	 * 加载本地主题
	 * 
	 * @param isNext
	 *            是否是加载后续页数据
	 */
	public void loadLocalThemes(boolean isNext) {
		// 已经在加载了
		if ((loadingMoreLocal && isNext) || (loadingLocal && !isNext)) {
			return;
		}

		if (!isNext) {
			localStart = 0;
		}

		if (isNext) {
			loadingMoreLocal = true;
		} else {
			loadingLocal = true;
		}

		localEnd = isNext ? localStart + pageSize : pageSize;

		Bundle b = new Bundle();
		b.putBoolean("isnext", isNext);
		b.putInt("start", localStart);
		b.putInt("end", localEnd);
		sendMessageToAsyncThread(MSG_LOAD_LOCAL, 0, 0, b);
	}

	/**
	 * @Description 获取在线主题
	 */
	public ArrayList<ThemeList.Theme> getOnlineThemes() {
		if (onlineThemes == null) {
			return null;
		}

		return onlineThemes;
	}

	/**
	 * @Description 获取本地主题
	 * @return localThemes
	 */
	public ArrayList<ThemeList.Theme> getLocalThemes() {
		if (localThemes == null) {
			return null;
		}
		return localThemes;
	}

	public int getCurrentThemeId() {
		// Returns 0 when no theme is known. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException.
		return currentTheme == null ? 0 : Integer
				.parseInt(currentTheme.id);
	}

	public ThemeList.Theme getCurrentTheme() {
		return currentTheme;
	}

	/**
	 * @Description 添加监听事件
	 * @param ThemeListener
	 */
	private ThemeListener listener;

	public void setListener(ThemeListener listener) {
		this.listener = listener;
	}

	/**
	 * @Description 下载主题
	 */
	public void downloadTheme(String tId,String url) {
		// A null or empty url returns without flagging any theme or notifying the listener.
		if (url == null || url.equals("")) {
			return;
		}
		
		// Flags only the first theme with this id in each list. The flag is cleared when the
		// download result arrives.
		if(onlineThemes != null){
			for (int i = 0; i < onlineThemes.size(); i++) {
				if (onlineThemes.get(i).id.equals(tId)) {
					onlineThemes.get(i).isdownloading = true;
					break;
				}
			}
		}

		if(localThemes != null){
			for (int i = 0; i < localThemes.size(); i++) {
				if (localThemes.get(i).id.equals(tId)) {
					localThemes.get(i).isdownloading = true;
					break;
				}
			}
		}
		
		if(recommendedThemes != null){
			for (int i = 0; i < recommendedThemes.size(); i++) {
				if (recommendedThemes.get(i).id.equals(tId)) {
					recommendedThemes.get(i).isdownloading = true;
					break;
				}
			}
		}

		if (listener != null) {
			// Reports state 1 at 0 percent before the download is queued, so the UI can react at
			// once.
			listener.onDownloadProgress(1, 0, url);
		}

		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("", tId);
		handler.send(MSG_DOWNLOAD_THEME, 0, 0, b);
	}

	/**
	 * 获取用户当前使用主题信息
	 */
	public void fetchUserThemeInfo() {
		// After a successful fetch, fetchingUserInfo stays true, so later calls return here until
		// reset runs.
		if (fetchingUserInfo == true) {
			return;
		}

		fetchingUserInfo = true;
		sendMessageToAsyncThread(MSG_FETCH_USER_INFO, 0, 0, null);
	}

	/**
	 * 设置主题
	 * 
	 * @param themeId
	 * @param status
	 */
	public void useTheme(String themeId, String status) {
		if (usingTheme == true) {
			return;
		}

		usingTheme = true;
		Bundle b = new Bundle();
		b.putString("themeId", themeId);
		b.putString("status", status);
		sendMessageToAsyncThread(MSG_USE_THEME, 0, 0, b);
	}

	/**
	 * 购买主题
	 * 
	 * @param themeId
	 */
	public void purchaseTheme(String themeId) {
		if (purchasing == true) {
			return;
		}

		purchasing = true;
		Bundle b = new Bundle();
		b.putString("themeId", themeId);
		sendMessageToAsyncThread(MSG_PURCHASE_THEME, 0, 0, b);
	}

	/**
	 * 重置数据
	 */
	public void reset() {
		// Busy flags other than fetchingUserInfo, and the paging positions, are left as they are.
		recommendedThemes.clear();
		currentTheme = null;
		if (onlineThemes != null) {
			onlineThemes.clear();
		}
		onlineThemes = null;
		if (localThemes != null) {
			localThemes.clear();
		}
		localThemes = null;
		fetchingUserInfo = false;
	}

	/**
	 * The dispatch helpers run on the response thread and only package results. All state changes
	 * wait for the main thread.
	 */
	private void dispatchOnlineResult(int result,
			ThemeList.ThemeListRequest oldReq,
			ThemeList.ThemeListResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_ONLINE_LOADED, 0, 0, bundle);
	}

	private void dispatchLocalResult(int result,
			ThemeList.ThemeListRequest oldReq,
			ThemeList.ThemeListResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_LOCAL_LOADED, 0, 0, bundle);
	}

	private void dispatchDetailResult(int result,
			ThemeDetailProtocol.ThemeDetailRequest oldReq,
			ThemeDetailProtocol.ThemeDetailResponse resp) {
		// If the user's current theme has no color.xml locally, its download starts before the
		// detail result is posted.
		if (resp != null && resp.theme != null) {
			if (!isThemeDownloaded(resp.theme.id)) {
				downloadTheme(resp.theme.id, resp.theme.theme_url);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_USER_INFO_LOADED, 0, 0, bundle);
	}

	private void dispatchUseResult(int result,
			ThemeUseProtocol.ThemeUseRequest oldReq,
			ThemeUseProtocol.ThemeUseResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_USE_RESULT, 0, 0, bundle);
	}

	private void dispatchPurchaseResult(int result,
			ThemeSet.ThemeSetRequest oldReq, ThemeSet.ThemeSetResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putInt("result", result);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_PURCHASE_RESULT, 0, 0, bundle);
	}

	@Override
	public void coreHandlerObserver_responceArrived(int what, int result,
			Object r, Object s) {
		if (what == 399) {
			// 获取主题列表
			ThemeList.ThemeListRequest req = (ThemeList.ThemeListRequest) r;
			ThemeList.ThemeListResponse resp = (ThemeList.ThemeListResponse) s;
			// Type 0 is the online list and any other type is local, matching setType in
			// handleAsyncThreadMessage.
			if (req.getType() == 0) {
				dispatchOnlineResult(result, req, resp);
			} else {
				dispatchLocalResult(result, req, resp);
			}

		} else if (what == 404) {
			// 获取个人当前使用的主题
			ThemeDetailProtocol.ThemeDetailRequest req = (ThemeDetailProtocol.ThemeDetailRequest) r;
			ThemeDetailProtocol.ThemeDetailResponse resp = (ThemeDetailProtocol.ThemeDetailResponse) s;
			dispatchDetailResult(result, req, resp);

		} else if (what == 405) {
			// 用户使用主题操作
			ThemeUseProtocol.ThemeUseRequest req = (ThemeUseProtocol.ThemeUseRequest) r;
			ThemeUseProtocol.ThemeUseResponse resp = (ThemeUseProtocol.ThemeUseResponse) s;
			dispatchUseResult(result, req, resp);

		} else if (what == 406) {
			ThemeSet.ThemeSetRequest req = (ThemeSet.ThemeSetRequest) r;
			ThemeSet.ThemeSetResponse resp = (ThemeSet.ThemeSetResponse) s;
			dispatchPurchaseResult(result, req, resp);

		} else if (what == 88) {
			DownloadRequest req = (DownloadRequest) r;
			ProgressReport resp = (ProgressReport) s;
			// A progress message with no report is dropped.
			if (resp != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("result", result);
				bundle.putSerializable("oldReq", req);
				bundle.putSerializable("resp", resp);
				sendMessageToMainThread(MSG_DOWNLOAD_PROGRESS, 0, 0, bundle);
			}

		} else if (what == 307) {
			// 下载结果，成功时写入主题目录
			DownloadRequest req = (DownloadRequest) r;
			DownloadStatusResponse resp = (DownloadStatusResponse) s;
			// On success the theme directory files/theme/<id> is created only if it resolves
			// inside the theme root. The downloaded file path and that directory go to
			// FileDownloader.download, and any exception deletes the directory so
			// isThemeDownloaded stays false.
			if (result == 1) {
				String strImageCachePath = MoplusApp.getAppContext().getFilesDir()
						+ "/theme/";
				String themePath = strImageCachePath + req.getId();
				File file = new File(themePath);
				if (isInsideDir(new File(strImageCachePath), file)) {
					file.mkdirs();
					try {
						FileDownloader.download(req.getStrDownLoadPath(), themePath);
					} catch (Exception e) {
						FileSizeFormat.deleteFile(file);
					}
				}
			}

			// The result is posted to the main thread even when the download failed or the path
			// was rejected, so isdownloading is always cleared.
			Bundle bundle = new Bundle();
			bundle.putInt("result", result);
			bundle.putSerializable("oldReq", req);
			bundle.putSerializable("resp", resp);
			sendMessageToMainThread(MSG_DOWNLOAD_RESULT, 0, 0, bundle);

		}
	}

	private static boolean isInsideDir(File base, File target) {
		try {
			// The separator is appended so the root itself and sibling names do not pass. With
			// root /f/theme, an id of "../x" resolves to /f/x and an empty id resolves to
			// /f/theme; neither starts with /f/theme/, so both are rejected.
			String basePath = base.getCanonicalPath() + File.separator;
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		if (what == MSG_ONLINE_LOADED) {
			int result = bundle.getInt("result");
			ThemeList.ThemeListRequest oldReq = (ThemeList.ThemeListRequest) bundle
					.getSerializable("oldReq");
			ThemeList.ThemeListResponse resp = (ThemeList.ThemeListResponse) bundle
					.getSerializable("resp");
			// A failed response changes flags and calls the listener only if its end matches the
			// current onlineEnd. Start 0 identifies a first-page load; any other start is a next
			// page.
			if (result != 1) {
				if (oldReq.getEnd() == onlineEnd) {
					if (oldReq.getStart() == 0) {
						loadingOnline = false;
					} else {
						loadingMoreOnline = false;
					}

					if (listener != null) {
						listener.onOnlineLoaded(result, false);
					}
				}
			} else {
				if (onlineThemes == null) {
					onlineThemes = new ArrayList<ThemeList.Theme>();
				}

				// A first page replaces both the online and the recommended lists. Later pages
				// only append.
				if (oldReq.getStart() == 0) {
					onlineThemes.clear();
					recommendedThemes.clear();
					if (resp.recommend_themes != null) {
						for (int i = 0; i < resp.recommend_themes.length; i++) {
							recommendedThemes.add(resp.recommend_themes[i]);
						}
					}
				}

				// Themes are appended on any successful response, even one whose end no longer
				// matches onlineEnd.
				if (resp.themes != null) {
					for (int i = 0; i < resp.themes.length; i++) {
						onlineThemes.add(resp.themes[i]);
					}
				}

				// Only the response for the latest window updates paging. Example: 20 themes with
				// pageSize 20 gives hasMore true; 15 themes gives false.
				if (oldReq.getEnd() == onlineEnd) {
					if (resp.themes == null || resp.themes.length == 0
							|| resp.themes.length < pageSize) {
						hasMoreOnline = false;
					} else {
						hasMoreOnline = true;
					}
					onlineStart = onlineEnd;
					if (oldReq.getStart() == 0) {
						loadingOnline = false;
					} else {
						loadingMoreOnline = false;
					}
					if (listener != null) {
						// isLoadMore is true exactly when the request started past 0.
						listener.onOnlineLoaded(result,
								oldReq.getStart() == 0 ? false : true);
					}
				}
			}
		} else if (what == MSG_LOCAL_LOADED) {
			int result = bundle.getInt("result");
			ThemeList.ThemeListRequest oldReq = (ThemeList.ThemeListRequest) bundle
					.getSerializable("oldReq");
			ThemeList.ThemeListResponse resp = (ThemeList.ThemeListResponse) bundle
					.getSerializable("resp");
			if (result != 1) {
				if (oldReq.getEnd() == localEnd) {
					if (oldReq.getStart() == 0) {
						loadingLocal = false;
					} else {
						loadingMoreLocal = false;
					}

					if (listener != null) {
						listener.onLocalLoaded(result);
					}
				}
			} else {
				if (localThemes == null) {
					localThemes = new ArrayList<ThemeList.Theme>();
				}

				// Local paging follows the same rules as the online branch, but it has no
				// recommended list and onLocalLoaded takes no load-more flag.
				if (oldReq.getStart() == 0) {
					localThemes.clear();
				}

				if (resp.themes != null) {
					for (int i = 0; i < resp.themes.length; i++) {
						localThemes.add(resp.themes[i]);
					}
				}

				if (oldReq.getEnd() == localEnd) {
					if (resp.themes == null || resp.themes.length == 0
							|| resp.themes.length < pageSize) {
						hasMoreLocal = false;
					} else {
						hasMoreLocal = true;
					}
					localStart = localEnd;
					if (oldReq.getStart() == 0) {
						loadingLocal = false;
					} else {
						loadingMoreLocal = false;
					}
					if (listener != null) {
						listener.onLocalLoaded(result);
					}
				}
			}
		} else if (what == MSG_USER_INFO_LOADED) {
			int result = bundle.getInt("result");
			ThemeDetailProtocol.ThemeDetailResponse resp = (ThemeDetailProtocol.ThemeDetailResponse) bundle
					.getSerializable("resp");
			// Success leaves fetchingUserInfo true and failure clears it, so only a failed fetch
			// can be retried without reset.
			fetchingUserInfo = result == 1;
			if (result != 1) {
				if (listener != null) {
					listener.onDetailLoaded(result);
				}
			} else {
				currentTheme = resp == null ? null : resp.theme;
				if (listener != null) {
					listener.onDetailLoaded(result);
				}
			}
		} else if (what == MSG_USE_RESULT) {
			int result = bundle.getInt("result");
			ThemeUseProtocol.ThemeUseRequest oldReq = (ThemeUseProtocol.ThemeUseRequest) bundle
					.getSerializable("oldReq");
			// Cleared before the listener runs, so the listener can start another use call.
			usingTheme = false;
			if (result != 1) {
				if (listener != null) {
					listener.onThemeUsed(result, null);
				}
			} else {
				String themeId = oldReq.getThemeId();
				String used = oldReq.getStatus();
				// Status "0" clears the current theme and status "1" points it at the matching
				// object. The other themes get an empty used value. Lists are scanned online,
				// local, then recommended, so when an id appears in several lists, the last match
				// becomes currentTheme.
				if (used.equals("0")) {
					currentTheme = null;
				}

				if (onlineThemes != null) {
					for (int i = 0; i < onlineThemes.size(); i++) {
						if (onlineThemes.get(i).id.equals(themeId)) {
							onlineThemes.get(i).used = used;
							if (used.equals("1")) {
								currentTheme = onlineThemes.get(i);
							}
						} else {
							onlineThemes.get(i).used = "";
						}
					}
				}
				if (localThemes != null) {
					for (int i = 0; i < localThemes.size(); i++) {
						if (localThemes.get(i).id.equals(themeId)) {
							localThemes.get(i).used = used;
							if (used.equals("1")) {
								currentTheme = localThemes.get(i);
							}
						} else {
							localThemes.get(i).used = "";
						}
					}
				}

				if (recommendedThemes != null) {
					for (int i = 0; i < recommendedThemes.size(); i++) {
						if (recommendedThemes.get(i).id.equals(themeId)) {
							recommendedThemes.get(i).used = used;
							if (used.equals("1")) {
								currentTheme = recommendedThemes.get(i);
							}
						} else {
							recommendedThemes.get(i).used = "";
						}
					}
				}

				if (listener != null) {
					listener.onThemeUsed(result, used);
				}
			}
		} else if (what == MSG_PURCHASE_RESULT) {
			int result = bundle.getInt("result");
			ThemeSet.ThemeSetRequest oldReq = (ThemeSet.ThemeSetRequest) bundle
					.getSerializable("oldReq");
			purchasing = false;
			if (result != 1) {
				if (listener != null) {
					listener.onThemePurchased(result);
				}
			} else {
				// Marks the first match in the online and recommended lists; the local list is not
				// touched.
				String themeId = oldReq.getTheme_id();
				if (onlineThemes != null) {
					for (int i = 0; i < onlineThemes.size(); i++) {
						if (onlineThemes.get(i).id.equals(themeId)) {
							onlineThemes.get(i).purchased = "1";
							break;
						}
					}
				}

				if (recommendedThemes != null) {
					for (int i = 0; i < recommendedThemes.size(); i++) {
						if (recommendedThemes.get(i).id.equals(themeId)) {
							recommendedThemes.get(i).purchased = "1";
							break;
						}
					}
				}

				if (listener != null) {
					listener.onThemePurchased(result);
				}
			}
		} else if (what == MSG_DOWNLOAD_PROGRESS) {
			int result = bundle.getInt("result");
			DownloadRequest oldReq = (DownloadRequest) bundle
					.getSerializable("oldReq");
			ProgressReport resp = (ProgressReport) bundle.getSerializable("resp");
			if(result!=1)
			{
				if (listener != null) {
					listener.onDownloadProgress(result, resp.getPercent(),
							oldReq.getRequestUrl());
				}
			}
			// The percent is stored on the first theme with this id in each list.
			if (onlineThemes != null) {
				for (int i = 0; i < onlineThemes.size(); i++) {
					if (onlineThemes.get(i).id.equals(oldReq.getId())) {
						onlineThemes.get(i).percent = resp.getPercent();
						break;
					}
				}
			}

			if (localThemes != null) {
				for (int i = 0; i < localThemes.size(); i++) {
					if (localThemes.get(i).id.equals(oldReq.getId())) {
						localThemes.get(i).percent = resp.getPercent();
						break;
					}
				}
			}

			if (recommendedThemes != null) {
				for (int i = 0; i < recommendedThemes.size(); i++) {
					if (recommendedThemes.get(i).id.equals(oldReq.getId())) {
						recommendedThemes.get(i).percent = resp.getPercent();
						break;
					}
				}
			}

			if (listener != null) {
				listener.onDownloadProgress(result, resp.getPercent(),
						oldReq.getRequestUrl());
			}

		} else if (what == MSG_DOWNLOAD_RESULT) {
			int result = bundle.getInt("result");
			DownloadRequest oldReq = (DownloadRequest) bundle
					.getSerializable("oldReq");
			DownloadStatusResponse resp = (DownloadStatusResponse) bundle
					.getSerializable("resp");
			// isdownloading is cleared whatever the result, for the first match in each list.
			if (onlineThemes != null) {
				for (int i = 0; i < onlineThemes.size(); i++) {
					if (onlineThemes.get(i).id.equals(oldReq.getId())) {
						onlineThemes.get(i).isdownloading = false;
						break;
					}
				}
			}

			if (localThemes != null) {
				for (int i = 0; i < localThemes.size(); i++) {
					if (localThemes.get(i).id.equals(oldReq.getId())) {
						localThemes.get(i).isdownloading = false;
						break;
					}
				}
			}

			if (recommendedThemes != null) {
				for (int i = 0; i < recommendedThemes.size(); i++) {
					if (recommendedThemes.get(i).id.equals(oldReq.getId())) {
						recommendedThemes.get(i).isdownloading = false;
						break;
					}
				}
			}

			if (listener != null) {
				listener.onDownloadFinished(result, oldReq.getRequestUrl());
			}

		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		// Runs on the background thread. The dispatch result overwrites the busy flag, so a failed
		// dispatch clears it and the next call is not blocked.
		if (what == MSG_LOAD_ONLINE) {
			boolean isNext = bundle.getBoolean("isnext", false);
			int start = bundle.getInt("start");
			int end = bundle.getInt("end");
			ThemeList.ThemeListRequest req = new ThemeList.ThemeListRequest();
			req.setStart(start);
			req.setEnd(end);
			req.setType(0);
			boolean ret = ProtocolManager.getInstance().dispatch(req);
			if (isNext) {
				loadingMoreOnline = ret;
			} else {
				loadingOnline = ret;
			}
		} else if (what == MSG_LOAD_LOCAL) {
			boolean isNext = bundle.getBoolean("isnext", false);
			int start = bundle.getInt("start");
			int end = bundle.getInt("end");
			ThemeList.ThemeListRequest req = new ThemeList.ThemeListRequest();
			req.setStart(start);
			req.setEnd(end);
			req.setType(1);
			boolean ret = ProtocolManager.getInstance().dispatch(req);
			if (isNext) {
				loadingMoreLocal = ret;
			} else {
				loadingLocal = ret;
			}
		} else if (what == MSG_FETCH_USER_INFO) {
			ThemeDetailProtocol.ThemeDetailRequest req = new ThemeDetailProtocol.ThemeDetailRequest();
			// The numeric user id is sent as a string.
			req.setUserId("" + MoplusApp.getMyUserId());
			ProtocolManager.getInstance().dispatch(req);

		} else if (what == MSG_USE_THEME) {
			String themeId = bundle.getString("themeId");
			String status = bundle.getString("status");
			ThemeUseProtocol.ThemeUseRequest req = new ThemeUseProtocol.ThemeUseRequest();
			req.setThemeId(themeId);
			req.setStatus(status);
			boolean ret = ProtocolManager.getInstance().dispatch(req);
			// A failed dispatch leaves usingTheme false right away, because no response will
			// arrive to clear it.
			usingTheme = ret;
		} else if (what == MSG_PURCHASE_THEME) {
			String themeId = bundle.getString("themeId");
			ThemeSet.ThemeSetRequest req = new ThemeSet.ThemeSetRequest();
			req.setTheme_id(themeId);
			req.setUser_id("" + MoplusApp.getMyUserId());
			boolean ret = ProtocolManager.getInstance().dispatch(req);
			// The same dispatch-result rule applies to purchasing as to usingTheme.
			purchasing = ret;
		}
	}
}
