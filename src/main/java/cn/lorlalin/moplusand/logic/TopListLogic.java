package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.TopGroupList;
import cn.lorlalin.moplusand.common.message.PackageTopGroup;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The groups of a top list (command 80), one instance per type, cached per category and city.
 * Reading a list that is not held yet asks the server for it; the observer hears each reply.
 */
public class TopListLogic {

	/** Told when a list that was asked for has come back; result 1 is success. */
	public interface ListObserver {
		void onListChanged(int result);
	}

	private static final HashMap<TopListType, TopListLogic> instances = new HashMap<TopListType, TopListLogic>();

	private final TopListType type;
	private final HashMap<String, List<TopGroupList>> lists = new HashMap<String, List<TopGroupList>>();
	private final HashSet<String> pending = new HashSet<String>();
	private ListObserver observer;

	private static final MessageDispatcher.ResponseObserver router = new MessageDispatcher.ResponseObserver() {
		@Override
		public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
			PackageTopGroup.TopGroupReq req = (PackageTopGroup.TopGroupReq) request;
			getInstance(TopListType.values()[req.getType()]).onResult(result, req,
					(PackageTopGroup.TopGroupResp) response);
		}
	};

	public static synchronized TopListLogic getInstance(TopListType type) {
		if (instances.isEmpty()) {
			MessageDispatcher.getInstance().registerMsgObserver(80, router);
		}
		TopListLogic logic = instances.get(type);
		if (logic == null) {
			logic = new TopListLogic(type);
			instances.put(type, logic);
		}
		return logic;
	}

	private TopListLogic(TopListType type) {
		this.type = type;
	}

	public void setObserver(ListObserver obs) {
		observer = obs;
	}

	/**
	 * The cached groups, or null while they are on their way; a null city counts as "".
	 */
	public List<TopGroupList> getTopGroupLists(int category, String cityCode) {
		String city = cityCode == null ? "" : cityCode;
		String key = category + "/" + city;
		List<TopGroupList> list = lists.get(key);
		if (list == null && pending.add(key)) {
			PackageTopGroup.TopGroupReq req = new PackageTopGroup.TopGroupReq();
			req.setCategory(category);
			req.setCityCode(city);
			req.setType(type.ordinal());
			req.setNewSearch(true);
			ProtocolManager.getInstance().dispatch(req);
		}
		return list;
	}

	private void onResult(int result, PackageTopGroup.TopGroupReq req, PackageTopGroup.TopGroupResp resp) {
		String key = req.getCategory() + "/" + req.getCityCode();
		pending.remove(key);
		if (result == 1 && resp != null && resp.getList() != null && resp.getList().length > 0) {
			lists.put(key, Arrays.asList(resp.getList()));
		} else {
			// Nothing new to show; the next read asks again.
			return;
		}
		if (observer != null) {
			observer.onListChanged(result);
		}
	}
}
