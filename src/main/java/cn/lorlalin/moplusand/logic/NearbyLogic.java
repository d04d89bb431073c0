package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.common.message.PackageNearSearch;
import cn.lorlalin.moplusand.core.model.SearchCondition;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The users near this device (command 86), searched by gender and range around the position
 * that LocationService holds, paged by PAGE_SIZE. The server's ifend 1 ends the paging. The
 * condition starts as the one the face wall stored.
 */
public class NearbyLogic implements MessageDispatcher.ResponseObserver {
	private static final int PAGE_SIZE = 20;
	private static NearbyLogic instance;

	private List<UserItem> users;
	private SearchCondition condition = AppPrefs.loadFacewallCondition();
	private boolean refreshing;
	private boolean loadingMore;
	private boolean hasMore = true;
	private NearbyObserver observer;

	public static synchronized NearbyLogic getInstance() {
		if (instance == null) {
			instance = new NearbyLogic();
			MessageDispatcher.getInstance().registerMsgObserver(86, instance);
		}
		return instance;
	}

	public void setObserver(NearbyObserver obs) {
		observer = obs;
	}

	/** The users found so far; the first call searches under the stored face wall condition. */
	public List getUsers() {
		if (users == null && !refreshing) {
			refresh(null);
		}
		return users;
	}

	/** After a sign-out: no users held, and the next search is under the stored face wall condition. */
	public void reset() {
		users = null;
		refreshing = loadingMore = false;
		hasMore = true;
		condition = null;
	}

	public boolean isRefreshing() {
		return refreshing;
	}


	public boolean canLoadMore() {
		return hasMore && !refreshing && !loadingMore;
	}

	/** Searches again from the first page under the given condition. */
	public void refresh(SearchCondition cond) {
		if (cond != null) {
			condition = cond;
		}
		refreshing = true;
		request(0);
	}

	public void loadMore() {
		if (canLoadMore()) {
			loadingMore = true;
			request(users == null ? 0 : users.size());
		}
	}

	private void request(int start) {
		if (condition == null) {
			condition = AppPrefs.loadFacewallCondition();
		}
		PackageNearSearch.NearSearchReq req = new PackageNearSearch.NearSearchReq();
		LocationService location = LocationService.getInstance();
		req.setLatitude(toDouble(location.getLatitude()));
		req.setLongitude(toDouble(location.getLongitude()));
		req.setGender(condition.getGender());
		req.setRange(condition.getInterval());
		req.setStart(start);
		req.setEnd(start + PAGE_SIZE - 1);
		req.setNewSearch(start == 0);
		ProtocolManager.getInstance().dispatch(req);
	}

	private static double toDouble(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
		PackageNearSearch.NearSearchReq req = (PackageNearSearch.NearSearchReq) request;
		if (req.getStart() == 0) {
			refreshing = false;
		} else {
			loadingMore = false;
		}
		PackageNearSearch.NearSearchResp resp = (PackageNearSearch.NearSearchResp) response;
		// A failed first search still leaves an empty list, so reading it does not search again.
		if (users == null || (req.getStart() == 0 && result == 1 && resp != null)) {
			users = new ArrayList<UserItem>();
		}
		if (result == 1 && resp != null) {
			if (resp.getList() != null) {
				users.addAll(Arrays.asList(resp.getList()));
			}
			hasMore = resp.getIfend() == 0 && resp.getList() != null && resp.getList().length > 0;
		}
		if (observer != null) {
			observer.onNearbyChanged(result);
		}
	}
}
