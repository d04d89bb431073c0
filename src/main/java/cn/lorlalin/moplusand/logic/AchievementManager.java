/*
 * Keeps a per-type cache of achievement task groups fetched from the server and reports list loads
 * and task completions to one listener. Requests go out through ProtocolManager, and their results
 * come back through MessageDispatcher as message ids 104 (task list), 105 (task completion) and
 * 116, which coreHandlerObserver_responceArrived routes to the private handlers. A successful
 * completion marks the task locally, re-requests a list and refreshes PayManager. A successful 116
 * reloads the general and special lists.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

import cn.lorlalin.moplusand.core.model.TaskGroup;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.Achievement.AchievementRequest;
import cn.lorlalin.moplusand.social.Achievement.AchievementResponse;
import cn.lorlalin.moplusand.social.SettingTypeMessages.TypeRequest;
import cn.lorlalin.moplusand.social.TaskList.TaskListRequest;
import cn.lorlalin.moplusand.social.TaskList.TaskListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementManager implements MessageDispatcher.ResponseObserver {

	/*
	 * 常规任务
	 */
	public static final int TYPE_GENERAL = 0;
	/*
	 * 特殊任务
	 */
	public static final int TYPE_SPECIAL = 1;
	/*
	 * 隐藏任务
	 */
	public static final int TYPE_HIDDEN = 2;
	
	/**
	 * 成就监听器
	 *
	 */
	public interface AchievementListener {
		void onItemsLoaded(int type, int state);
		void onTaskCompleted(int type, int state);
	}
	
	private static AchievementManager instance = null;
	/**
	 * Keyed by the type sent in each list request; stays null until the first successful list
	 * response and returns to null on reset.
	 */
	private SparseArray<List<TaskGroup>> itemsByType = null;
	/**
	 * Together with loading, this describes only the most recently dispatched list request, not
	 * every request in flight.
	 */
	private int requestedType = -1;
	private boolean loading = false;	
	private AchievementListener listener = null;
	
	private AchievementManager() {}
	
	public static AchievementManager getInstance() {
		if(instance == null) {
			instance = new AchievementManager();
		}
		// Registration runs on every getInstance call, not only when the instance is first
		// created.
		MessageDispatcher.getInstance().registerMsgObservers(new int[] {104, 105, 116}, instance);
		return instance;
	}
	
	public void setListener(AchievementListener l) { this.listener = l; }
	
	
	/**
	 * 根据成就列表类型，取得保存的成就列表
	 * @param type 该成就列表类型，类型见public static const
	 * 	TYPE_GENERAL - 常规任务
	 * 	TYPE_SPECIAL - 特殊任务
	 * 	TYPE_HIDDEN  - 隐藏任务
	 * @return 如果没有，则返回null
	 */ 
	public List<TaskGroup> getItems(int type) {
		// Null means no list has loaded yet, the cache is empty, or this type has never loaded.
		return ((itemsByType != null) && (itemsByType.size() > 0)) ?
			itemsByType.get(type) : null;
	}
	
	/**
	 * 根据成就列表类型，异步请求该列表，
	 * 执行结果通过callback通知外层
	 * @param type 该成就列表类型，类型见public static const
	 * 	TYPE_GENERAL - 常规任务
	 * 	TYPE_SPECIAL - 特殊任务
	 * 	TYPE_HIDDEN  - 隐藏任务
	 * @return true-异步请求已执行，false-异步请求不能开始
	 */
	public boolean requestItems(int type) {
		// Only a repeat request for the type already pending is suppressed. A different type
		// dispatches at once and takes over requestedType and loading.
		if (loading && requestedType == type) {
			return loading; // 等待同一类型的结果
		}
		requestedType = type;
		// 开始异步请求
		TaskListRequest req = new TaskListRequest();
		req.setType(type);
		// Holds the dispatch result, so if dispatch fails, loading is false and the caller can
		// retry immediately.
		loading = ProtocolManager.getInstance().dispatch(req);
		return loading;
	}
	
	/**
	 * 处理成就列表的异步响应
	 * @param state 异步请求执行结果
	 * @param req   异步请求信息
	 * @param resp  异步响应信息
	 */
	private void onItemsResponse(int state, TaskListRequest req, TaskListResponse resp) {
		// Cleared on every response, successful or not, so the same type can be requested again.
		loading = false;
		if ((state == 1)
			&& (resp != null) && (req != null)) {
			// do http data handler
			if (itemsByType == null) {
				itemsByType = new SparseArray<List<TaskGroup>>(8);
			}
			// The existing list is reused and cleared rather than replaced, so a caller still
			// holding it from getItems sees the new contents.
			List<TaskGroup> tlist = itemsByType.get(req.getType());
			if (tlist == null) {
				tlist = new ArrayList<TaskGroup>(8);
			}
			tlist.clear();
			TaskGroup arr[] = resp.getContent();
			if (arr != null && arr.length > 0) {
				tlist.addAll(Arrays.asList(arr));
			}
			// For a key that already exists, SparseArray.append replaces the stored value.
			itemsByType.append(req.getType(), tlist);
			if (listener != null) {
				listener.onItemsLoaded(req.getType(), state);
			}
		} else {
			// do http error handler
			if (listener != null) { listener.onItemsLoaded(req != null ? req.getType() : 0, 0); }
		}
	}
	
	/**
	 * 请求完成任务，
	 * 执行结果通过callback通知外层
	 * @param achId 所属成就列表的id
	 * @param taskId 需要完成的任务组的id
	 * @return true-异步请求已执行，false-异步请求不能开始
	 */
	public boolean completeTask(String achId, int taskId) {
		AchievementRequest req = new AchievementRequest();
		req.setAchid(achId);
		req.setTaskid(taskId);
		return ProtocolManager.getInstance().dispatch(req);
	}
	
	/**
	 * 处理完成任务的异步响应
	 * @param state 异步请求执行结果
	 * @param req   异步请求信息
	 * @param resp  异步响应信息
	 */
	private void onCompleteTaskResponse(int state, AchievementRequest req, AchievementResponse resp) {
		int type = 0;
		if (state == 1) {
			// find out where do req.taskid belong
			for (int type_index=0; type_index<itemsByType.size();type_index++) {				
				if(itemsByType.valueAt(type_index)!=null
					&&itemsByType.valueAt(type_index).size()>0
					&&itemsByType.valueAt(type_index).get(0).getId()==req.getAchid())
				{
					for(int task_index=0;task_index<itemsByType.valueAt(type_index).get(0).getTasks().length;task_index++)
					{
						if(itemsByType.valueAt(type_index).get(0).getTasks()[task_index].getId()==req.getTaskid())
						{
							// Marks the task completed in the cached copy until the re-requested
							// list replaces it.
							itemsByType.valueAt(type_index).get(0).getTasks()[task_index].setA("1");
							break;
						}
					}
					//把type类型的任务都request一次
					requestItems(type_index);
					break;
				}
			}
			
			// Runs after any successful completion, whether or not a cached group matched.
			PayManager.getInstance().refresh();
		}
		
		if (listener != null) {
			listener.onTaskCompleted(type, state);
		}
	}

	/**
	 * 提交上报积分信息
	 */
	public void flushPendingReport() {
		// The stored score is zeroed before anything is sent and is only used to decide whether to
		// send. A score of 0 sends nothing.
		long score = AppPrefs.getScore();
		AppPrefs.setScore(0L);
		if (score != 0) {
			TypeRequest request = new TypeRequest();
			ProtocolManager.getInstance().dispatch(request);
		}
	}
	
	/**
	 * Drops the cache and request tracking, but the listener stays set.
	 */
	void reset() {
		this.itemsByType = null;
		this.requestedType = -1;
		this.loading = false;
	}
	
	// 实现CoreObserver
	@Override
	public void coreHandlerObserver_responceArrived(int msgId, int state,
			Object req, Object resp) {
		switch (msgId) {
			case 104:
				onItemsResponse(state, (TaskListRequest) req, (TaskListResponse) resp);
				break;
			case 105:
				onCompleteTaskResponse(state, (AchievementRequest) req, (AchievementResponse) resp);
				break;
			case 116:
				// 成功后，拉取常规和特殊成就列表
				if (state == 1) {
					requestItems(AchievementManager.TYPE_GENERAL);
					requestItems(AchievementManager.TYPE_SPECIAL);
				}
				break;
			default:
				break;
		}
	}
	
}
