/*
 * Keeps ranking data: category menus per url and ranked content per list id, held in memory, on
 * disk and fetched from the server. Public getters answer from memory or post a disk load to the
 * async thread. Request methods post server requests that the async thread turns into protocol
 * requests. Replies 350 and 351 arrive in coreHandlerObserver_responceArrived, which writes the
 * disk cache and forwards the results to the main thread. handleMainThreadMessage then fills the
 * in-memory maps, updates the per-id paging flags and notifies the single ListObserver.
 * getInstance must run before replies can arrive, because it registers those reply codes.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ContentList;
import cn.lorlalin.moplusand.social.HistoryQuery;
import cn.lorlalin.moplusand.model.MenuItem2;
import cn.lorlalin.moplusand.model.RankSection;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.HashMap;

/**
 * 榜单管理
 */
public class TopListManager extends CommonThreadMessenger implements
		MessageDispatcher.ResponseObserver {
	/**
	 * Category returned by getListType; parseFilters also uses LIST_TOP_F to pick the value for
	 * filter code 1.
	 */
	public enum ListTopType {
		LIST_TOP_FRIEND,
		LIST_TOP_NEARBY,
		LIST_TOP_F,
		LIST_TOP_G,
		LIST_TOP_OTHER
	}

	
	/**
	 * Each code is posted to the async thread and then posted back to the main thread with
	 * results, so handleMainThreadMessage can tell a disk load from a server reply by the code
	 * alone.
	 */
	private static final int MSG_TOP_LOAD = 0;//从本地缓存加载分类
	private static final int MSG_CONTENT_LOAD = 1;//从本地缓存加载内容
	private static final int MSG_TOP_REQUEST = 2;//向服务器请求分类
	private static final int MSG_CONTENT_REQUEST = 3;//向服务器请求内容
	private static final int TYPE_TOP_FRIEND = 0;//友情榜
	private static final int TYPE_TOP_NEARBY = 1;//周围榜
	private static final int TYPE_TOP_F = 2;
	private static final int TYPE_TOP_G = 3;
	/**
	 * The friend and nearby ids must match exactly; the two prefixes match any id that starts with
	 * them.
	 */
	private static final String FRIEND_TYPE = "fri";
	private static final String NEARBY_TYPE = "near";
	private static final String TOP_FOR_PREFIX = "top_for";
	private static final String TOP_G_PREFIX = "top_g";

	/**
	 * Paging state for one id, stored under buildKey(url, id, null), so it is shared by every
	 * filter of that id; requestContents refuses a new request while loading or loadingMore is
	 * set.
	 */
	private static class CacheInfo {
		public boolean hasMore;
		public boolean loading;
		public boolean loadingMore;
	}

	/**
	 * onTopResult and onContentResult follow server replies, with 1 for success and 0 otherwise;
	 * onTopLoaded and onContentLoaded follow disk-cache loads. Only one observer is held, and
	 * setObserver replaces it.
	 */
	public interface ListObserver {
		void onTopResult(int type, String url);

		void onContentResult(int type, String url, String id, String filter);

		void onTopLoaded(String url);

		void onContentLoaded(String url, String id);
	}

	/**
	 * The instance is created eagerly; the initialized flag makes getInstance register with
	 * MessageDispatcher only on its first call.
	 */
	private static TopListManager INSTANCE = new TopListManager();//单例
	private static boolean initialized = false;
	private ListObserver observer;

	/**
	 * topListCache is keyed by url, contentCache by buildKey(url, id, filter) and filterCache by
	 * buildKey(url, id, null); pendingRequests holds ids of disk content loads and urls of
	 * category requests.
	 */
	private HashMap<String, MenuItem2[]> topListCache;
	private HashMap<String, RankSection[]> contentCache;
	private HashMap<String, CacheInfo> cacheInfos;
	private HashMap<String, String> filterCache = null;
	private HashMap<String, RankSection[]> tempContentCache;
	private HashMap<String, Boolean> pendingRequests;

	public static TopListManager getInstance() {//获取单例
		if (!initialized) {
			MessageDispatcher.getInstance().registerMsgObservers(new int[] {
					350,//榜单分类列表
					351 },//榜单内容，每页最多20条，通过start/end或tstart/tend分页
					INSTANCE);
			initialized = true;
		}
		return INSTANCE;
	}

	private TopListManager() {
	}

	public void setObserver(ListObserver obs) {
		observer = obs;
	}
	//得到入参id字符串是哪个类型的榜单
	public ListTopType getListType(String id) {
		// For example, "fri" gives LIST_TOP_FRIEND, "top_for12" gives LIST_TOP_F, and "fri2" falls
		// through to LIST_TOP_OTHER.
		if (id == null)
			return ListTopType.LIST_TOP_OTHER;

		if (FRIEND_TYPE.equals(id)) {
			return ListTopType.LIST_TOP_FRIEND;
		} else if (NEARBY_TYPE.equals(id)) {
			return ListTopType.LIST_TOP_NEARBY;
		} else if (id.startsWith(TOP_FOR_PREFIX)) {
			return ListTopType.LIST_TOP_F;
		} else if (id.startsWith(TOP_G_PREFIX)) {
			return ListTopType.LIST_TOP_G;
		} else {
			return ListTopType.LIST_TOP_OTHER;
		}
	}
	//返回url对应的榜单分类列表，无缓存时从本地缓存加载
	public MenuItem2[] getTopList(final String url) {
		// Returns null on a miss and posts MSG_TOP_LOAD; the caller is told through onTopLoaded
		// and should call again. A url is only ever stored with non-null items, so a present key
		// returns data.
		MenuItem2[] sl = null;
		if (url == null || url.length() == 0)
			return sl;

		if (topListCache != null && topListCache.containsKey(url)) {
			sl = topListCache.get(url);
			if (sl != null)
				return sl;
		} else {
			if (topListCache == null)
				topListCache = new HashMap<String, MenuItem2[]>();
			
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			sendMessageToAsyncThread(MSG_TOP_LOAD, 0, 0, bundle);
		}
		return sl;
	}
	//由url、id和filter拼出缓存key
	private String buildKey(String url, String id, String filter) {
		// Example: url "U", id "fri" and filter "1-1" give "U/fri1-1"; a null id and a null filter
		// give "U/".
		return url + "/" + (id == null ? "" : id)
				+ (filter == null ? "" : filter);
	}
	//返回某个id号对应所有榜单内容
	public RankSection[] getContents(String id, String filter) {
		// Always reads the list at ApiUrls.topListUrl. A null filter is keyed as "", which
		// buildKey treats the same way as null.
		final String url = ApiUrls.topListUrl;

		if (contentCache != null && contentCache.containsKey(buildKey(url, id, filter == null ? "" : filter))) {
			RankSection[] sl = contentCache.get(buildKey(url, id, filter == null ? "" : filter));
			if (sl != null)
				return sl;
		}

		if (contentCache == null)
			contentCache = new HashMap<String, RankSection[]>();

		// A memory miss clears hasMore, so more pages are reported only after the next server
		// reply sets it again.
		if (cacheInfos != null) {
			CacheInfo info = cacheInfos.get(buildKey(url, id, null));
			if (info != null)
				info.hasMore = false;
		}

		boolean load = true;
		// Disk loads are deduplicated per id across all filters; the id is removed when
		// MSG_CONTENT_LOAD reaches the main thread, and until then repeated misses post nothing.
		if (pendingRequests != null && pendingRequests.containsKey(id)) {
			load = false;
		}

		if (load) {
			if (pendingRequests == null)
				pendingRequests = new HashMap<String, Boolean>();
			pendingRequests.put(id, true);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("id", id);
			bundle.putString("filter", filter == null ? "" : filter);
			sendMessageToAsyncThread(MSG_CONTENT_LOAD, 0, 0, bundle);
		}

		// Every miss returns null; the data shows up through onContentLoaded.
		return null;
	}

	/**
	 * Ignores its url argument and returns the filter last stored by requestContents, setFilter or
	 * parseFilters for this id.
	 */
	public String getFilter(String url, String id) {
		if (ApiUrls.topListUrl == null || ApiUrls.topListUrl.length() == 0)
			return null;
		if (id == null || id.length() == 0)
			return null;

		if (filterCache == null)
			return null;

		return filterCache.get(buildKey(ApiUrls.topListUrl, id, null));
	}
	//向服务器请求榜单内容，isNext为true时请求下一页
	public void requestContents(final String id, final String filter,
			final boolean isType, final boolean isNext) {
		final String url = ApiUrls.topListUrl;
		CacheInfo info = null;

		if (cacheInfos != null) {
			info = cacheInfos.get(buildKey(url, id, null));
		}

		// One request per id at a time, whatever the filter or page.
		if (info != null) {
			if (info.loading || info.loadingMore)
				return;
		} else {
			info = new CacheInfo();

			if (cacheInfos == null)
				cacheInfos = new HashMap<String, CacheInfo>();

			cacheInfos.put(buildKey(url, id, null), info);//缓存此id
		}

		// Nearby lists start location updates before the request is posted.
		if (getListType(id) == ListTopType.LIST_TOP_NEARBY)
			LocationService.getInstance().startLocating();

		info.loadingMore = isNext;
		info.loading = !isNext;
		int start = 0;
		int end = 0;
		// The next-page start comes from the cached content. A single section whose end is "19"
		// gives start 20 and end 39. A single section without end but with 15 tops gives 15 to 34.
		// Five sections give 5 to 24. A memory miss here also posts a disk load and keeps start at
		// 0.
		if (isNext) {
			RankSection[] cnts = getContents(id, filter);//返回某个id号对应所有榜单内容
			if (cnts != null && cnts.length > 0) {
				if (cnts.length == 1) {
					if (cnts[0].end != null && cnts[0].end.length() > 0)
						start = Integer.parseInt(cnts[0].end) + 1;
					else if (cnts[0].tops != null)
						start = cnts[0].tops.length;
				} else {
					start = cnts.length;
				}
			}
		}
		// end is inclusive, so start 0 requests rows 0 to 19.
		end = start + 20 - 1;//每次最多请求20条

		Bundle bundle = new Bundle();
		bundle.putString("filter", filter);
		bundle.putString("url", url);
		bundle.putString("id", id);
		// isType decides whether the async thread sends start/end or tstart/tend.
		bundle.putBoolean("type", isType);
		sendMessageToAsyncThread(MSG_CONTENT_REQUEST, start, end, bundle);
		
		// The filter is recorded under the id-only key, so getFilter returns the one used by the
		// latest request.
		if(filterCache == null){
			filterCache = new HashMap<String, String>();
		}
		
		filterCache.remove(buildKey(url, id, null));
		filterCache.put(buildKey(url, id, null), filter);
	}

	/**
	 * Does nothing until filterCache exists, which requestContents or updateFilters create.
	 */
	public void setFilter(String id, String filter) {
		final String url = ApiUrls.topListUrl; 

		if (id == null || id.length() == 0)
			return;

		if (filterCache == null)
			return;

		filterCache.put(buildKey(url, id, null), filter);

	}

	/**
	 * Each of these three queries is false for an id that has never been requested or after
	 * clearCaches.
	 */
	public boolean isLoading(String id) {
		final String url = ApiUrls.topListUrl;

		if (cacheInfos != null) {
			CacheInfo info = cacheInfos.get(buildKey(url, id, null));
			if (info != null)
				return info.loading;
		}

		return false;
	}

	public boolean isLoadingMore(String id) {
		final String url = ApiUrls.topListUrl;

		if (cacheInfos != null) {
			CacheInfo info = cacheInfos.get(buildKey(url, id, null));
			if (info != null)
				return info.loadingMore;
		}

		return false;
	}

	public boolean hasMore(String id) {
		final String url = ApiUrls.topListUrl;

		if (cacheInfos != null) {
			CacheInfo info = cacheInfos.get(buildKey(url, id, null));
			if (info != null)
				return info.hasMore;
		}

		return false;
	}
	
	/**
	 * Posts MSG_TOP_REQUEST and records the url in pendingRequests; the url is removed when the
	 * reply reaches the main thread.
	 */
	public void requestTopList(final String url) {
		if (url == null || url.length() == 0)
			return;

		boolean load = true;
		if (pendingRequests != null && pendingRequests.containsKey("url")) {
			load = false;
		}

		if (load) {
			if (pendingRequests == null)
				pendingRequests = new HashMap<String, Boolean>();
			pendingRequests.put(url, true);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			sendMessageToAsyncThread(MSG_TOP_REQUEST, 0, 0, bundle);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int errorCode,
			Object userParam, Object realResponce) {
		// Runs when MessageDispatcher delivers a reply. errorCode 1 counts as success here, and
		// the result code is passed to the main thread in arg1.
		switch (msgType) {
		//从服务器得到某个url对应的榜单
		case 350: {
			ContentList.ContentListRequest req = (ContentList.ContentListRequest) userParam;
			ContentList.ContentListResponse resp = (ContentList.ContentListResponse) realResponce;
			int code = 0;

			Bundle bundle = null;
			if (errorCode == 1 && req != null && resp != null
					&& resp.getList() != null) {
				final String url = req.getUrl();
				final MenuItem2[] items = resp.getList();
				// The disk name is the current language + "top" + url, the same name MSG_TOP_LOAD
				// reads, so each language keeps its own copy.
				MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG,
						LanguageManager.getInstance().getCurrentLanguage()
								+ "top" + url, items);//将记录存入本地缓存，并带有语言区分
				bundle = new Bundle();
				bundle.putSerializable("items", items);
				bundle.putString("url", url);
				code = 1;
			}

			// On failure the bundle is null, so the main-thread handler sees a null url and caches
			// nothing.
			sendMessageToMainThread(MSG_TOP_REQUEST, code, 0, bundle);
		}
			break;
		//从服务器得到指定榜单的内容
		case 351: {
			HistoryQuery.HistoryRequest req = (HistoryQuery.HistoryRequest) userParam;
			HistoryQuery.HistoryResponse resp = (HistoryQuery.HistoryResponse) realResponce;
			int errcode = 0;
			int start = 0;
			boolean next = false;
			String url = req.getUrl();
			String id = req.getId();
			String filter = req.getFilter();
			
			RankSection[] cnt = null;
			
			// The paging start is read from start, or from tstart for tick requests, and sent as
			// arg2; a 0 marks a first page, which replaces the cache instead of being appended.
			String loc = req.getStart();
			if (errorCode == 1 && req != null && resp != null
					&& resp.getContents() != null) {
				if(loc == null){
					loc = req.getTstart();
				}
				
				if (loc != null && loc.length() != 0) {
					start = Integer.parseInt(loc);
				} else {
					start = 0;
				}

				errcode = 1;
				cnt = resp.getContents();
				// Tick requests take the more flag from the reply's tmore; others take it from the
				// first section's more, and empty content counts as "0".
				if(req.getTstart() != null){
					next = "1".equals(resp.getTmore());
				} else {
					next = "1".equals(cnt != null && cnt.length > 0 ? cnt[0].more : "0");
				}
				
				
				// Only first pages are written to disk, so a later disk load gives back just the
				// first page.
				if (start == 0)//首页写入本地缓存
					MediaStore2.writeMedia(
							CacheDirManager.TYPE_CONFIG,
							LanguageManager.getInstance().getCurrentLanguage()
									+ "cnt" + url + id + filter, cnt);
			}

			// The bundle is sent even on failure, with null content, so the main thread still
			// clears the loading flags and notifies the observer.
			Bundle bundle = new Bundle();
			bundle.putSerializable("content", cnt);
			bundle.putString("id", id);
			bundle.putString("url", ApiUrls.topListUrl);
			bundle.putString("filter", filter);
			bundle.putBoolean("next", next);
			sendMessageToMainThread(MSG_CONTENT_REQUEST, errcode, start, bundle);
		}
			break;
		default:
			break;
		}
	}
	//解析服务器返回的榜单分类，将各榜单的filter缓存于filterCache
	private void updateFilters(final String url, final MenuItem2[] items) {
		String url2 = ApiUrls.topListUrl;
		
		if(filterCache == null){
			filterCache = new HashMap<String,String>();
		}
		
		for (MenuItem2 it : items)
		{
			if(it == null) continue;
			if(it.subListItems == null)
			{
				if (it.filter == null || it.filter.length() == 0  || "0".equals(it.filter)) {
					if(filterCache.containsKey(buildKey(url2, it.id, null)))
						filterCache.remove(buildKey(url2, it.id, null));
					continue;
				}
				
				parseFilters(buildKey(url2, it.id, null), it.filter, it.id);
			}
			else
			{
				//解析子结构
				for(int i = 0; i < it.subListItems.length; i++)
					parseFilters(buildKey(url2, it.subListItems[i].id, null), it.subListItems[i].filter, it.subListItems[i].id);
			}
		}
	}
	
	/**
	 * Turns a comma list of codes into "code-value" pairs. Lone code 1 gives "1-1" for LIST_TOP_F
	 * ids and "1-0" otherwise, 2 gives the user's city code, 3 gives "2", and 4 or any other code
	 * gives an empty value. A pair keeps its value only for codes 1 and 3, and any other pair
	 * becomes "code-". Example: "1,3-7" for id "top_for3" gives "1-1,3-7".
	 */
	private boolean parseFilters(String key, String filter, String currentTop){
		if(filter == null || filter.equals("")) return false;
		
		String[] fs = filter.split(",");
		if(fs.length == 0) 
			return false;
		
		String targetFilter = "";
		String fTemp = "";
		
		for(String f : fs){
			targetFilter = f + "-";
			String[] nextffs = f.split("-");
			
			
			if(nextffs != null && nextffs.length == 2){
				targetFilter = nextffs[0] + "-";
				
				if("1".equals(nextffs[0])){
					targetFilter += nextffs[1];
				} else if("3".equals(nextffs[0])){
					targetFilter += nextffs[1];
				}else if("2".equals(f)){
					targetFilter += (SocialManager.getInstance().getSelfInfo() == null ? "" : SocialManager.getInstance().getSelfInfo().getCityCode());
				}else if ("4".equals(f)){
					targetFilter += "";
				}
			} else {
				if ("1".equals(f)){
					targetFilter += (ListTopType.LIST_TOP_F == this.getListType(currentTop) ? "1" : "0");
				} else if("2".equals(f)){
					targetFilter += (SocialManager.getInstance().getSelfInfo() == null ? "" : SocialManager.getInstance().getSelfInfo().getCityCode());
				} else if("3".equals(f)) {
					targetFilter += "2";
				} else if("4".equals(f)){
					targetFilter += "";
				}
			}
			fTemp += targetFilter + ",";
		}
		
		// Drops the trailing comma; the stored string is replaced, not merged.
		if(!fTemp.equals("")){
			fTemp = fTemp.substring(0, fTemp.length() - 1);
			filterCache.remove(key);
			filterCache.put(key, fTemp);
		}
		
		return true;
	}

	/**
	 * Replaces the menu for the url and then re-derives the filters of every listed id.
	 */
	private void cacheTopList(String url, MenuItem2[] items) {
		if (topListCache == null)
			topListCache = new HashMap<String, MenuItem2[]>();

		topListCache.remove(url);
		topListCache.put(url, items);
		updateFilters(url, items);
	}
	//缓存榜单内容，非首页时追加到已有内容之后
	private void cacheContents(final String url, final String id,
			final String filter, final RankSection[] items, boolean isFirst) {
		if (items == null)
			return;

		if (contentCache == null)
			contentCache = new HashMap<String, RankSection[]>();

		String gid = buildKey(url, id, filter);
		RankSection[] ref = contentCache.remove(gid);

		RankSection[] cnt = null;
		if (ref != null)
			cnt = ref;

		if (isFirst || cnt == null) {
			cnt = items;
		} else if (items.length > 0) {
			if (cnt.length != 1) {
				RankSection[] newContent = new RankSection[(cnt.length + items.length)];
				for (int i = 0; i < cnt.length; i++)
					newContent[i] = cnt[i];
				for (int i = 0; i < items.length; i++)
					newContent[(i + cnt.length)] = items[i];
				cnt = newContent;
			} else {
				final RankSection curCnt = cnt[0];
				final UserSummary users[] = new UserSummary[(curCnt.tops == null ? 0 : curCnt.tops.length)
						+ (items[0].tops == null ? 0 : items[0].tops.length)];
				final int curLen = (curCnt.tops == null ? 0 : curCnt.tops.length);
				for (int i = 0; i < curLen; i++)
					users[i] = curCnt.tops[i];
				for (int i = 0; items[0].tops != null && i < items[0].tops.length; i++)
					users[(i + curLen)] = items[0].tops[i];
				curCnt.end = items[0].end;
				curCnt.start = items[0].start;
				curCnt.icon = items[0].icon;
				curCnt.id = items[0].id;
				curCnt.jumpui = items[0].jumpui;
				curCnt.more = items[0].more;
				curCnt.name = items[0].name;
				curCnt.show = items[0].show;
				curCnt.showrank = items[0].showrank;
				curCnt.type = items[0].type;
				curCnt.tops = users;
			}
		}

		contentCache.put(gid, cnt);
	}

	/**
	 * Disk loads always arrive with arg1 set to 1 and a non-null array, so a disk miss caches an
	 * empty array; getters then return that empty array instead of null until a server reply
	 * replaces it.
	 */
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) { 
		switch (what) {
		case MSG_TOP_LOAD:
		case MSG_TOP_REQUEST: {
			String url = bundle != null ? bundle.getString("url") : null;
			MenuItem2[] items = bundle != null ? (MenuItem2[]) bundle
					.getSerializable("items") : null;
			int type = arg1;

			if (type == 1 && items != null) {
				cacheTopList(url, items);
			}

			if (pendingRequests != null && what == MSG_TOP_REQUEST) {
				pendingRequests.remove(url);
			}

			if (observer != null) {
				if (what == MSG_TOP_REQUEST)
					observer.onTopResult(type, url);
				else
					observer.onTopLoaded(url);
			}
		}
			break;
		case MSG_CONTENT_LOAD:
		case MSG_CONTENT_REQUEST: {
			final String url = bundle != null ? bundle.getString("url") : null;
			final String id = bundle != null ? bundle.getString("id") : null;
			final String filter = bundle != null ? bundle.getString("filter") : null;
			RankSection[] content = bundle != null ? (RankSection[]) bundle
					.getSerializable("content") : null;
			final boolean next = bundle != null ? bundle
					.getBoolean("next") : false;
			// Disk loads send arg2 0, so their content always replaces what is cached.
			final int start = arg2;
			final int type = arg1;

			if (type == 1 && content != null) {
				cacheContents(ApiUrls.topListUrl, id, filter, content, start == 0);
				
				if(content.length > 0){
					// Collects the id of each returned section and asks UserActionManager for
					// their VIP flags.
					String[] vips = new String[content.length];
					for(int i = 0; i < content.length; i++){
						vips[i] = content[i].id;
					}
					
					UserActionManager.getInstance().requestVipFlags(vips);
				}
			}

			// Only server replies clear the flags, and they do so whether or not the request
			// succeeded. The url in the bundle is ApiUrls.topListUrl on both paths, so the key
			// matches the one requestContents used.
			if (what == MSG_CONTENT_REQUEST && cacheInfos != null) {
				CacheInfo info = cacheInfos.get(buildKey(url, id, null));
				if (info != null) {
					info.loading = false;
					info.loadingMore = false;
					info.hasMore = false;
					// hasMore follows the reply's more flag (tmore for tick requests, otherwise the
					// first section's "more"); any other value, or no content, leaves it false.
					if(next){
						info.hasMore = true;
					}
				}
			}
			// Pending ids are cleared only by disk loads, which pairs with the check in
			// getContents.
			if (pendingRequests != null && what == MSG_CONTENT_LOAD) {
				pendingRequests.remove(id);
			}

			if (observer != null) {
				if (what == MSG_CONTENT_REQUEST)
					observer.onContentResult(type, url, id, filter);
				else
					observer.onContentLoaded(url, id);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		switch (what) {
		case MSG_TOP_LOAD: {
			String url = bundle.getString("url");
			MenuItem2[] items = null;
			Bundle mainBundle = null;
			if (url != null) {
				items = (MenuItem2[]) MediaStore2
						.readMedia(
								CacheDirManager.TYPE_CONFIG,
								LanguageManager.getInstance()
										.getCurrentLanguage()
										+ "top"
										+ url, MenuItem2[].class);
				// A missing disk entry becomes an empty array, so the main thread still caches it
				// and calls onTopLoaded.
				if (items == null)
					items = new MenuItem2[0];

				mainBundle = new Bundle();
				mainBundle.putSerializable("items", items);
				mainBundle.putString("url", url);
			}

			// If the url is null, the bundle stays null and the main thread notifies the observer
			// with a null url.
			sendMessageToMainThread(MSG_TOP_LOAD, 1, 0, mainBundle);
		}
			break;

		case MSG_CONTENT_LOAD: {
			String url = bundle.getString("url");
			String id = bundle.getString("id");
			String filter = bundle.getString("filter");
			RankSection[] items = null;
			Bundle mainBundle = null;
			if (url != null) {
				//从本地缓存读取榜单内容
				items = (RankSection[]) MediaStore2.readMedia(
						CacheDirManager.TYPE_CONFIG, LanguageManager.getInstance()
								.getCurrentLanguage()
								+ "cnt" + url + id + filter, RankSection[].class);
				if (items == null)
					items = new RankSection[0];

				mainBundle = new Bundle();
				mainBundle.putSerializable("content", items);
				mainBundle.putString("url", url);
				mainBundle.putString("id", id);
				mainBundle.putString("filter", filter);
			}

			sendMessageToMainThread(MSG_CONTENT_LOAD, 1, 0, mainBundle);
		}
			break;
		case MSG_TOP_REQUEST:
			if(bundle != null && bundle.getString("url") != null){
				ContentList.ContentListRequest req = new ContentList.ContentListRequest();
				req.setUrl(bundle.getString("url"));
				ProtocolManager.getInstance().dispatch(req);
			}
			break;

		case MSG_CONTENT_REQUEST: {
			if(bundle != null){
				String url = bundle.getString("url");
				int start = arg1;
				int end = arg2;
				String filter = bundle.getString("filter");
				String id = bundle.getString("id");
				final boolean type = bundle.getBoolean("type");
				
				final HistoryQuery.HistoryRequest req = new HistoryQuery.HistoryRequest();
				req.setUrl(url);
				// The choice made here decides, when the reply comes back, whether tmore or the
				// section's more flag sets hasMore.
				if(!type){
					req.setStart("" + start);
					req.setEnd("" + end);
				} else {
					req.setTstart("" + start);
					req.setTend("" + end);
				}
				
				req.setFilter(filter);
				req.setId(id);
				ProtocolManager.getInstance().dispatch(req);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * The maps are set to null, and each getter or request creates them again when needed; paging
	 * flags and filters are lost as well.
	 */
	public void clearCaches() {
		if (topListCache != null) {
			topListCache.clear();
			topListCache = null;
		}

		if (contentCache != null) {
			contentCache.clear();
			contentCache = null;
		}

		if (cacheInfos != null) {
			cacheInfos.clear();
			cacheInfos = null;
		}
		
		if (filterCache != null) {
			filterCache.clear();
			filterCache = null;
		}

		if (pendingRequests != null) {
			pendingRequests.clear();
			pendingRequests = null;
		}
	}

	/**
	 * Drops the observer and all caches and removes queued async messages. Registration with
	 * MessageDispatcher stays in place, so replies that are already in flight still arrive and
	 * repopulate the maps.
	 */
	void reset() {
		observer = null;
		
		clearCaches();

		cacheInfos = null;
		
		filterCache = null;

		removeAsyncMessage(MSG_CONTENT_REQUEST);//做清理工作，移除过时信息
		removeAsyncMessage(MSG_CONTENT_LOAD);
		removeAsyncMessage(MSG_TOP_REQUEST);
		removeAsyncMessage(MSG_TOP_LOAD);
	}
}
