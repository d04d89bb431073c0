/*
 * Loads paged user lists (follows, fans, eachother, shows) from the server and caches them, both
 * for the own user and for other users. getInstance returns one instance per logic type and
 * registers a shared ResponseHandler for message 357. That handler hands each response to the
 * instance whose relation code matches the request's type name. For the own user, getList first
 * reads a persisted copy on the async thread (message 1), installs it on the main thread and then
 * reloads page one; the first 20 items are saved back (message 2). Other users' pages go into
 * pageCache, and per-user, per-type hasMore flags go into requestStatuses.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.ShowInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.FriendList.FriendListRequest;
import cn.lorlalin.moplusand.social.FriendList.FriendListResponse;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载分页个人列表数据的业务逻辑
 */
public abstract class FriendListLogic extends CommonThreadMessenger implements SocialManager.OnProfileListener {
	/**
	 * Subclasses supply the key under which the own user's list is read, written and deleted in
	 * persistent storage.
	 */
	protected abstract String getLogicKey();
	
	/**
	 * One observer per instance, set by setObserver. In onLoadFinished, nResult is the server
	 * result code (1 is success) and nUserID is the user the request was for.
	 */
	public interface FriendListObserver {
		// /当加载完成时回调。列表数据从getList(nUserID)获取。
		public void onLoadFinished(int nResult, int nRelationType, int nUserID);

		// /映射关系列表发生了变化。
		public void onListChanged(int nRelationType);
	}

	/**
	 * Whether the server reported more pages; userId plus type identifies one entry in
	 * requestStatuses.
	 */
	private static class RequestStatus {
		public int userId;
		public String type;
		boolean hasMore;
	}

	/** 按类型保存的实例 */
	private static SparseArray<FriendListLogic> instances; // 业务逻辑实例
	// 服务器所用字段值
	private static final String TYPE_FOLLOWS = "follows";
	private static final String TYPE_FANS = "fans";
	private static final String TYPE_EACH_OTHER = "eachother";
	private static final String TYPE_SHOWS = "shows";
	private static final String TYPE_DEFAULT = "default";
	private List<UserItem> friendList = null; // 已经缓存的数据
	private boolean loading = false; // 数据正在加载
	/**
	 * lastLoadedEnd is the inclusive end index of the last accepted page (-1 before any).
	 * requestStart and requestEnd describe the latest request and are compared with each response
	 * to accept only that one.
	 */
	private int lastLoadedEnd = -1, requestStart = -1, requestEnd = -1;
	private boolean needRefresh = false; // 下次读取前是否需要刷新
	/**
	 * 1 follows, 2 fans, 3 eachother, 4 shows, anything else default. It also selects a sort
	 * preference, but only for 1 and 2.
	 */
	protected byte relationType = 0; // 列表类型
	private static final int SORT_FOLLOWS_CODE = 1;
	private static final int SORT_FANS_CODE = 2;
	private static final int DEFAULT_SORT_CODE = 1;
	/** 最多缓存的用户列表数 */
	private static final int MAX_PAGE_SIZE_CACHE = 10;
	/**
	 * Shared by all instances and registered only on the first getInstance call.
	 */
	private static ResponseHandler messageObserver = null;

	private SparseArray<List<UserItem>> pageCache; // 缓存多页数据。key是用户id，value是列表数据
	private int requestUserId = 0; // 正在请求加载列表的那个会话的用户id，仅用来区分是否是自己的列表
	/**
	 * 40 slots filled in order; handleResponse frees a slot when the last one is taken.
	 */
	private RequestStatus[] requestStatuses; // 缓存多页数据的状态信息
	private FriendListObserver observer; // 观察者
	/**
	 * Restarted whenever a first-page request is dispatched. Once it is due and the own list is
	 * non-empty, getSelfList schedules a reload.
	 */
	private CacheExpiryTimer refreshTimer; // 定时做刷新

	protected FriendListLogic() {
	}

	/**
	 * A first page asks for indices 0..19, and each next page asks for the following 20. Only this
	 * many own-list items are persisted.
	 */
	private static final int PAGE_SIZE = 20; // 默认获取的原始数据条数

	/** 接口数据接收 */
	static class ResponseHandler implements MessageDispatcher.ResponseObserver {
		/**
		 * Both objects are cast to the friend-list types. A response whose type maps to no stored
		 * instance is dropped.
		 */
		@Override
		public void coreHandlerObserver_responceArrived(int msgid, int result, Object obj_req, Object obj_rsp) {
			FriendListRequest req = (FriendListRequest) obj_req;
			int etype = parseType(req.getType());
			if (instances != null && instances.get(etype) != null) {
				instances.get(etype).onResponse(result, (FriendListRequest) obj_req, (FriendListResponse) obj_rsp);
			}
		}
	}

	/**
	 * Creates the instance for types 1, 2 and 4 on first use and returns null for any other type.
	 * Every call re-puts the instance and calls addProfileListener again.
	 */
	public synchronized static FriendListLogic getInstance(int logicType) { // 返回单例实例
		if (instances == null) {
			instances = new SparseArray<FriendListLogic>();
		}
		FriendListLogic retObj = instances.get(logicType);
		if (retObj == null) {
			switch (logicType){
				case 1:
					retObj = new UserTokenKey();
					break;
				case 2:
					retObj = new FsCacheKeyProvider();
					break;
				case 4:
					retObj = new LcrCacheKeyProvider();
					break;
				default:
					return null;
			}
		}
		instances.put(logicType, retObj);
		SocialManager.getInstance().addProfileListener(retObj);
		if (messageObserver == null) {
			messageObserver = new ResponseHandler();
			// Only message id 357 is routed to the shared handler.
			int[] msgids = new int[] { 357 };
			MessageDispatcher.getInstance().registerMsgObservers(msgids, messageObserver);
		}
		return retObj;
	}

	public void setObserver(FriendListObserver obs) {
		AppUtils.logMessage("LogicFriendLists setObs=" + ((obs != null) ? obs.getClass().getName() : obs) + ", this=" + this.getClass().getName());
		observer = obs;
	}

	public void markNeedRefresh() {
		needRefresh = true;
	}

	/**
	 * Removes the first entry with this id from the own list, then calls onListChanged. With a
	 * null or empty list it returns without notifying; when no entry matches it still notifies.
	 */
	public void removeUser(int nUserId) {
		if (friendList == null || friendList.size() == 0) {
			return;
		}
		for (int i = 0; i < friendList.size(); i++) {
			UserItem temp = friendList.get(i);
			if (temp.getId() == nUserId) {
				friendList.remove(i);
				break;
			}
		}

		if (observer != null) {
			observer.onListChanged(relationType);
		}
	}

	/**
	 * Prepends only when the own list already has entries; a null or empty list is left untouched.
	 * Nothing is notified or persisted here.
	 */
	public void insertFriend(UserItem item) {
		if (friendList == null || friendList.size() == 0) {
			return;
		}
		friendList.add(0, item);

	}

	/**
	 * 寻找指定用户的列表第一页的加载状态
	 * 
	 * @param nUserID
	 *            参考getList方法注释
	 * @return 正在加载指定用户列表的第一页时返回真，否则假。
	 */
	public boolean isLoadingDefaultList(int nUserID) {
		// A first page means requestStart is 0. It is set by sendRequest for non-next requests,
		// and by getSelfList while reading the persisted copy.
		return loading && requestStart == 0 && nUserID == requestUserId;
	}

	/**
	 * 寻找指定用户的列表后续页的加载状态
	 * 
	 * @param nUserID
	 *            参考getList方法注释
	 * @return 正在加载指定用户列表的后续页时返回真，否则假。
	 */
	public boolean isLoadingSortedList(int nUserID) {
		// Any in-flight request with a non-zero start, i.e. a next page.
		return loading && requestStart != 0 && nUserID == requestUserId;
	}

	/**
	 * Requests the own first page unless a load is already running with the same sort. A changed
	 * sort starts a new request even while loading.
	 */
	private boolean reloadSelfList(int sortCondition) {
		requestUserId = MoplusApp.getMyUserId();
		boolean reloaded = false;
		int curSortCondition = getSortCondition();
		if (!loading || curSortCondition != sortCondition) {
			setSortCondition(sortCondition);
			reloaded = requestPage(false, MoplusApp.getMyUserId());
		}
		return reloaded;
	}

	/**
	 * 加载指定用户会话的列表
	 * 
	 * @param nUserID
	 *            用户id
	 * @param nSortCondition
	 *            排序规则
	 * @return 可以加载且未加载时返回真；若正处于加载状态时或者指定会话加载状态时返回假。
	 */
	public boolean loadList(int nUserID, int nSortCondition) {
		// For another user, the first page is requested only when the user or the sort differs
		// from the current request. Every response resets requestUserId to 0, so after a response
		// any user triggers a request.
		boolean ok = false;
		if (nUserID == MoplusApp.getMyUserId()) {
			ok = reloadSelfList(nSortCondition);
		} else {
			int curSortCondition = getSortCondition();
			if (nUserID != requestUserId || curSortCondition != nSortCondition) {
				setSortCondition(nSortCondition);
				requestUserId = nUserID;
				ok = requestPage(false, nUserID);
			}
		}
		return ok;
	}

	/**
	 * Next page of the own list; nothing is sent while any load is running.
	 */
	private boolean loadSelfList() {
		requestUserId = MoplusApp.getMyUserId();
		return loading ? false : requestPage(true, MoplusApp.getMyUserId());
	}

	/**
	 * 加载指定用户列表的下一页
	 * 
	 * @param nUserID
	 * @return 可以加载且未加载时返回真；若正处于加载状态时或者指定会话加载状态时返回假。
	 */
	public boolean loadUserList(int nUserID) {
		// For other users, a next page is sent only when no request is outstanding (requestUserId
		// is 0, reset by each response). Next pages continue from lastLoadedEnd, which this
		// instance shares across all users.
		boolean ok = false;
		if (nUserID == MoplusApp.getMyUserId()) {
			ok = loadSelfList();
		} else if (requestUserId != 0) {
			ok = false;
		} else {
			requestUserId = nUserID;
			ok = requestPage(true, nUserID);
		}

		return ok;
	}

	/**
	 * 是否还有更多数据可分页加载
	 * 
	 * @param userId
	 */
	public boolean hasMore(int userId) {
		// Returns the flag of the first status whose user and type name match this instance; false
		// when none is recorded yet.
		boolean hasMore = false;
		if (requestStatuses != null) {
			for (int i = 0; i < requestStatuses.length; i++) {
				if (requestStatuses[i] != null && requestStatuses[i].userId == userId && getTypeName().equals(requestStatuses[i].type)) {
					return requestStatuses[i].hasMore;
				}
			}
		}
		return hasMore;
	}

	private List<UserItem> getSelfList() {
		List<UserItem> list = null;
		// 1: 从持久缓存中读取
		if (isAsyncMessageExsit(1) || isMainMessageExsit(1)) {
			// While a read (message 1) is still queued on either thread, the current list is
			// returned and nothing new is started, so repeated calls queue no further reads.
			list = friendList;
			return list;
		}
		DebugLog.logDebug("getLocalList list.size=" + (friendList != null ? friendList.size() : 0));
		// A non-empty list whose timer is due is flagged for reload below.
		if (friendList != null && friendList.size() > 0 && refreshTimer != null && refreshTimer.isDue()) {
			needRefresh = true;
		}
		// On first access, this marks a first-page load and reads the persisted copy
		// asynchronously. It returns null; onListChanged fires once handleMainThreadMessage
		// installs the data.
		if (friendList == null) {
			// 从持久缓存中读取
			loading = true;
			requestStart = 0;
			requestUserId = MoplusApp.getMyUserId();
			sendMessageToAsyncThread(1, 0, 0, null);
		}
		else {
			// needRefresh is cleared even when reloadSelfList sends nothing because a same-sort
			// load is already running.
			if (needRefresh) {
				reloadSelfList(getSortCondition());
				needRefresh = false;
			}
			list = friendList;
		}
		return list;
	}

	/**
	 * 获取指定用户的好友列表
	 * 
	 * @param nUserID
	 * @return 如果加载未完成则返回null。记得加载完成后要重新获取。
	 */
	public List<UserItem> getList(int nUserID) {
		// For other users, a missing or empty cache entry triggers loadList, and the cached value
		// (null or empty) is returned.
		List<UserItem> list = null;
		if (nUserID == MoplusApp.getMyUserId()) {
			list = getSelfList();
		} else if (pageCache != null) {
			list = pageCache.get(nUserID);
			if (list == null || list.size() == 0) {
				loadList(nUserID, getSortCondition());
				needRefresh = false;
			}
		} else {
			loadList(nUserID, getSortCondition());
			needRefresh = false;
		}
		return list;
	}

	/**
	 * 请求加载列表数据
	 */
	private boolean requestPage(boolean isNext, int userId) {
		// loading mirrors whether dispatch accepted the request. Only accepted first-page requests
		// restart the refresh timer.
		loading = sendRequest(isNext, userId);
		if (loading && !isNext) {
			if (refreshTimer == null) {
				refreshTimer = new CacheExpiryTimer();
			}
			refreshTimer.markChecked();
		}
		return loading;
	}

	/**
	 * 获取接口所用的类型名
	 */
	private String getTypeName() {
		// Codes outside 1..4 map to default, which parseType turns back into 0.
		return relationType == 1 ? TYPE_FOLLOWS : relationType == 2 ? TYPE_FANS
				: relationType == 3 ? TYPE_EACH_OTHER
					: relationType == 4 ? TYPE_SHOWS : TYPE_DEFAULT;
	}

	/**
	 * 把接口类型名转换为类型代码
	 * 
	 * @param strType
	 */
	private static byte parseType(String strType) {
		byte retType = 0; // 接口查询方式
		if (strType != "") {
			if (strType.equals(TYPE_FOLLOWS)) {
				retType = 1;
			} else if (strType.equals(TYPE_FANS)) {
				retType = 2;
			} else if (strType.equals(TYPE_EACH_OTHER)) {
				retType = 3;
			} else if (strType.equals(TYPE_SHOWS)) {
				retType = 4;
			}
		}
		// Unknown names, including default, yield 0.
		return retType;
	}

	/**
	 * 发送接口请求
	 */
	private boolean sendRequest(boolean isNext, int userId) {
		FriendListRequest req = new FriendListRequest();
		req.setType(getTypeName());
		// Indices are inclusive: a first page asks 0..19; with lastLoadedEnd 19 the next page asks
		// 20..39.
		requestStart = isNext ? (lastLoadedEnd + 1) : 0;
		requestEnd = isNext ? (lastLoadedEnd + PAGE_SIZE) : (PAGE_SIZE - 1);
		// The user id travels as a decimal string and is parsed back in onResponse and
		// handleResponse.
		req.setUserid("" + userId);
		req.setStart(requestStart);
		req.setEnd(requestEnd);
		return ProtocolManager.getInstance().dispatch(req);
	}

	/**
	 * 处理接口返回
	 * 
	 * @param result
	 * @param req
	 * @param resp
	 */
	private void onResponse(int result, FriendListRequest req, FriendListResponse resp) {
		// Cleared on every response, success or not, so loadList and loadUserList accept a new
		// user afterwards.
		requestUserId = 0;
		// On failure the observer gets the server result and the request's user. Statuses, caches
		// and lastLoadedEnd stay unchanged.
		if (result != 1) {
			loading = false;
			notifyObserver(result, (req.getUserid() != null) ? Integer.parseInt(req.getUserid()) : 0);
			return;
		}
		// Only a response whose start and end match the latest request is accepted. Otherwise
		// loading stays true until a matching one arrives.
		if (requestStart == req.getStart() && requestEnd == req.getEnd()) {
			lastLoadedEnd = requestEnd;
			loading = false;
			handleResponse(resp, req);
		}
	}

	/**
	 * Drops each user's cached VIP flag, then requests fresh flags for all ids in one call. A null
	 * or empty list does nothing.
	 */
	private void syncUserInfos(List<UserItem> listDatas) {
		// 同步VIP信息
		if (listDatas != null && listDatas.size() > 0) {
			String[] userids = new String[listDatas.size()];
			for (int i = 0; i < listDatas.size(); i++) {
				userids[i] = "" + listDatas.get(i).getId();
				UserActionManager.getInstance().removeVipFlag("" + listDatas.get(i).getId());
			}
			UserActionManager.getInstance().requestVipFlags(userids);
		}
	}

	/**
	 * 设置排序规则
	 * 
	 * @param sortCondition
	 */
	private void setSortCondition(int sortCondition) {
		// Only follows (1) and fans (2) keep a sort preference, stored per list kind. Other types
		// ignore it, and getSortCondition returns 0 for them.
		if (relationType == 1 || relationType == 2) {
			boolean fansList = relationType != 1;
			AppPrefs.setSort(fansList, sortCondition);
		}
	}

	/**
	 * 获取排序规则
	 */
	public int getSortCondition() {
		int sortCondition = 0;
		if (relationType == 1 || relationType == 2) {
			boolean fansList = relationType != 1;
			sortCondition = AppPrefs.getSort(fansList);
		}
		return sortCondition;
	}

	/**
	 * 处理列表数据
	 * 
	 * @param obj_rsp
	 * @param obj_req
	 */
	private void handleResponse(final Object obj_rsp, final Object obj_req) {
		final FriendListResponse httpResp = (FriendListResponse) obj_rsp;
		// A missing or empty start counts as 0, i.e. a first page.
		int nStartIndex = (httpResp.getStart() != null && httpResp.getStart().length() > 0) ? Integer.parseInt(httpResp.getStart()) : 0;
		FriendListRequest req = (FriendListRequest) obj_req;
		int nUserID = (req.getUserid() != null) ? Integer.parseInt(req.getUserid()) : 0; // 取当前加载所指定的用户
		if (requestStatuses == null) {
			requestStatuses = new RequestStatus[MAX_PAGE_SIZE_CACHE * 4];
		}

		// Entries for the own user are kept when freeing a slot. If slots 0 and 1 both belong to
		// that user, slot 2 is freed; if only slot 0 does, slot 1; otherwise slot 0.
		if (requestStatuses[MAX_PAGE_SIZE_CACHE * 4 - 1] != null) {
			if (requestStatuses[0] != null && requestStatuses[0].userId == MoplusApp.getMyUserId()) {
				if (requestStatuses[1] != null && requestStatuses[1].userId == MoplusApp.getMyUserId()) {
					requestStatuses[2] = null;
				} else {
					requestStatuses[1] = null;
				}
			} else {
				requestStatuses[0] = null;
			}
		}
		// Scans slots in order and stops at whichever comes first. A free slot gets a new status;
		// an entry with the same user and type is updated. hasMore is true only when more is "1".
		for (int i = 0; i < requestStatuses.length; i++) {
			if (requestStatuses[i] == null) {
				RequestStatus status = new RequestStatus();
				status.userId = nUserID;
				status.type = req.getType();
				status.hasMore = (httpResp.getMore() != null) && "1".equals(httpResp.getMore());
				requestStatuses[i] = status;
				break;
			} else if (requestStatuses[i].userId == nUserID) {
				if (req.getType() != null) {
					if (requestStatuses[i].type.equals(req.getType())) {
						requestStatuses[i].hasMore = (httpResp.getMore() != null) && "1".equals(httpResp.getMore());
						break;
					}
				}
			}
		}
		List<UserItem> list = new ArrayList<UserItem>();
		if (httpResp.getFriendlist() != null && httpResp.getFriendlist().length > 0) {
			int nSize = httpResp.getFriendlist().length;
			for (int i = 0; i < nSize; i++) {
				UserItem info = new UserItem();
				String id = httpResp.getFriendlist()[i].getId();
				// Numeric fields that are missing or empty become 0. A show_status of 1 also
				// attaches a ShowInfo marked on show.
				int nUserItemID = (id != null && id.length() > 0) ? Integer.parseInt(id) : 0;
				info.setId(nUserItemID);
				info.setPid(httpResp.getFriendlist()[i].getAvator_url());
				info.setName(httpResp.getFriendlist()[i].getNickname());
				info.setBio(httpResp.getFriendlist()[i].getIntro_self());
				info.setBirth(httpResp.getFriendlist()[i].getBirth());
				String data = null;
				data = httpResp.getFriendlist()[i].getFlevel();
				info.setFlevel((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				data = httpResp.getFriendlist()[i].getGlevel();
				info.setGlevel((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				data = httpResp.getFriendlist()[i].getGender();
				info.setGender((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				data = httpResp.getFriendlist()[i].getAge();
				info.setAge((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				data = httpResp.getFriendlist()[i].getOnline_status();
				info.setOnline((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				data = httpResp.getFriendlist()[i].getShow_status();
				info.setIsbaby((data != null && data.length() > 0) ? Integer.parseInt(data) : 0);
				if (info.getIsbaby() == 1) {
					ShowInfo si = new ShowInfo();
					si.setOnshow("1");
					info.setShow(si);
				}
				list.add(info);
			}
		}
		if (req != null) {
			if (pageCache == null) {
				pageCache = new SparseArray<List<UserItem>>(MAX_PAGE_SIZE_CACHE);
			}
			// At 10 entries the smallest key is evicted, or the second smallest if the smallest is
			// the own user. A first page replaces that user's list; later pages are appended.
			if (pageCache.size() == MAX_PAGE_SIZE_CACHE && pageCache.indexOfKey(nUserID) < 0) {
				if (pageCache.keyAt(0) == MoplusApp.getMyUserId()) {
					pageCache.remove(pageCache.keyAt(1));
				} else {
					pageCache.remove(pageCache.keyAt(0));
				}
			}

			// A later page for a user with no entry, e.g. one just evicted, starts a new entry
			// holding only that page.
			List<UserItem> cachedPages = pageCache.get(nUserID);
			if (nStartIndex != 0 && cachedPages != null) {
				cachedPages.addAll(list);
			} else {
				pageCache.put(nUserID, list);
			}
		}
		// The own user's response is also stored in pageCache. Other users stop here after
		// notifying.
		if (nUserID != MoplusApp.getMyUserId()) {
			notifyObserver(1, nUserID);
			return;
		}

		// An empty first page clears the own list and deletes its persisted copy. An empty later
		// page changes nothing but still notifies.
		if (list != null && list.size() == 0) {
			if (nStartIndex == 0 && friendList != null) {
				friendList.clear();
				MediaStore2.deleteMedia(CacheDirManager.TYPE_CONFIG, getLogicKey());
			}
			notifyObserver(1, nUserID);
		} else {
			// Persists after a first page, or when the list had fewer than 20 items before
			// appending, since only the first PAGE_SIZE items are stored.
			boolean needSaveToFile = false;
			if (nStartIndex == 0) {
				needSaveToFile = true;
			} else if (friendList == null || friendList.size() < 20) {
				needSaveToFile = true;
			}
			if (friendList == null) {
				friendList = new ArrayList<UserItem>();
			} else {
				if (nStartIndex == 0) {
					friendList.clear();
				}
			}
			if (list != null && list.size() > 0) {
				friendList.addAll(list);
			}
			if (needSaveToFile) {
				persistList();
			}
			// VIP flags are re-requested for the whole own list, not only the new page.
			syncUserInfos(friendList);
			notifyObserver(1, nUserID);
		}
	}

	private void notifyObserver(int nResult, int nUserID) {
		if (observer != null) {
			observer.onLoadFinished(nResult, relationType, nUserID);
		}
	}

	@SuppressWarnings("unused")
	void reset() {
		loading = false;
		lastLoadedEnd = -1;
		requestStart = -1;
		requestEnd = -1;
		relationType = 0;
		needRefresh = false;
		instances = null;
		friendList = null;
		refreshTimer = null;
		requestStatuses = null;
	}

	/**
	 * Copies the profile into every own-list entry with that id and remembers the first matching
	 * index. With no match, nChangeIndex stays -1, which is below PAGE_SIZE, so the list is still
	 * persisted. A first match at index 20 or later is not persisted, since only the first 20 are
	 * stored.
	 */
	@Override
	public void onProfileLoaded(UserInfo newInfo) {
		if (friendList == null || friendList.size() == 0) {
			return;
		}
		final int nCount = friendList.size();
		int nChangeIndex = -1;
		for (int i = 0; i < nCount; ++i) {
			UserItem info = friendList.get(i);
			if (info.getId() == newInfo.getId()) {
				info.copyFromUserInfo(newInfo);
				if (nChangeIndex < 0) {
					nChangeIndex = i;
				}
			}
		}

		// VIP flags are refreshed only for the changed user, and only when an observer is set.
		if (observer != null) {
			AppUtils.logMessage("LogicFriendLists LogicUserProfileChanged obs=" + ((observer != null) ? observer.getClass().getName() : observer) + ", this="
					+ this.getClass().getName());
			List<UserItem> datas = new ArrayList<UserItem>();
			UserItem i = new UserItem();
			i.copyFromUserInfo(newInfo);
			datas.add(i);
			syncUserInfos(datas);
			observer.onListChanged(relationType);
		}

		if (nChangeIndex < PAGE_SIZE) {
			persistList();
		}
	}

	/**
	 * Removes a still-queued save (message 2), so only the latest snapshot of the first 20 items
	 * is written. An empty snapshot makes the async thread delete the stored copy.
	 */
	private void persistList() {
		// 2: 保存到持久缓存
		removeAsyncMessage(2);
		ArrayList<UserItem> data = new ArrayList<UserItem>(PAGE_SIZE);
		if (friendList != null) {
			for (int i = 0; i < PAGE_SIZE && i < friendList.size(); ++i) {
				data.add(friendList.get(i));
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		sendMessageToAsyncThread(2, 0, 0, bundle);
	}

	/**
	 * Receives the copy read by async message 1 and replaces friendList, with an empty list when
	 * nothing was stored. It then clears loading and requests a fresh first page.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle data) {
		ArrayList<UserItem> infos = (ArrayList<UserItem>) data.getSerializable("data");
		friendList = new ArrayList<UserItem>();
		if (infos != null)
			friendList.addAll(infos);
		DebugLog.logDebug("friend load over. infos.size=" + (infos != null ? infos.size() : 0) + " listDatas.size=" + friendList.size());
		syncUserInfos(infos);
		if (observer != null) {
			observer.onListChanged(relationType);
		}
		loading = false;
		reloadSelfList(getSortCondition());
	}

	/**
	 * Message 1 reads the stored UserInfo array, converts it to UserItems and posts it to the main
	 * thread (null when nothing is stored). Message 2 writes the snapshot back as UserInfo, or
	 * deletes it when empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle data) {
		ArrayList<UserItem> infos;
		switch (what) {
		/* 从持久缓存中读取 */
		case 1: {
			UserInfo[] datas = (UserInfo[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, getLogicKey(), UserInfo[].class);
			ArrayList<UserItem> infoList = null;
			if (datas != null && datas.length > 0) {
				infoList = new ArrayList<UserItem>(datas.length);
				for (UserInfo info : datas) {
					infoList.add(UserItem.createFromUserInfo(info));
				}
			}
			Bundle mainBundle = new Bundle();
			mainBundle.putSerializable("data", infoList);
			sendMessageToMainThread(1, 0, 0, mainBundle);
			break;
		}
		/* 保存到持久缓存 */
		case 2:
			infos = (ArrayList<UserItem>) data.getSerializable("data");
			if (infos != null && infos.size() != 0) {
				UserInfo[] infoArray = new UserInfo[infos.size()];
				for (int i = 0; i < infos.size(); ++i) {
					infoArray[i] = UserInfo.CreateFromUserItem(infos.get(i));
				}
				MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, getLogicKey(), infoArray);
			} else {
				MediaStore2.deleteMedia(CacheDirManager.TYPE_CONFIG, getLogicKey());
			}
			break;
		default:
			break;
		}
	}
}
