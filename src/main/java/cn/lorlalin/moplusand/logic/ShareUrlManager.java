/*
 * Caches share links returned by the server, first by page index and then by a per-page key, and
 * falls back to fixed URLs from ApiUrls when nothing is cached. fetchUrl looks up the cache and
 * dispatches a SharePhotoRequest only when the lookup yields null or the non-main default. The
 * message 273 response reaches onUrlResponse, which stores the returned content under a key
 * rebuilt from the request's own fields. The getters call resolveUrl with whichever of message id,
 * uucid or photo URL the page type uses, and shareToSite separately reports a shared link and its
 * site.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ShareHomePage.ShareHomePageResponse;
import cn.lorlalin.moplusand.social.ShareHomePage.SharePhotoRequest;
import cn.lorlalin.moplusand.social.UrlReport.UrlReportRequest;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ShareUrlManager implements MessageDispatcher.ResponseObserver {
	// 页面类型，决定请求分享链接时的参数和缓存键
	public static final int PAGE_HOMEPAGE = 0;		// 个人首页
	public static final int PAGE_ALBUMS = 1; 
	public static final int PAGE_SHOW = 2;   // show
	public static final int PAGE_SHOW_MSG = 3; // show，以消息id作key
	public static final int PAGE_SHOW_ROOM = 4; // show
	public static final int PAGE_SHOW_FEED = 5; // show
	
	/**
	 * Valid indexes run from 0 to PAGE_COUNT - 1; outside that range resolveUrl returns null and
	 * fetchUrl sends nothing.
	 */
	private static final int PAGE_COUNT = 6;
	
	/**
	 * Created eagerly; the first getInstance call registers it for message 273 and sets registered
	 * so later calls skip registration.
	 */
	private static ShareUrlManager instance = new ShareUrlManager();
	private static boolean registered = false;
	
	public static ShareUrlManager getInstance() {
		if (!registered) {
			MessageDispatcher.getInstance().registerMsgObserver(273, instance);
			registered = true;
		}
		return instance;
	}
	
	/**
	 * Indexed by page type to fill from_page, so its order must match the PAGE_ constants.
	 */
	private static final String[] PAGE_FROM_NAMES = { 
		"homepage", "albums", "show", "show", "show", "show"
	};
	
	// key:uid url/msgid 等，根据PAGE_TYPE决定用什么作key
	private SparseArray<HashMap<String, String>> urlCache;
	
	private ShareUrlManager() {
	}
	
	/**
	 * Example: uid 42 with isMainPage false gives groupUsersUrl followed by "42".
	 */
	private String defaultUrl(int uid, boolean isMainPage) {
		if (isMainPage) {
			return ApiUrls.mainPageUrl;
		}
		return ApiUrls.groupUsersUrl + uid;
	}
	
	/**
	 * Example: PAGE_SHOW with uid 42 gives "42", PAGE_SHOW_MSG gives msgId. onUrlResponse never
	 * stores a null key, so a null key here always misses.
	 */
	private String cacheKey(int uid, int index, String msgId, String uucid, String url) {
		String key = null;
		switch (index) {
		case PAGE_ALBUMS:
			key = url;
			break;
		case PAGE_HOMEPAGE:
		case PAGE_SHOW:
			key = "" + uid;
			break;
		case PAGE_SHOW_MSG:
			key = msgId;
			break;
		case PAGE_SHOW_ROOM:
		case PAGE_SHOW_FEED:
			key = uucid;
			break;
		}
		return key;
	}
	
	/**
	 * A missing index map or key falls through to the default URL; null is returned only for an
	 * out-of-range index.
	 */
	private String resolveUrl(int uid, int index, String msgId, String uucid, String url, boolean isMainPage) {
		String shareUrl = null;
		if (index < 0 || index >= PAGE_COUNT) {
			return null;
		}
		if (urlCache != null) {
			HashMap<String, String> urls = urlCache.get(index);
			if (urls != null) {
				String key = cacheKey(uid, index, msgId, uucid, url);
				shareUrl = urls.get(key);
			}
		}
		if (shareUrl == null) {
			shareUrl = defaultUrl(uid, isMainPage);
		}
		return shareUrl;
	}
	
	public String getUrl(int uid, int index, String msgId, String uucid) {
		return resolveUrl(uid, index, msgId, uucid, null, false);
	}
	
	public String getPhotoUrl(int uid, int index, String url) {
		return resolveUrl(uid, index, null, null, url, false);
	}
	
	public String getIndexUrl(int uid, int index) {
		return resolveUrl(uid, index, null, null, null, false);
	}
	
	/**
	 * true skips the cache. Otherwise the current user's homepage entry is used, falling back to
	 * mainPageUrl.
	 */
	public String getMainPageUrl(boolean justDefaultUrl) {
		if (justDefaultUrl) {
			return ApiUrls.mainPageUrl;
		}
		int uid = MoplusApp.getMyUserId();
		return resolveUrl(uid, PAGE_HOMEPAGE, null, null, null, true);
	}
	
	// 预加载，如果已经缓存就不再请求
	public void prefetchUrl(int uid, int index) {
		fetchUrl(uid, index, null, null, null, null);
	}
	
	public void prefetchPhotoUrl(int uid, int index, String url) {
		fetchUrl(uid, index, null, null, null, url);
	}
	
	public void requestUrl(int uid, int index, String roomId, String msgId, String uucid) {
		fetchUrl(uid, index, roomId, msgId, uucid, null);
	}
	
	/**
	 * A cache miss returns defaultUrl(uid, false), so comparing against it detects the miss; a
	 * cached value equal to that default also leads to a new request.
	 */
	public void fetchUrl(int uid, int index, String roomId, String msgId, String uucid, String photoId) {
		String url = resolveUrl(uid, index, msgId, uucid, photoId, false);
		if (url == null || url.equals(defaultUrl(uid, false))) { // 不存在，请求
			// Requests are sent only for a positive uid and a valid index.
			if (uid > 0 && index >= 0 && index < PAGE_COUNT) {
				SharePhotoRequest request = new SharePhotoRequest();
				
				request.setUid("" + uid);
				String page = "homepage";
				// Only indexes 3, 4 and 5 send "show" here; index 2 keeps "homepage" although its
				// from_page name is "show".
				if(index == PAGE_SHOW_MSG ||
						index == PAGE_SHOW_FEED || index == PAGE_SHOW_ROOM)
					page = "show";
				request.setShare_home_page(page);
				if(photoId != null)
					request.setFrom_page("photo");
				else
					request.setFrom_page(PAGE_FROM_NAMES[index]);
				request.setChatRoomId(roomId);
				request.setMsgId(msgId);
				request.setUucid(uucid);
				// Index and ids travel on the request so onUrlResponse can rebuild the same cache
				// key when the reply arrives.
				request.setIndex(index);
				request.setPhotoid(photoId);
				ProtocolManager.getInstance().dispatch(request);
			}
		}
	}
	
	public enum ShareSite {
		TENCENT_WEIBO,
		SINA_WEIBO,
		WEIXIN_HY,
		WEIXIN_PYQ,
		QQ_SPACE,
		QQ_HY,
	}
	
	/** 上报分享到的平台和链接 */
	public static void shareToSite(String url, ShareSite site) {
		UrlReportRequest request = new UrlReportRequest();
		switch (site) {
		case TENCENT_WEIBO:
			request.setSite("tencent_wb");
			break;
		case SINA_WEIBO:
			request.setSite("sina_wb");
			break;
		case WEIXIN_HY:
			request.setSite("weixin_hy");
			break;
		case WEIXIN_PYQ:
			request.setSite("weixin_pyq");
			break;
		case QQ_SPACE:
			request.setSite("qq_kj");
			break;
		case QQ_HY:
			request.setSite("qq_hy");
			break;
		}
		// The URL is UTF-8 encoded before sending; if encoding throws, including on a null url,
		// nothing is dispatched.
		try {
			url = URLEncoder.encode(url,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}catch(Exception e){
			return;
		}
		request.setUrl(url);
		ProtocolManager.getInstance().dispatch(request);
	}
	
	/**
	 * Stores only when result is 1 and the content is non-null; the uid is parsed back from the
	 * string that fetchUrl set from an int.
	 */
	private void onUrlResponse(int result, SharePhotoRequest request
			, ShareHomePageResponse response) {
		if (result == 1 && response != null && response.getContent() != null
				&& request != null) {
			int uid = Integer.parseInt(request.getUid());
			int index = request.getIndex();
			if (urlCache == null) {
				urlCache = new SparseArray<HashMap<String,String>>();
			}
			HashMap<String, String> urls = urlCache.get(index);
			if (urls == null) {
				urls = new HashMap<String, String>();
				urlCache.put(index, urls);
			}
			String key = cacheKey(uid, index, request.getMsgId(), request.getUucid(), request.getPhotoid());
			if (key != null) {
				urls.remove(key);
				urls.put(key, response.getContent());
			}
		}
	}
	
	@Override
	public void coreHandlerObserver_responceArrived(int msgid, int result,
			Object request_obj, Object response_obj) {
		switch (msgid) {
		case 273:
			// Message 273 is expected to carry a SharePhotoRequest and a ShareHomePageResponse.
			SharePhotoRequest request = (SharePhotoRequest) request_obj;
			ShareHomePageResponse response = (ShareHomePageResponse) response_obj;
			onUrlResponse(result, request, response);
			break;
		}
	}

	/**
	 * Drops every cached link, so getters return defaults and fetchUrl requests again.
	 */
	public void clearCache()
	{
		urlCache = null;
	}
}
