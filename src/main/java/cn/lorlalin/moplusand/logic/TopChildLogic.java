package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.TopChild;
import cn.lorlalin.moplusand.common.message.PackageTopChild;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.HashMap;

/**
 * The users of one group of a top list (command 81), paged by PAGE_SIZE, one instance per
 * list (i1), group (i2, id) and filter. refresh reads the first page again, loadMore the next.
 */
public class TopChildLogic {
	static final int PAGE_SIZE = 20;

	private static final HashMap<String, TopChildLogic> instances = new HashMap<String, TopChildLogic>();

	private static final MessageDispatcher.ResponseObserver router = new MessageDispatcher.ResponseObserver() {
		@Override
		public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
			PackageTopChild.TopChildReq req = (PackageTopChild.TopChildReq) request;
			TopChildLogic logic = instances.get(key(req.getI1(), req.getI2(), req.getTopId(), req.getFilter()));
			if (logic != null) {
				logic.onResult(result, req, (PackageTopChild.TopChildResp) response);
			}
		}
	};

	private final int i1;
	private final int i2;
	private final String id;
	private final String filter;
	private TopChild child;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean hasMore = true;
	private TopListLogic.ListObserver observer;

	private static String key(int i1, int i2, String id, String filter) {
		return i1 + "/" + i2 + "/" + id + "/" + filter;
	}

	public static synchronized TopChildLogic getInstance(int i1, int i2, String id, String filter) {
		if (instances.isEmpty()) {
			MessageDispatcher.getInstance().registerMsgObserver(81, router);
		}
		String key = key(i1, i2, id, filter);
		TopChildLogic logic = instances.get(key);
		if (logic == null) {
			logic = new TopChildLogic(i1, i2, id, filter);
			instances.put(key, logic);
		}
		return logic;
	}

	/** Drops every group's users; the next getInstance starts empty. */
	public static synchronized void clearAll() {
		instances.clear();
	}

	private TopChildLogic(int i1, int i2, String id, String filter) {
		this.i1 = i1;
		this.i2 = i2;
		this.id = id;
		this.filter = filter;
	}

	public void setObserver(TopListLogic.ListObserver obs) {
		observer = obs;
	}

	/** The users read so far; the first call asks for the first page. */
	public TopChild getTopChild() {
		if (child == null && !refreshing) {
			refresh();
		}
		return child;
	}

	public boolean isRefreshing() {
		return refreshing;
	}


	public boolean canLoadMore() {
		return hasMore && !refreshing && !loadingMore;
	}

	public void refresh() {
		refreshing = true;
		request(0);
	}

	public void loadMore() {
		if (canLoadMore()) {
			loadingMore = true;
			request(child == null || child.getUsers() == null ? 0 : child.getUsers().size());
		}
	}

	private void request(int start) {
		PackageTopChild.TopChildReq req = new PackageTopChild.TopChildReq();
		req.setI1(i1);
		req.setI2(i2);
		req.setTopId(id);
		req.setFilter(filter);
		req.setCityCode(AppPrefs.getRankingCity(String.valueOf(i1) + i2));
		req.setStart(start);
		req.setEnd(start + PAGE_SIZE - 1);
		req.setNewSearch(start == 0);
		ProtocolManager.getInstance().dispatch(req);
	}

	private void onResult(int result, PackageTopChild.TopChildReq req, PackageTopChild.TopChildResp resp) {
		if (req.getStart() == 0) {
			refreshing = false;
		} else {
			loadingMore = false;
		}
		// A failed first page still leaves an empty child, so reading it does not ask again.
		if (child == null) {
			child = new TopChild();
		}
		if (result == 1 && resp != null) {
			if (req.getStart() == 0) {
				child.clearUsers();
			}
			child.setTitle(resp.getTitle());
			child.setHelp_url(resp.getHelp_url());
			if (resp.getTops() != null) {
				child.addUsers(resp.getTops());
			}
			hasMore = resp.getTops() != null && resp.getTops().length >= PAGE_SIZE;
		}
		if (observer != null) {
			observer.onListChanged(result);
		}
	}
}
