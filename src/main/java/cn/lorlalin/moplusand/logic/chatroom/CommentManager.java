/*
 * Keeps a paged, date-grouped cache of a topic room's comment posts and carries that room's
 * requests and replies between UI callers, a background thread and the network layer. Each public
 * call packs its arguments into a Bundle and posts it under a MSG_ id. handleAsyncThreadMessage
 * then builds the matching protocol request and hands it to ProtocolManager. Server replies arrive
 * in coreHandlerObserver_responceArrived by reply number and are repacked by a handle...Result
 * method under the same MSG_ id. handleMainThreadMessage then updates the shared cache fields
 * (items, loading, hasMore, lastContentId, masterId) and notifies the single CommentObserver.
 */
package cn.lorlalin.moplusand.logic.chatroom;

import android.os.Bundle;

import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.social.ChatEventReport;
import cn.lorlalin.moplusand.social.ChatMessage;
import cn.lorlalin.moplusand.social.ContentListMessages;
import cn.lorlalin.moplusand.social.CrContent;
import cn.lorlalin.moplusand.social.CrUserInfo;
import cn.lorlalin.moplusand.social.RoomTopCount;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 评论列表管理器
 * 
 */
public class CommentManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver
{

	/**
	 * Each MSG_ id names both the background request and the main-thread reply of one operation,
	 * so the ids must stay distinct within this set.
	 */
	private static final int MSG_LOAD_LIST = 2;
	private static final int MSG_SET_TOP = 5;
	private static final int MSG_LOAD_CONTENT = 6;
	private static final int MSG_DELETE_CONTENT = 7;
	private static final int MSG_REPORT = 8;
	private static final int MSG_SEND_EVENT = 9;

	private static final int RESP_LOAD_LIST = 2;
	private static final int RESP_SET_TOP = 5;
	private static final int RESP_LOAD_CONTENT = 6;
	private static final int RESP_DELETE_CONTENT = 7;
	private static final int RESP_REPORT = 8;
	private static final int RESP_SEND_EVENT = 9;

	private static CommentManager instance = null;

	/**
	 * Creates the singleton lazily under the class lock and registers it for the reply numbers
	 * below; once the instance exists, calls take the unsynchronized early return.
	 */
	public static CommentManager getInstance()
	{
		if (instance != null)
			return instance;

		synchronized (CommentManager.class)
		{
			if (instance == null)
			{
				instance = new CommentManager();
			}
			// 服务器返回的消息号
			int respMsgs[] = {
					232,
					233,
					236,
					238,
					239,
					237,
					240 };
			// Without this registration coreHandlerObserver_responceArrived gets no replies; only
			// the numbers that have a case in its switch are acted on.
			MessageDispatcher.getInstance().registerMsgObservers(respMsgs, instance);
		}

		return instance;
	}

	/**
	 * Single listener: setObserver replaces any previous one, and null turns callbacks off, which
	 * every main-thread branch checks for.
	 */
	private CommentObserver observer;

	private CommentManager()
	{
	}

	public void setObserver(CommentObserver obs)
	{
		observer = obs;
	}

	private String crid;

	/** 话题房id */
	public void setCrid(String crid)
	{
		// Null, empty and unchanged ids are ignored so repeat calls keep the cache; a new room
		// clears the paging state and the cached list.
		if (crid == null || crid.length() == 0 || crid.equals(this.crid))
			return;

		this.crid = crid;

		loading = false;
		hasMore = false;
		lastContentId = null;
		items = null;
	}

	/** 是否有更多 */
	private boolean hasMore = true;

	/** 每日话题的数据 */
	public static class DateGroup
	{
		public String date;
		public ArrayList<ActivityInfo2> items;
	}

	/**
	 * Day groups in arrival order; null until a successful list reply or after a room change or
	 * reset. getItems hands out this same list, so callers see later edits.
	 */
	private ArrayList<DateGroup> items;

	/** 返回评论段子列表 */
	public ArrayList<DateGroup> getItems(String userId)
	{
		return items;
	}

	/** 是否还有更多 */
	public boolean hasMore()
	{
		return hasMore;
	}

	private boolean loading = false;

	/**
	 * 分页加载
	 */
	public void loadList(String masterId, String lastContentid)
	{
		// A different master drops the previous master's pages. masterId changes only when a list
		// reply succeeds, so until then every call with the new id clears again.
		if (!masterId.equals(this.masterId))
		{
			loading = false;
			hasMore = false;
			lastContentId = null;
			items = null;
		}

		// Skips a repeat request for the same cursor while one is in flight; two null cursors
		// match through ==, others through equals. A different cursor is sent even while loading.
		if (loading && (lastContentId == lastContentid || (lastContentId != null && lastContentId.equals(lastContentid))))
			return;

		loading = true;
		lastContentId = lastContentid;
		Bundle bundle = new Bundle();
		bundle.putString("crid", crid);
		bundle.putString("lcid", lastContentid);
		bundle.putString("master", masterId);
		// The current user id rides as param1, but the list request itself uses the master id from
		// the bundle.
		sendMessageToAsyncThread(MSG_LOAD_LIST, MoplusApp.getMyUserId(), 0, bundle);
	}

	private String lastContentId = null;
	private String masterId = "";

	/** 是否在第一次下载 */
	public boolean isFirstLoading()
	{
		// A null cursor marks the first page; isLoadingMore is the same test with a non-null
		// cursor.
		return loading && lastContentId == null;
	}

	/** 是否在加载更多 */
	public boolean isLoadingMore()
	{
		return loading && lastContentId != null;
	}

	private void handleContentResult(int result, ContentListMessages.ContentListRequest req, ContentListMessages.ContentListResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("crid", req != null ? req.getCrid() : null);
		bundle.putString("uid", req != null ? req.getUserid() : null);
		// A null request cursor means the first page; with no request at all the reply also counts
		// as first, which makes the main thread rebuild items.
		bundle.putBoolean("isfirst", req != null ? (req.getUucid() == null) : true);

		// Result 1 is success everywhere in this class; on any other value only the ids and
		// isfirst go back.
		if (result == 1)
		{
			ActivityInfo2[] infos;
			infos = ActivityInfo2.createArrayFromMessageContentArray(resp.getTopcontents()); // 热门
			bundle.putSerializable("top", infos);
			infos = ActivityInfo2.createArrayFromMessageContentArray(resp.getContents());
			bundle.putSerializable("content", infos);
			// A missing flag counts as more pages; when present only "1" means more, so "0" stops
			// paging.
			bundle.putBoolean("more", (resp.getMore() != null) ? "1".equals(resp.getMore()) : true);
		}

		sendMessageToMainThread(MSG_LOAD_LIST, result, 0, bundle);
	}

	/** 设置当前登录用户的顶 */
	public void setTop(String masterId, String contentId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("cid", contentId);
		bundle.putString("crid", crid);
		bundle.putString("master", masterId);
		sendMessageToAsyncThread(MSG_SET_TOP, MoplusApp.getMyUserId(), 0, bundle);
	}

	private void handleTopCountResult(int result, RoomTopCount.TopCountRequest req, RoomTopCount.TopCountResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("cid", req != null ? req.getUucid() : null);
		if (result == 1)
		{
			// The new count is sent only on success, while the error info goes back in every case.
			bundle.putString("top", resp != null ? resp.getTopcount() : null);
		}
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_SET_TOP, result, 0, bundle);
	}

	/** 加载评论段子详情 */
	public void loadContentDetail(String masterId, String contentId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("crid", crid);
		bundle.putString("cid", contentId);
		bundle.putString("master", masterId);
		sendMessageToAsyncThread(MSG_LOAD_CONTENT, MoplusApp.getMyUserId(), 0, bundle);
	}

	private void handleContentDetailResult(int result, CrContent.CrContentRequest req, CrContent.CrContentResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("crid", req != null ? req.getCrId() : null);
		bundle.putString("cid", req != null ? req.getUucid() : null);
		// Only a successful detail reply is posted back; on failure neither the cache nor the
		// observer hears of it.
		if (result == 1)
		{
			ActivityInfo2 item = resp != null ? ActivityInfo2.createFromMessageContent(resp.getContent()) : null;
			bundle.putSerializable("content", item);
			sendMessageToMainThread(MSG_LOAD_CONTENT, result, 0, bundle);
		}
	}

	/** 删除评论段子 */
	public void loadContent(String uucid)
	{
		// Posts under MSG_DELETE_CONTENT; the current user id travels as param1 and becomes the
		// request's user id.
		Bundle bundle = new Bundle();
		bundle.putString("cid", uucid);
		sendMessageToAsyncThread(MSG_DELETE_CONTENT, MoplusApp.getMyUserId(), 0, bundle);
	}

	private void handleDeleteResult(int result, CrUserInfo.CrUserInfoRequest req, CrUserInfo.CrUserInfoResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("cid", req != null ? req.getUucid() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_DELETE_CONTENT, result, 0, bundle);
	}

	/** 举报消息 */
	public void reportMessage(String msgId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("msgid", msgId);
		bundle.putString("crid", crid);
		sendMessageToAsyncThread(MSG_REPORT, MoplusApp.getMyUserId(), 0, bundle);
	}

	private void handleReportResult(int result, ChatMessage.ChatMessageRequest req, ChatMessage.ChatMessageResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("msgid", req != null ? req.getMsgid() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_REPORT, result, 0, bundle);
	}

	/** 点赞 */
	public void likeContent(String uucid)
	{
		// Like sends event "1" and unlike "0"; on success setBest stores that same string in the
		// cached item's best field.
		sendEvent(uucid, "1");
	}

	/** 取消赞 */
	public void unlikeContent(String uucid)
	{
		sendEvent(uucid, "0");
	}

	private void sendEvent(String uucid, String event)
	{
		// Null or empty ids are dropped before any message is posted.
		if (uucid == null || uucid.length() == 0)
			return;

		Bundle bundle = new Bundle();
		bundle.putString("cid", uucid);
		bundle.putString("crid", crid);
		bundle.putString("event", event);
		sendMessageToAsyncThread(MSG_SEND_EVENT, 0, 0, bundle);
	}

	private void handleEventResult(int result, ChatEventReport.ChatEventReportRequest req, ChatEventReport.ChatEventReportResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("cid", req != null ? req.getUucid() : null);
		bundle.putString("crid", req != null ? req.getCrid() : null);
		bundle.putString("event", req != null ? req.getEvent() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_SEND_EVENT, result, 0, bundle);
	}

	@Override
	public void coreHandlerObserver_responceArrived(int messageID, int result, Object requestObj,
			Object responseObj)
	{
		// Maps reply numbers to handlers; the casts assume the dispatcher delivers request and
		// response objects of the matching protocol types. Numbers without a case are ignored.
		switch (messageID)
		{
		case 233: // 列表
			handleContentResult(result, (ContentListMessages.ContentListRequest) requestObj, (ContentListMessages.ContentListResponse) responseObj);
			break;
		case 236: // 顶
			handleTopCountResult(result, (RoomTopCount.TopCountRequest) requestObj, (RoomTopCount.TopCountResponse) responseObj);
			break;
		case 237: // 详情
			handleContentDetailResult(result, (CrContent.CrContentRequest) requestObj, (CrContent.CrContentResponse) responseObj);
			break;
		case 238: // 删除
			handleDeleteResult(result, (CrUserInfo.CrUserInfoRequest) requestObj, (CrUserInfo.CrUserInfoResponse) responseObj);
			break;
		case 239: // 举报
			handleReportResult(result, (ChatMessage.ChatMessageRequest) requestObj, (ChatMessage.ChatMessageResponse) responseObj);
			break;
		case 240: // 事件上报
			handleEventResult(result, (ChatEventReport.ChatEventReportRequest) requestObj, (ChatEventReport.ChatEventReportResponse) responseObj);
			break;
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int msgId, int param1, int param2, Bundle data)
	{
		switch (msgId)
		{
		case MSG_LOAD_LIST: // 列表下载
		{
			String lcid = data.getString("lcid");
			String masterId = data.getString("master");
			ContentListMessages.ContentListRequest req = new ContentListMessages.ContentListRequest();
			req.setUserid(masterId);
			req.setUucid(lcid);
			// Fixed page size of 20; a null lcid asks for the first page.
			req.setSize(20);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_SET_TOP: // 顶
		{
			String cid = data.getString("cid");
			String crid = data.getString("crid");
			String mid = data.getString("master");
			RoomTopCount.TopCountRequest req = new RoomTopCount.TopCountRequest();
			req.setUucid(cid);
			req.setCrid(crid);
			req.setUserid(mid);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_LOAD_CONTENT: // 加载详情
		{
			String crid = data.getString("crid");
			String cid = data.getString("cid");
			String mid = data.getString("master");
			CrContent.CrContentRequest req = new CrContent.CrContentRequest();
			req.setUserid(mid);
			req.setCrId(crid);
			req.setUucid(cid);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_DELETE_CONTENT: // 删除
		{
			CrUserInfo.CrUserInfoRequest req = new CrUserInfo.CrUserInfoRequest();
			String cid = data.getString("cid");
			// The user id is sent as the decimal text of param1.
			req.setUserid(param1 + "");
			req.setUucid(cid);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_REPORT: // 举报
		{
			String reportMsgId = data.getString("msgid");
			String crid = data.getString("crid");
			ChatMessage.ChatMessageRequest req = new ChatMessage.ChatMessageRequest();
			req.setCrid(crid);
			req.setMsgid(reportMsgId);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_SEND_EVENT: // 事件上报
		{
			String cid = data.getString("cid");
			String event = data.getString("event");
			String crid = data.getString("crid");
			ChatEventReport.ChatEventReportRequest req = new ChatEventReport.ChatEventReportRequest();
			req.setCrid(crid);
			req.setUucid(cid);
			req.setEvent(event);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}

		}
	}

	@Override
	protected void handleMainThreadMessage(int msgId, int param1, int param2, Bundle data)
	{
		String crId;
		// Drops non-list replies for a room other than the current one; a reply carrying no room
		// id passes. List replies skip this check.
		if (MSG_LOAD_LIST != msgId && (crId = data.getString("crid"))!=null && !crId.equals(crid))
			return;

		switch (msgId)
		{
		case MSG_LOAD_LIST:
		{
			// Cleared on every list reply, success or failure, so the next loadList for the same
			// cursor is not blocked.
			loading = false;
			boolean isFirst = data.getBoolean("isfirst");
			if (param1 == 1)
			{
				hasMore = data.getBoolean("more");
				masterId = data.getString("uid");

				ActivityInfo2[] cnt = null;
				cnt = (ActivityInfo2[]) data.getSerializable("content");

				// 拼装每日话题
				if (items == null || isFirst)
				{
					// A first page replaces the whole cache; later pages append to the last group
					// or add new ones.
					items = new ArrayList<CommentManager.DateGroup>();
				}
				if (cnt != null && cnt.length > 0)
				{
					DateGroup group = null;
					for (ActivityInfo2 cinfo : cnt)
					{
						if (items.size() > 0)
						{
							group = items.get(items.size() - 1);
						}
						// Message time is parsed as epoch milliseconds and formatted in the
						// default time zone; a non-numeric time throws NumberFormatException.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date dTime = new java.util.Date(Long.parseLong(cinfo.getMsgTime()));
						String date = sdf.format(dTime); // 格式化消息日期
						// 类型 11 的消息单独成组
						if (cinfo.getMsgType() == 11 || (group == null || !group.date.equals(date))
								|| (group.items != null && group.items.size() == 1 && group.items.get(0)
								.getMsgType() == 11))
						{
							// A new group starts when the item is type 11, when no group exists,
							// when its day differs from the last group's, or when the last group
							// holds a lone type 11 item. E.g. a, b (type 11), c on one day and d
							// on the next give four groups: [a], [b], [c], [d].
							group = new DateGroup();
							items.add(group);
						}
						// For a reused group this writes the same day back, since the dates
						// matched.
						group.date = date;
						if (group.items == null)
						{
							group.items = new ArrayList<ActivityInfo2>();
						}
						group.items.add(cinfo);
					}
				}
			}
			else if (isFirst)
			{
				// A failed first page ends paging; a failed later page keeps the earlier hasMore
				// so loading more can be retried.
				hasMore = false;
			}

			if (observer != null)
			{
				observer.onListLoaded(hasMore);
			}
			break;
		}
		case MSG_SET_TOP:
		{
			String cid = data.getString("cid");
			String top = data.getString("top");
			String einfo = data.getString("einfo");
			if (observer != null)
			{
				// The observer runs before the cache update, so reading items inside onTopResult
				// still shows the old count.
				observer.onTopResult(param1, einfo, cid, top);
			}

			// 更新本地顶数
			if (param1 == 1)
			{
				setTopCount(cid, top);
			}
			break;
		}
		case MSG_LOAD_CONTENT:
		{
			ActivityInfo2 info = (ActivityInfo2) data.getSerializable("content");
			// A null content leaves the cache as is, yet the observer is still called with null.
			replaceItem(info);
			if (observer != null)
			{
				observer.onContentUpdated(data.getString("cid"), info);
			}
			break;
		}
		case MSG_DELETE_CONTENT:
		{
			// 删除返回
			String uucid = data.getString("cid");
			// The entry is removed from the cache only when the delete succeeds.
			if (param1 == 1)
			{
				removeItem(uucid);
			}

			String einfo = data.getString("einfo");
			if (observer != null)
			{
				observer.onDeleteResult(param1, einfo, uucid);
			}
			break;
		}
		case MSG_REPORT:
		{
			// 举报返回
			String reportMsgId = data.getString("msgid");
			String einfo = data.getString("einfo");
			if (observer != null)
			{
				observer.onReportResult(param1, einfo, reportMsgId);
			}
			break;
		}
		case MSG_SEND_EVENT:
		{
			String cid = data.getString("cid");
			String crid = data.getString("crid");
			String event = data.getString("event");
			String einfo = data.getString("einfo");
			// Besides the filter above, this case requires the echoed room id to equal the current
			// one before marking the cached item.
			if (param1 == 1 && this.crid.equals(crid))
			{
				setBest(cid, event);
			}
			if (observer != null)
			{
				observer.onEventResult(param1, einfo, cid, event);
			}
			break;
		}
		}
	}

	/**
	 * Removes the first match in each day group and can leave an empty group behind; the break
	 * matters because size was read before the removal.
	 */
	private void removeItem(String uucid)
	{
		if (uucid == null || items == null)
		{
			return;
		}
		for (DateGroup actinfo : items)
		{
			if (actinfo.items == null)
			{
				continue;
			}
			int size = actinfo.items.size();
			for (int i = 0; i < size; i++)
			{
				ActivityInfo2 info = actinfo.items.get(i);
				if (info.getUucid().equals(uucid))
				{
					actinfo.items.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Swaps in the fresh object at the same index, first match per group, so the item keeps its
	 * day group and position.
	 */
	private void replaceItem(ActivityInfo2 newInfo)
	{
		if (newInfo == null || items == null)
		{
			return;
		}
		for (DateGroup actinfo : items)
		{
			if (actinfo.items == null)
			{
				continue;
			}
			int size = actinfo.items.size();
			for (int i = 0; i < size; i++)
			{
				ActivityInfo2 info = actinfo.items.get(i);
				if (info.getUucid().equals(newInfo.getUucid()))
				{
					actinfo.items.set(i,newInfo);
					break;
				}
			}
		}
	}

	/**
	 * Writes the server's count string onto the cached item; a null cid matches nothing unless an
	 * item has a null uucid.
	 */
	private void setTopCount(String cid, String top)
	{
		if (items == null)
		{
			return;
		}
		for (DateGroup actinfo : items)
		{
			if (actinfo.items == null)
			{
				continue;
			}
			int size = actinfo.items.size();
			for (int i = 0; i < size; i++)
			{
				ActivityInfo2 info = actinfo.items.get(i);
				if (info.getUucid().equals(cid))
				{
					info.topcount = top;
					break;
				}
			}
		}
	}

	/**
	 * Stores the event string on each group's first matching item.
	 */
	private void setBest(String uucid, String best)
	{
		if (uucid == null || items == null)
		{
			return;
		}
		for (DateGroup actinfo : items)
		{
			if (actinfo.items == null)
			{
				continue;
			}
			int size = actinfo.items.size();
			for (int i = 0; i < size; i++)
			{
				ActivityInfo2 info = actinfo.items.get(i);
				if (info.getUucid().equals(uucid))
				{
					info.best = best;
					break;
				}
			}
		}
	}

	/**
	 * Package-private; unlike setCrid it sets hasMore back to true and keeps crid and masterId.
	 */
	void reset()
	{
		lastContentId = null;
		items = null;
		loading = false;
		hasMore = true;
	}

	/**
	 * Callbacks are made from handleMainThreadMessage; in each result parameter, 1 means success.
	 */
	public interface CommentObserver
	{
		/**
		 * 列表下载完毕
		 * 
		 * @param hasMore
		 *            是否有更多
		 */
		void onListLoaded(boolean hasMore);

		/** 热度加强完毕 */
		void onTopResult(int result, String resultInfo, String uucid, String topcount);

		/** 删除返回信息 */
		void onDeleteResult(int result, String resultInfo, String uucid);

		/** 某条段子更新 */
		void onContentUpdated(String uucid, ActivityInfo2 contentinfo);

		/** 举报 */
		void onReportResult(int result, String resultInfo, String msgId);

		/** 喜欢事件 */
		void onEventResult(int result, String resultInfo, String uucid, String event);
	}

}
