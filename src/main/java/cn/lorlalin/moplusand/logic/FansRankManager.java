/*
 * Fetches and caches fans rankings, per-user level progress, and fans-baby and baby-status
 * answers, and routes each server reply back through coreHandlerObserver_responceArrived by
 * observer type. Rank lists live in paged loaders chosen by RankType and user id, and requestRank
 * remembers the last requested user so that only that user's result reaches RankListener. Level
 * data is kept per user as a four-entry list in a bounded SparseArray, filled by replies to
 * requestLevels or by setLevel. Requests go out via ProtocolManager, and the request methods
 * return whether dispatch succeeded.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

import cn.lorlalin.moplusand.core.model.ExpProgress;
import cn.lorlalin.moplusand.core.model.FansInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.BabyStatusApi;
import cn.lorlalin.moplusand.social.FansBabyProtocol;
import cn.lorlalin.moplusand.social.RankListProtocol;
import cn.lorlalin.moplusand.social.TopListProtocol;
import cn.lorlalin.moplusand.social.UserStatsProtocol;

import java.util.ArrayList;
import java.util.List;

public class FansRankManager implements MessageDispatcher.ResponseObserver {
	//缓存最近30个人的等级信息.
	private static final int MAX_CACHE_SIZE = 30;
	/**
	 * User id of the latest requestRank call. onRankResult compares replies to it, so results for
	 * older requests update their loader but do not notify the listener.
	 */
	private int requestedUserId;
	private static FansRankManager instance = null;
	
	private FansRankManager() {
		
	}
	
	/**
	 * Creates the singleton lazily and registers it, on every call, for the six observer types
	 * handled in coreHandlerObserver_responceArrived. Synchronized so that two threads cannot
	 * create two instances.
	 */
	public static synchronized FansRankManager getInstance() {
		if (instance == null) {
			instance = new FansRankManager();
		}
		{
			int[] msgs = new int[] {266, 265, 102, 267, 268, 269};
			MessageDispatcher.getInstance().registerMsgObservers(msgs, instance);
		}
		return instance;
	}
	
	public enum RankType {
		DAILY,
		TOTAL
	};
	
	private RankListener rankListener;
	
	/**
	 * DAILY reads from RankLoader and any other type from UserMessageManager, both keyed by user
	 * id. getRankList, isRankLoading, requestRank and onRankResult therefore all reach the same
	 * loader for one type and user.
	 */
	private PagedListLoader getLoader(RankType type, int userId) {
		switch (type) {
		case DAILY:
			return RankLoader.forUser(userId);
		default:
			return UserMessageManager.getManager(userId);
		}
	}
	
	private void notifyListener(RankType type, int result) {
		if (rankListener != null) {
			switch (type) {
			case DAILY:
				rankListener.onDailyResult(result);
				break;
			default:
				rankListener.onTotalResult(result);
				break;
			}
		}
	}
	
	public static interface RankListener {
		void onDailyResult(int result);
		void onTotalResult(int result);
		void onFansBaby(int defendId, int offenderId, int result, int todayFee, int totalFee);
	}
	
	public void setRankListener(RankListener obs) {
		rankListener = obs;
	}
	
	public List<FansInfo> getRankList(RankType type, int userId) {
		return getLoader(type, userId).getItems();
	}
	
	/**
	 * isFirst picks which loading state to report: a first-page refresh, or a further page.
	 */
	public boolean isRankLoading(RankType type, int userId, boolean isFirst) {
		if (isFirst) {
			return getLoader(type, userId).isRefreshing();
		} else {
			return getLoader(type, userId).isLoadingMore();
		}
	}
	
	public boolean requestRank(RankType type, int userId, boolean isFirst) {
		requestedUserId = userId;
		// isFirst true asks the loader for the first page and false for the next one. The loader's
		// return value is passed through.
		return getLoader(type, userId).loadPage(isFirst);
	}
	//排行榜
	private void onRankResult(int result, RankType type, int reqUserId, FansInfo[] tops) {
		PagedListLoader mgr = getLoader(type, reqUserId);
		if (mgr != null) {
			mgr.onLoadResult(result, tops);
		}
		// A reply for a user other than the last requested one fills that user's loader but stays
		// silent. For example, a reply for user 5 arriving after the caller moved on to user 9.
		if (reqUserId == requestedUserId) {
			notifyListener(type, result);
		}
	}
	public boolean requestFansBaby(int masterId, int fansId) {
		FansBabyProtocol.FansBabyRequest req = new FansBabyProtocol.FansBabyRequest();
		req.setBabyid(masterId);
		req.setFansid(fansId);
		return ProtocolManager.getInstance().dispatch(req);
	}
	
	private void onFansBabyResult(int result, FansBabyProtocol.FansBabyRequest req, FansBabyProtocol.FansBabyResponse resp) {
		if (rankListener != null) {
			// Missing request or response fields are passed as 0, so the listener is called even
			// for failed replies.
			rankListener.onFansBaby(req!=null?req.getBabyid():0, req!=null?req.getFansid():0, result,
					(resp!=null&&resp.getBabys()!=null)?resp.getBabys().getDaily_devote():0,
					(resp!=null&&resp.getBabys()!=null)?resp.getBabys().getGlobal_devote():0);
		}
	}
	
	/** 
	 * 等级信息
	 * */
	public static interface StatusListener {
		void onStatusResult(long requestUserId, int requestResult);
		void onBabyStatus(int errcode, int userId, boolean isBaby);
	}
	
	public enum LevelType{
		FORTURN, 		GLAMOUR, 	FANS,	SHOW;
	}
	StatusListener statusListener = null;
	
	public void setStatusListener(StatusListener obs) {
		statusListener=obs;
	}

	private SparseArray<List<ExpProgress>> levelCache = null; 
	/**
	 * Slots 0 to 3 follow the order onLevelsResult fills: FORTURN, glamour, fans, show. Returns
	 * null when the user has no cached entry.
	 */
	public ExpProgress getLevel(int userId, LevelType type){
		if(levelCache == null || levelCache.get(userId) == null)
			return null;
		List<ExpProgress> infos = levelCache.get(userId);
		switch (type) {
		case FORTURN:
			return infos.get(0);
		case GLAMOUR:
			return infos.get(1);
		case FANS:
			return infos.get(2);
		case SHOW:
			return infos.get(3);
		}
		return null;
	}
	/**
	 * 设置其中一个信息
	 * */
	public void setLevel (int userId, LevelType type, int level){
		List<ExpProgress> levels = null;
		ExpProgress item = null;
		// Maps the enum to the same slot order that getLevel reads.
		int index = -1;
		switch (type) {
		case FORTURN:
			index = 0;
			break;
		case GLAMOUR:
			index = 1;
			break;
		case FANS:
			index = 2;
			break;
		case SHOW:
			index = 3;
			break;
		}
		if(levelCache != null && levelCache.get(userId) != null) {
			levels = levelCache.get(userId);
			if(levels != null && levels.size() > index)
				item = levels.get(index);
		}
		// An existing slot is updated in place.
		if(item != null)
			item.setExps_level(level);
		else {
			// With no cached list, four blank ExpProgress entries are created and cached first.
			// For example, setLevel(7, FANS, 3) on an empty cache leaves user 7 with slot 2 at
			// level 3 and the other three slots blank.
			if(levels == null) {
				levels = new ArrayList<ExpProgress>(8);
				for(int i = 0; i < 4;i++) {
					levels.add(new ExpProgress());
				}
				cacheLevels(userId, levels);
				item = levels.get(index);
			}
			if(item == null) {
				item = new ExpProgress();
				levels.add(index, item);
			}
			
			item.setExps_level(level);
		}
	}
	
	/**
	 * SparseArray keeps keys sorted, so keyAt(0) is the smallest user id. With 30 users cached,
	 * adding another evicts the lowest id, not the oldest entry.
	 */
	private void cacheLevels(int userId, List<ExpProgress> levels) {
		if (levelCache == null) {
			levelCache = new SparseArray<List<ExpProgress>>();
		}
		if (levelCache.size() == MAX_CACHE_SIZE) {
			levelCache.remove(levelCache.keyAt(0));
		}
		levelCache.put(userId, levels);
	}

	private int lastLevelUserId = 0;
	private boolean levelLoading = false;
	/**
	 * Skips dispatch and returns true only while a request for the same user is still outstanding.
	 * A different user, or no request in flight, sends a new request: two calls for user 4 send
	 * once, then a call for user 8 sends again.
	 */
	public boolean requestLevels(int userId) {
		if (lastLevelUserId != userId || !levelLoading) {
			lastLevelUserId = userId;
			UserStatsProtocol.UserStatsRequest req = new UserStatsProtocol.UserStatsRequest();
			req.setUserid(userId);
			levelLoading = ProtocolManager.getInstance().dispatch(req);
			return levelLoading;
		}
		return true;
	}
	/**
	 * 等级信息
	 * */
	private void onLevelsResult(int result, UserStatsProtocol.UserStatsRequest req, UserStatsProtocol.UserStatsResponse resp) {
		// Cleared first, so that a failed reply still lets the next requestLevels call dispatch.
		levelLoading = false;
		
		// Only result 1 with both objects present is cached. The list is keyed by the id in the
		// response, and the listener hears only about the most recently requested user.
		if (result == 1 && req != null && resp != null) {
			List<ExpProgress> list = new ArrayList<ExpProgress>(8);
			list.add(resp.getForturn());
			list.add(resp.getGlamour());
			list.add(resp.getFans());
			list.add(resp.getShow());
			cacheLevels((int)resp.getUser_id(), list);
			if (resp.getUser_id() == lastLevelUserId && statusListener != null) {
				statusListener.onStatusResult(resp.getUser_id(), result);
			}
		}
	}
	
	//身份确认
	public boolean requestBabyStatus(int userId) {
		BabyStatusApi.BabyStatusRequest req = new BabyStatusApi.BabyStatusRequest();
		req.setUserid(userId);
		return ProtocolManager.getInstance().dispatch(req);
	}
	
	private void onBabyStatusResult(int result, BabyStatusApi.BabyStatusRequest requ, BabyStatusApi.BabyStatusResponse resp) {
		if (statusListener != null) {
			// isBaby is true only when the response field equals 1, and a missing response reports
			// false.
			statusListener.onBabyStatus(result, requ!=null?requ.getUserid():0, 
					resp!=null?resp.getIsbaby() == 1:false);
		}
	}
	
	@Override
	public void coreHandlerObserver_responceArrived(int observerType,
			int errcode, Object req, Object resp) {
		// The casts follow the observer type, so each registered type must deliver the matching
		// request and response classes. 266 feeds TOTAL rankings and 265 feeds DAILY ones, and a
		// missing request gives user id 0.
		switch (observerType) {
		case 102:
			onLevelsResult(errcode, (UserStatsProtocol.UserStatsRequest)req, (UserStatsProtocol.UserStatsResponse)resp);
			break;
		case 267:
			onFansBabyResult(errcode, (FansBabyProtocol.FansBabyRequest)req, (FansBabyProtocol.FansBabyResponse)resp);
			break;
		case 268:
			onBabyStatusResult(errcode, (BabyStatusApi.BabyStatusRequest)req, (BabyStatusApi.BabyStatusResponse)resp);
			break;
		case 266:
			onRankResult(errcode, RankType.TOTAL,
					(req!=null?((RankListProtocol.RankListRequest)req).getUserid():0),
					resp!=null?((RankListProtocol.RankListResponse)resp).getTops():null);
			break;
		case 265:
			onRankResult(errcode, RankType.DAILY,
					(req!=null?((TopListProtocol.TopListRequest)req).getUserid():0),
					resp!=null?((TopListProtocol.TopListResponse)resp).getTops():null);
			break;
		default:
			break;
		}
		
	}

}
