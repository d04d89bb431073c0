package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.TopChild;

import java.util.List;

/**
 * The hot users: the top list group "hot" (subtype 1), read through TopChildLogic and passed
 * on to one HotListObserver.
 */
public class HotListLogic implements TopListLogic.ListObserver {
	private static final HotListLogic instance = new HotListLogic();
	private HotListObserver observer;

	public static HotListLogic getInstance() {
		return instance;
	}

	private TopChildLogic child() {
		TopChildLogic logic = TopChildLogic.getInstance(0, 1, "hot", null);
		logic.setObserver(this);
		return logic;
	}

	public void setObserver(HotListObserver obs) {
		observer = obs;
	}

	public List getUsers() {
		TopChild users = child().getTopChild();
		return users == null ? null : users.getUsers();
	}

	public boolean isRefreshing() {
		return child().isRefreshing();
	}


	public boolean canLoadMore() {
		return child().canLoadMore();
	}

	public void refresh() {
		child().refresh();
	}

	public void loadMore() {
		child().loadMore();
	}

	@Override
	public void onListChanged(int result) {
		if (observer != null) {
			observer.onHotListChanged(result);
		}
	}
}
