/*
 * Keeps two paged ranking lists in memory: a summary list of rank categories and a list of star
 * users, backed by a small on-disk cache. Public load methods build paged requests and dispatch
 * them through the protocol manager. Responses arrive through the message dispatcher and are
 * handed to the worker thread to persist the first page, and to the main thread to merge into the
 * lists and notify the single observer. In-flight flags, a cursor and an expected end index per
 * list decide which response is current. Cache reads run on the worker thread and only fill a list
 * that is still null.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.core.model.RankCategory;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.StarsListProto.StarsListRequest;
import cn.lorlalin.moplusand.social.StarsListProto.StarsListResponse;
import cn.lorlalin.moplusand.social.SummaryListProto.SummaryListRequest;
import cn.lorlalin.moplusand.social.SummaryListProto.SummaryListResponse;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

public class TopListCache extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	// 明星榜排行 request
	final private static int	ASYNC_LOAD_SUMMARY	= 1;	// 读缓存数据
	/**
	 * Async and main-thread codes reuse the same numbers; that works because each set is switched
	 * on by its own handler, so a code must be sent with the matching sendMessageTo… method.
	 */
	final private static int	MSG_SET_SUMMARY		= 1;	// 刷新排行数据
	final private static int	ASYNC_SAVE_SUMMARY	= 2;	// 存缓存数据
	// 回调
	final private static int	MSG_SET_STARS		= 2;	// 刷新明星榜数据
	final private static int	ASYNC_LOAD_STARS	= 3;	// 读缓存数据
	final private static int	MSG_STARS_PAGE		= 3;	// 刷新明星榜数据
	final private static int	ASYNC_SAVE_STARS	= 4;	// 存缓存数据
	final private static int	MSG_SUMMARY_PAGE	= 4;	// 分页刷新排行数据

	/**
	 * Lazily created singleton; every caller shares the lists, cursors and flags below.
	 */
	private static TopListCache instance			= null;

	private TopListObserver observer				= null;								// 观察者

	private UserInfoListener	userInfoListener;

	/**
	 * The second null check inside the lock keeps two threads from both constructing an instance.
	 */
	public static TopListCache getInstance() {
		if (instance == null) {
			synchronized (TopListCache.class) {
				if (instance == null) {
					instance = new TopListCache();
				}
				// Registers for 317 and 318, the ids the dispatcher callback below routes to the
				// summary and stars handlers.
				int[] msgId = { 317, 318 };
				MessageDispatcher.getInstance().registerMsgObservers(msgId,
						instance);
			}
		}
		return instance;
	}

	// 观察者通知-------------------start-----------------------------
	@Override
	public void coreHandlerObserver_responceArrived(int handleMsgid,
			int resultOk, Object request, Object response) {

		// Runs on whatever thread the dispatcher calls from, so both handlers only package the
		// data and post messages instead of touching list state here.
		switch (handleMsgid) {
		case 317: {
			SummaryListRequest oldReq = (SummaryListRequest) request;
			SummaryListResponse resp = (SummaryListResponse) response;
			handleSummaryResponse(resultOk, oldReq, resp);
			break;
		}
		case 318: {
			StarsListRequest oldReq = (StarsListRequest) request;
			StarsListResponse resp = (StarsListResponse) response;
			handleStarsResponse(resultOk, oldReq, resp);
			break;
		}
		}
	}

	/**
	 * Always posts the page to the main thread, even when resp is null, so the in-flight flag can
	 * be cleared there.
	 */
	private void handleSummaryResponse(int reuslt,
			SummaryListRequest oldReq, SummaryListResponse resp) {

		// 第一页数据写入缓存
		if (resp != null && resp.getTlist() != null) {
			// Only a page that starts at index 0 replaces the disk cache; later pages are never
			// persisted.
			if (oldReq.getStart() == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("summaryArray", resp.getTlist());
				sendMessageToAsyncThread(ASYNC_SAVE_SUMMARY, 0, 0, bundle);
			}
		}

		// 回调你们自己的listener或者直接刷数据
		Bundle bundle = new Bundle();
		bundle.putInt("result", reuslt);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_SUMMARY_PAGE, 0, 0, bundle);
	}

	private void handleStarsResponse(int reuslt,
			StarsListRequest oldReq, StarsListResponse resp) {

		// 第一页数据写入缓存
		if (resp != null && resp.getTop() != null) {
			if (oldReq.getStart() == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("starsListArray", resp.getTop());
				sendMessageToAsyncThread(ASYNC_SAVE_STARS, 0, 0, bundle);
			}
		}

		// 回调你们自己的listener或者直接刷数据
		Bundle bundle = new Bundle();
		bundle.putInt("result", reuslt);
		bundle.putSerializable("oldReq", oldReq);
		bundle.putSerializable("resp", resp);
		sendMessageToMainThread(MSG_STARS_PAGE, 0, 0, bundle);
	}

	// 观察者通知-------------------end-----------------------------
	public void setObserver(TopListObserver obs) {
		observer = obs;
	}

	// 历史排行榜数据--------------------------------------------------------------
	private boolean prevSummaryRequested		= false;								// 上一页是否正在请求中
	private boolean nextSummaryRequested		= false;								// 下一页是否正在请求中
	private boolean hasMoreSummary				= true;								// 是否还有更多
	private List<RankCategory> summaryList;													// 明星榜历史列表
	/**
	 * Index of the last item already received; -1 means nothing loaded, so the next request starts
	 * at 0.
	 */
	private int summaryCursor					= -1;									// 当前游标
	/**
	 * Last index of the most recent request; a response whose end differs from this is treated as
	 * stale and ignored.
	 */
	private int summaryEnd						= -1;									// 当前自动载的数据末尾，如果请求完成，该值与summaryCursor相等

	private final String summaryCacheKey		= "summarylist_data";
	private final String starsCacheKey			= "starslist_data";

	// 缓存过期时间
	private CacheExpiryTimer			expiryTimer;							// 缓存过期

	// 历史榜排行--------------------------------------------------------------
	public boolean isPrevSummaryRequested() {
		return prevSummaryRequested;
	}

	public boolean isNextSummaryRequested() {
		return nextSummaryRequested;
	}

	public boolean hasMoreSummary() {
		return hasMoreSummary;
	}

	// 现在明星列表--------------------------------------------------------------
	private boolean prevStarsRequested			= false;								// 上一页是否正在请求中
	private List<UserItem> starsList;													// 现在明星列表
	private boolean hasMoreStars				= true;									// 是否还有更多
	private boolean nextStarsRequested			= false;								// 下一页是否正在请求中
	private int starsCursor						= -1;									// 当前游标
	private int starsEnd						= -1;									// 当前自动载的数据末尾，如果请求完成，该值与starsCursor相等

	public boolean isPrevStarsRequested() {
		return prevStarsRequested;
	}

	public boolean hasMoreStars() {
		return hasMoreStars;
	}

	public boolean isNextStarsRequested() {
		return nextStarsRequested;
	}

	// 加载排行前续内容
	public boolean loadPrevSummary() {
		return requestSummary(false);
	}

	// 加载排行后续内容
	public boolean loadNextSummary() {
		// Pulls the cursor back to the real list end, e.g. 3 items with cursor 3 gives cursor 2,
		// so the next request starts at index 3.
		if (summaryList != null && summaryCursor > summaryList.size() - 1) {
			summaryCursor = summaryList.size() - 1;
		}
		return requestSummary(true);
	}

	/**
	 * Returns null while the list is missing or the expiry timer is due, and in that case starts
	 * both a network refresh and a disk read; callers get the data later through the observer.
	 */
	public List<RankCategory> getSummaryList() {
		List<RankCategory> list = null;
		if (summaryList != null
				&& (expiryTimer == null || expiryTimer.isDue() == false)) {
			// 历史排行数据不会自动更新，只有第一次或者有变更时会更新一次
			list = summaryList;
		} else {
			// Skips the work when a cache read is already queued, so repeated calls do not stack
			// duplicate reads and requests.
			if (isAsyncMessageExsit(ASYNC_LOAD_SUMMARY) == false) {
				loadPrevSummary();
				sendMessageToAsyncThread(ASYNC_LOAD_SUMMARY, 0, 0, null);
			}
		}
		return list;
	}

	/**
	 * Has no expiry check, so once filled the stars list is returned until a response replaces it.
	 */
	public List<UserItem> getStarsList() {
		List<UserItem> list = null;
		if (starsList != null) {
			// 明星列表数据不会自动更新，只有第一次或者有变更时会更新一次
			list = starsList;
		} else {
			if (isAsyncMessageExsit(ASYNC_LOAD_STARS) == false) {
				loadPrevSummary();
				sendMessageToAsyncThread(ASYNC_LOAD_STARS, 0, 0, null);
			}
		}
		return list;
	}

	/**
	 * Returns true when a request of this kind is already in flight or when dispatch accepted a
	 * new one.
	 */
	private boolean requestSummary(boolean isNext) {
		boolean ret = false;
		if (nextSummaryRequested && isNext) {
			ret = nextSummaryRequested;
		} else if (prevSummaryRequested && !isNext) {
			ret = prevSummaryRequested;
		} else {
			SummaryListRequest req = new SummaryListRequest();
			req.setCategory(0);
			// A first-page request resets the cursor and drops the next-page flag, so a pending
			// next-page response no longer matches summaryEnd and is ignored.
			if (!isNext) {
				summaryCursor = -1;
				nextSummaryRequested = false;
			}
			// First page asks for 0..3; after cursor 3 a next page asks for start 4, end 7, always
			// four items per page.
			summaryEnd = isNext ? summaryCursor + 4 : 3;
			req.setStart(summaryCursor + 1);
			req.setEnd(summaryEnd);
			ret = ProtocolManager.getInstance().dispatch(req);
			if (isNext) {
				nextSummaryRequested = ret;
			} else {
				prevSummaryRequested = ret;
			}
			// The expiry timer is restarted only when a first-page request was actually
			// dispatched.
			if (ret && !isNext) {
				if (expiryTimer == null) {
					expiryTimer = new CacheExpiryTimer();
				}
				expiryTimer.markChecked();
			}
		}
		return ret;
	}

	// 加载明星列表前续内容
	public boolean loadPrevStars(String typeId) {
		return requestStars(false, typeId);
	}

	// 加载明星列表后续内容
	public boolean loadNextStars(String typeId) {
		if (starsList != null && starsCursor > starsList.size() - 1) {
			starsCursor = starsList.size() - 1;
		}
		return requestStars(true, typeId);
	}

	/**
	 * Same paging scheme as requestSummary with 20 items per page and the type id passed through
	 * to the request.
	 */
	private boolean requestStars(boolean isNext, String typeId) {
		boolean ret = false;
		if (nextStarsRequested && isNext) {
			ret = nextStarsRequested;
		} else if (prevStarsRequested && !isNext) {
			ret = prevStarsRequested;
		} else {
			StarsListRequest req = new StarsListRequest();
			req.setCategory(0);
			req.setTopcat_id(typeId);
			if (!isNext) {
				starsCursor = -1;
				nextStarsRequested = false;
			}
			// First page asks for 0..19; after cursor 19 the next page asks for start 20, end 39.
			starsEnd = isNext ? starsCursor + 20 : 19;
			req.setStart(starsCursor + 1);
			req.setEnd(starsEnd);
			ret = ProtocolManager.getInstance().dispatch(req);
			if (isNext) {
				nextStarsRequested = ret;
			} else {
				prevStarsRequested = ret;
			}
		}
		return ret;
	}

	private TopListCache() {
		// 注册用户信息回调
		registerUserInfoListener();
	}

	/**
	 * All list and flag changes happen here on the main thread, which keeps them ordered with the
	 * observer callbacks.
	 */
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		switch (what) {
		case MSG_SET_SUMMARY: {
			// Cache data is applied only while the list is still null, so a network page that
			// arrived first is not overwritten by older cached data.
			if (summaryList == null) {
				// 用缓存中读取的数据填充列表
				RankCategory[] list = (RankCategory[]) bundle
						.getSerializable("summaryArray");
				if (summaryList == null) {
					summaryList = new ArrayList<RankCategory>();
				}
				summaryList.clear();
				for (RankCategory topStarsSummaryList : list) {
					summaryList.add(topStarsSummaryList);
				}
				if (observer != null) {
					observer.onSummaryChanged();
				}
			}
			break;

		}
		case MSG_SET_STARS: {
			if (starsList == null) {
				// 用缓存中读取的数据填充列表
				UserItem[] list = (UserItem[]) bundle
						.getSerializable("starsListArray");
				if (starsList == null) {
					starsList = new ArrayList<UserItem>();
				}
				starsList.clear();
				for (UserItem userItem : list) {
					starsList.add(userItem);
				}
				if (observer != null) {
					observer.onStarsChanged();
				}
			}
			break;
		}
		case MSG_STARS_PAGE: {
			int result = bundle.getInt("result");
			StarsListRequest oldReq = (StarsListRequest) bundle
					.getSerializable("oldReq");
			StarsListResponse resp = (StarsListResponse) bundle
					.getSerializable("resp");
			// 结果判断
			if (result == 1) {
				if (starsList == null) {
					starsList = new ArrayList<UserItem>();
				}
				// 清除旧数据
				if (oldReq.getStart() == 0 && oldReq.getEnd() == starsEnd) {
					starsList.clear();
				}
				// 添加新的数据
				if (resp.getTop() != null && oldReq.getEnd() == starsEnd) {
					for (int i = 0; i < resp.getTop().length; i++) {
						starsList.add(resp.getTop()[i]);
					}
				}
				// 若为最后一页，重置游标等游标参数
				if (oldReq.getEnd() == starsEnd) {
					if (resp.getTop() == null || resp.getTop().length == 0) {
						// 没有更多数据了
						hasMoreStars = false;
					} else if (resp.getTop().length < 20) {
						hasMoreStars = false;
					} else {
						hasMoreStars = true;
					}
					// The cursor jumps to the requested end, not to the number of items received;
					// loadNextStars clamps it back before the next request.
					starsCursor = starsEnd;
					// A start of 0 identifies the first-page request, so the matching in-flight
					// flag is cleared and a new request of that kind is allowed.
					if (oldReq.getStart() == 0) {
						prevStarsRequested = false;
					} else {
						nextStarsRequested = false;
					}
					if (observer != null) {
						observer.onStarsFailed(result);
					}
				}
			} else {
				// 若为最后一页，重置游标等游标参数
				if (oldReq.getEnd() == starsEnd) {
					if (oldReq.getStart() == 0) {
						prevStarsRequested = false;
					} else {
						nextStarsRequested = false;
					}
					if (observer != null) {
						observer.onStarsFailed(result);
					}
				}
			}
			break;
		}
		case MSG_SUMMARY_PAGE: {
			int result = bundle.getInt("result");
			SummaryListRequest oldReq = (SummaryListRequest) bundle
					.getSerializable("oldReq");
			SummaryListResponse resp = (SummaryListResponse) bundle
					.getSerializable("resp");
			// 结果判断
			if (result == 1) {
				if (summaryList == null) {
					summaryList = new ArrayList<RankCategory>();
				}
				// 清除旧数据
				if (oldReq.getStart() == 0 && oldReq.getEnd() == summaryEnd) {
					summaryList.clear();
				}
				// 添加新的数据
				if (resp.getTlist() != null && oldReq.getEnd() == summaryEnd) {
					for (int i = 0; i < resp.getTlist().length; i++) {
						summaryList.add(resp.getTlist()[i]);
					}
				}
				// 若为最后一页，重置游标等游标参数
				if (oldReq.getEnd() == summaryEnd) {
					if (resp.getTlist() == null || resp.getTlist().length == 0) {
						// 没有更多数据了
						hasMoreSummary = false;
					} else if (resp.getTlist().length < 4) {
						hasMoreSummary = false;
					} else {
						hasMoreSummary = true;
					}
					summaryCursor = summaryEnd;
					if (oldReq.getStart() == 0) {
						prevSummaryRequested = false;
					} else {
						nextSummaryRequested = false;
					}
					if (observer != null) {
						observer.onSummaryFailed(result);
					}
				}
			} else {
				// 若为最后一页，重置游标等游标参数
				if (oldReq.getEnd() == summaryEnd) {
					if (oldReq.getStart() == 0) {
						prevSummaryRequested = false;
					} else {
						nextSummaryRequested = false;
					}
					if (observer != null) {
						observer.onSummaryFailed(result);
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Runs disk reads and writes off the main thread; each read result goes back as a main-thread
	 * message.
	 */
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		switch (what) {
		case ASYNC_LOAD_SUMMARY: // 读取历史排行榜缓存------
		{
			// A missing cache yields an empty array rather than null, so the main-thread fill loop
			// still runs and the list becomes non-null.
			String[] data = (String[]) MediaStore2.readMedia(CacheDirManager.TYPE_RANK, summaryCacheKey,
					String[].class);
			Bundle mainBundle = new Bundle();
			if (data != null) {
				RankCategory[] items = new RankCategory[data.length];
				for (int i = 0; i < data.length; i++) {
					items[i] = (RankCategory) GsonHelper.fromJson(data[i],
							RankCategory.class);
				}
				mainBundle.putSerializable("summaryArray", items);
			} else {
				mainBundle
						.putSerializable("summaryArray", new RankCategory[0]);
			}
			sendMessageToMainThread(MSG_SET_SUMMARY, 0, 0, mainBundle);
			break;
		}
		case ASYNC_SAVE_SUMMARY:// 保存历史排行榜列表------
		{
			RankCategory[] items = (RankCategory[]) bundle
					.getSerializable("summaryArray");
			// At most 20 entries are written, each as a JSON string, e.g. a 25-item page stores
			// its first 20.
			int size = items.length > 20 ? 20 : items.length; // 只缓存20条
			String[] strs = new String[size];
			for (int i = 0; i < strs.length; i++) {
				strs[i] = GsonHelper.toJson(items[i]);
			}
			// Overwrites the previous summary cache under its fixed key.
			MediaStore2.writeMedia(CacheDirManager.TYPE_RANK, summaryCacheKey, strs); // 历史排行榜写入
			break;
		}
		case ASYNC_LOAD_STARS: // 读取历明星列表缓存------
		{
			String[] data = (String[]) MediaStore2.readMedia(CacheDirManager.TYPE_RANK, starsCacheKey,
					String[].class);
			Bundle mainBundle = new Bundle();
			if (data != null) {
				UserItem[] items = new UserItem[data.length];
				for (int i = 0; i < data.length; i++) {
					items[i] = (UserItem) GsonHelper.fromJson(data[i], UserItem.class);
				}
				mainBundle.putSerializable("starsListArray", items);
			} else {
				mainBundle.putSerializable("starsListArray", new UserItem[0]);
			}
			sendMessageToMainThread(MSG_SET_STARS, 0, 0, mainBundle);
			break;
		}
		case ASYNC_SAVE_STARS:// 保存明星列表------
		{
			UserItem[] items = (UserItem[]) bundle
					.getSerializable("starsListArray");
			// Stars use the same 20-entry cap; a first page of 20 fits entirely.
			int size = items.length > 20 ? 20 : items.length; // 只缓存20条
			String[] strs = new String[size];
			for (int i = 0; i < strs.length; i++) {
				strs[i] = GsonHelper.toJson(items[i]);
			}
			MediaStore2.writeMedia(CacheDirManager.TYPE_RANK, starsCacheKey, strs); // 明星列表写入
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 注册用户信息监听
	 */
	private void registerUserInfoListener() {
		if (userInfoListener == null) {
			userInfoListener = new UserInfoListener();
		}
		SocialManager.getInstance().addProfileListener(userInfoListener);
	}

	/**
	 * Keeps user details inside cached summary entries up to date when a profile loads; the stars
	 * list is not updated here.
	 */
	class UserInfoListener implements SocialManager.OnProfileListener {

		@Override
		public void onProfileLoaded(UserInfo newInfo) {
			boolean isChanged = false;
			if (summaryList != null && summaryList.size() > 0) {
				for (int i = 0; i < summaryList.size(); i++) {
					if (summaryList.get(i).getTop() != null && summaryList.get(i).getTop().length > 0) {
						for (UserItem item : summaryList.get(i).getTop()) {
							// Every entry with the same id is updated in place, so one user
							// appearing in several categories is refreshed everywhere.
							if (item.getId() == newInfo.getId()) {
								isChanged = true;// 发生变更
								item.copyFromUserInfo(newInfo);
							}
						}
					}
				}
			}
			// The observer is told only when at least one entry changed.
			if (isChanged) {
				if (observer != null) {
					observer.onSummaryChanged();
				}
			}

		}
	}

	/**
	 * Callbacks are invoked from the main-thread handler and from the profile listener.
	 */
	public interface TopListObserver {
		public void onSummaryChanged();// 历史排行数据变更

		public void onSummaryFailed(int result);// 历史排行数据加载结果

		public void onStarsChanged();// 明星榜数据变更

		public void onStarsFailed(int result);// 明星榜数据加载结果
	}
}
