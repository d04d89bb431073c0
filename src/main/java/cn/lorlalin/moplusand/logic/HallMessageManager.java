/*
 * Runs the hall chat channel on top of MessageOperator. It fetches hall settings, keeps per-type
 * prices, rotates a short list of top messages for a champion banner and filters repeated text.
 * requestHallData posts 1001 to the async thread, which sends a control request tagged -99999. Its
 * response comes back through coreHandlerObserver_responceArrived to handleLoginResponse, which on
 * success hands the ProtocolStruct to the main thread as 1001 again. The main handler stores the
 * top-list cap and the prices, clears requesting and calls syncMessages, which stays blocked while
 * requesting or waitingForHall is set. championMessages and championIndex are shared by the poll
 * handler, list-change callbacks and getters.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.LinkedList;
import java.util.List;

public class HallMessageManager extends MessageOperator {

	/**
	 * Receives the top message now shown, once per rotation step while polling runs.
	 */
	public static interface ChampionMessageObserver {
		void onChampionChanged(UMessage currentChamptionMsg);
	}
	/**
	 * Parsed prices for one message type; a field whose string was missing or empty stays 0.
	 */
	private static class PriceInfo {
		int topPrice;
		int price;
	}
	private static final int TYPE_COMMON	= 1;
	private static final int TYPE_COLOR		= 2;
	private static final int TYPE_VOICE		= 3;
	/**
	 * Cache limit given to list type 3 when the instance is built.
	 */
	private static final int MAX_CACHE_TOP	= 100;
	
	/**
	 * List type that sendMediaMessage uses for media not sent to the top list.
	 */
	private static final int TYPE_VOICE_CACHE = 3;
	/**
	 * Number of resends handleLoginResponse makes after a failed or empty response before it
	 * stops.
	 */
	private static final int MAX_RETRY			= 5;
	/**
	 * Resource id put on the hall control request; coreHandlerObserver_responceArrived routes
	 * responses with this id to handleLoginResponse.
	 */
	private static final int NO_RESULT			= -99999;

	/**
	 * The same value is handled on both threads: on the async thread it starts the request, on the
	 * main thread it carries the parsed response.
	 */
	private static final int MSG_HALL_DATA					= 1001;
	private static final int MSG_HALL_DATA_MAIN				= 1001;
	/**
	 * Posted 2000 ms after the hall observer is cleared; it marks data ready and steps the
	 * champion rotation.
	 */
	private static final int MSG_HALL_TIMEOUT			= 1002;

	/**
	 * At most this many top messages are kept for champion rotation.
	 */
	private static final int MAX_TOP_MESSAGES			= 5;

	private static HallMessageManager instance = null;

	private HallMessageManager(String cid, SparseIntArray listTypeMaxCacheNumber) {
		super(cid, listTypeMaxCacheNumber);
	}
	
	/**
	 * On first use, builds the instance under the class lock with cache caps 3 for list type 1 and
	 * 100 for list type 3, cid "4" and session owner "1". Later calls return the stored instance.
	 */
	public static HallMessageManager getInstance() {
		if (instance != null) {
			return instance;
		}
		
		synchronized (HallMessageManager.class) {
			if (instance != null) {
				return instance;
			}
			SparseIntArray listTypeMaxCacheNumber = new SparseIntArray();
			listTypeMaxCacheNumber.put(1, 3);
			listTypeMaxCacheNumber.put(3, MAX_CACHE_TOP);
			
			instance = new HallMessageManager("4", listTypeMaxCacheNumber);
			instance.setCurSessionOwnerId("1");
			return instance;
		}
	}

	public static interface HallObserver {
		void onHallUpdate(int commonPrice, boolean hasVoice, String info);
		void onLocalListChanged(boolean bNeedAutoScroll);
		void onAnimMessage(UMessage hallMsg);
		void onHallResult(int result);
		void onPrevMessageLoaded(int moreNumber);
	}

	private HallObserver hallObserver;
	/**
	 * Set by the timeout, by new-message events and by top-list loads; cleared on every local
	 * history read.
	 */
	private boolean dataReady = false;
	private int retryCount = 0;
	/**
	 * Set when main-thread message 15 arrives while an observer is attached; while true,
	 * syncMessages does nothing.
	 */
	private boolean waitingForHall = false;

	/**
	 * requesting blocks duplicate hall requests; hallDataLoaded blocks further requests until
	 * clearFlags or release resets it.
	 */
	private boolean requesting = false;
	private boolean hallDataLoaded = false;

	public void requestHallData() {
		// Does nothing while a request is in flight or after data has loaded. Clearing
		// waitingForHall lets the syncMessages call after the response go through.
		if (requesting || hallDataLoaded) {
			return;
		}
		sendMessageToAsyncThread(MSG_HALL_DATA_MAIN, 0, 0, null);
		requesting = true;
		waitingForHall = false;
	}
	
	@Override
	public void clearFlags() {
		super.clearFlags();
		requesting = false;
		hallDataLoaded = false;
	}

	/**
	 * Sends the hall control request with hallid=1, tagged NO_RESULT so that its response reaches
	 * handleLoginResponse.
	 */
	private void sendLoginRequest() {
		ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
		meta.addExtraParam("hallid", "1");
		asyncSendControllRequest(0, NO_RESULT, meta);
	}
	
	/**
	 * Accepts only result 1 with non-empty extra params; that case resets retryCount and posts the
	 * response to the main thread. Otherwise it resends while retryCount is below 5. Counts 0 to 4
	 * each send again, and the next failure resets retryCount to 0 without sending.
	 */
	private void handleLoginResponse(int result, ProtocolStruct ps) {
		DebugLog.log("LogicHallMgr loginResponceReceived start. result="
				+ result);
		if (result == 1 && ps != null) {
			if (ps.meta != null && ps.meta.extra_params != null
					&& ps.meta.extra_params.size() > 0) {
				Bundle b = new Bundle();
				b.putSerializable("ret", ps);
				retryCount = 0;
				sendMessageToMainThread(MSG_HALL_DATA, 0, 0, b);
				return;
			}
		}
		if (retryCount < MAX_RETRY) {
			sendLoginRequest();
			retryCount++;
		} else {
			retryCount = 0;
		}
	}

	/**
	 * Attaching an observer syncs messages at once. Detaching one ends a pending wait through
	 * deactive() and schedules MSG_HALL_TIMEOUT 2000 ms later.
	 */
	public void setHallObserver(HallObserver obs) {
		this.hallObserver = obs;
		if (obs != null) {
			syncMessages();
		} else {
			if (waitingForHall) {
				waitingForHall = false;
				deactive();
			}
			sendMessageToMainThreadDelayed(MSG_HALL_TIMEOUT, 0, 0, null, 2000);
		}
	}

	public boolean isDataReady() {
		return dataReady;
	}
	
	/**
	 * Each price getter reads priceMap through getPrice and returns 0 until hall data with that
	 * field has loaded.
	 */
	public int getCommonPrice() {
		return getPrice(TYPE_COMMON, false, false);
	}
	
	public int getCommonTopPrice() {
		return getPrice(TYPE_COMMON, false, true);
	}
	
	public int getColorPrice() {
		return getPrice(TYPE_COMMON, true, false);
	}
	
	public int getColorTopPrice() {
		return getPrice(TYPE_COMMON, true, true);
	}
	
	public int getVoicePrice() {
		return getPrice(TYPE_VOICE, false, false);
	}
	
	public int getVoiceTopPrice() {
		return getPrice(TYPE_VOICE, false, true);
	}
	
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle b) {
		super.handleAsyncThreadMessage(what, arg1, arg2, b);
		switch (what) {
		// On the async thread, 1001 starts the hall request.
		case MSG_HALL_DATA:
			sendLoginRequest();
			break;
		}
	}

	/**
	 * Created lazily by setPrice; keyed by TYPE_COMMON, TYPE_COLOR or TYPE_VOICE.
	 */
	SparseArray<PriceInfo> priceMap;

	/**
	 * Stores an entry only when at least one string is non-empty, replacing any earlier entry for
	 * that type. Integer.parseInt throws NumberFormatException on non-numeric text. Example: price
	 * "10" with a null top price gives price 10 and topPrice 0.
	 */
	private void setPrice(int msgType, String sPrice, String sTopPrice) {
		if (priceMap == null) {
			priceMap = new SparseArray<PriceInfo>();
		}
		
		if ((sTopPrice != null && sTopPrice.length() > 0) || (sPrice != null && sPrice.length() > 0)) {
			PriceInfo price = new PriceInfo();
			if (sTopPrice != null && sTopPrice.length() > 0) {
				price.topPrice = Integer.parseInt(sTopPrice);
			}
			if (sPrice != null && sPrice.length() > 0) {
				price.price = Integer.parseInt(sPrice);
			}
			priceMap.put(msgType, price);
		}
	}
	
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle b) {
		super.handleMainThreadMessage(what, arg1, arg2, b);
		switch (what) {
		// While an observer is attached, marks the hall as waiting, which blocks syncMessages, and
		// posts 23 to the async thread.
		case 15:
			if (hallObserver != null) {
				waitingForHall = true;
				sendMessageToAsyncThread(23, 0, 0, null);
			}
			break;
		// Reads the hall response. "topcache" resets the hall top list cap, and three key pairs
		// fill the common, color and voice prices before the flags change and messages sync.
		case MSG_HALL_DATA:
			if (b != null) {
				ProtocolStruct ps = (ProtocolStruct) b.getSerializable("ret");
				String maxNumner = ps.meta.extra_params.get("topcache");
				if (maxNumner != null && maxNumner.length() > 0) {
					this.setListMaxNumber(MessageCenter.LISTTYPE_HALL_TOP, Integer.parseInt(maxNumner));
				}
				this.setPrice(TYPE_COMMON, ps.meta.extra_params.get("price"), ps.meta.extra_params.get("topprice"));
				this.setPrice(TYPE_COLOR, ps.meta.extra_params.get("cprice"), ps.meta.extra_params.get("ctopprice"));
				this.setPrice(TYPE_VOICE, ps.meta.extra_params.get("voiceprice"), ps.meta.extra_params.get("voicetopprice"));
				requesting = false;
				hallDataLoaded = true;
				syncMessages();
			}
			break;
		case MSG_HALL_TIMEOUT:
			dataReady = true;
			rotateChampionMessage();
			break;
		}
	}

	@Override
	public void syncMessages() {
		// Skipped while the hall request or the hall wait is pending; the load path calls this
		// again after clearing requesting.
		if (requesting || waitingForHall) {
			return;
		}
		super.syncMessages();
	}
	
	@Override
	public void release() {
		// Stops polling first so no rotation fires during teardown. It then drops queued 1001
		// messages on both threads, so a late request or response is not processed after release.
		stopChampionPolling();
		requesting = false;
		hallDataLoaded = false;
		
		removeAsyncMessage(MSG_HALL_DATA);
		removeMainMessage(MSG_HALL_DATA);
		super.release();
	}

	private List<UMessage> loadTopMessages() {
		// Reads the hall top history, which also clears dataReady. A null history returns null and
		// leaves the old list as it was; otherwise the list is refilled in place with the first
		// five entries, and each entry's span content is cleared.
		List<UMessage> msgsTop = getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_TOP);
		if (msgsTop == null)
			return null;

		if (championMessages == null) {
			championMessages = new LinkedList<UMessage>();
		} else {
			championMessages.clear();
		}

		if (msgsTop != null && msgsTop.size() > 0) {
			int maxTop = MAX_TOP_MESSAGES;
			List<UMessage> tempList = msgsTop.subList(0, msgsTop.size() <= maxTop ? msgsTop.size() : maxTop);
			championMessages.addAll(tempList);
			for (UMessage ms : championMessages) {
				ms.setSpanContent(null);
			}
		}

		return championMessages;
	}

	/**
	 * Does nothing without a champion observer. Otherwise it steps the index with wraparound (with
	 * 3 messages, index 2 becomes 0), notifies the observer and reschedules itself 5 s later;
	 * removing message 1 first keeps only one poll queued.
	 */
	private void rotateChampionMessage() {
		if (championObserver != null) {
			if (championMessages != null && championMessages.size() > 0) {
				championIndex++;
				if (championIndex >= championMessages.size())
					championIndex = 0;
				
				DebugLog.log("startChampionMsgsPoling LogicHallMgr_charmpionMsgChanged");
				championObserver.onChampionChanged(championMessages.get(championIndex));
			}
			pollHandler.removeMessages(1);
			pollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
		}
	}

	private List<UMessage> championMessages = null;
	private Handler pollHandler = null;
	private int championIndex = 0;
	private boolean championDirty = false;
	private ChampionMessageObserver championObserver = null;

	/**
	 * Reloads the top list when none is loaded or championDirty is set, and clamps the index to
	 * the new size. The poll handler is made once, and a poll is queued at once that advances the
	 * index when it runs. The returned message is read from the current index, not from the queued
	 * step.
	 */
	public UMessage startChampionPolling(ChampionMessageObserver obs) {
		championObserver = obs;

		DebugLog.log("startChampionMsgsPoling start");

		if (championMessages == null || championDirty) {
			loadTopMessages();
			if (championMessages != null && championMessages.size() > 0) {
				if (championIndex >= championMessages.size())
					championIndex = 0;
			}
			championDirty = false;
		}
		
		if (pollHandler == null) {
			pollHandler = new MainThreadHandler() {
				@Override
				public void handleMessage(Message msg) {
					rotateChampionMessage();
				}
			};
		}
		pollHandler.sendEmptyMessageDelayed(1, 0);
		
		return getCurrentChampionMessage();
	}
	/**
	 * Clearing the observer also stops rotateChampionMessage from rescheduling; span content is
	 * released on each cached entry.
	 */
	public void stopChampionPolling() {
		championObserver = null;
		
		if (pollHandler != null) {
			pollHandler.removeMessages(1);
		}

		if (championMessages != null && championMessages.size() > 0) {
			for (UMessage ms : championMessages) {
				ms.setSpanContent(null);
			}
		}
	}

	/**
	 * Resets an out-of-range index to 0 before reading; returns null when no top messages are
	 * loaded.
	 */
	public UMessage getCurrentChampionMessage() {
		if (championMessages != null && championMessages.size() > 0) {
			if (championIndex >= championMessages.size())
				championIndex = 0;
			return championMessages.get(championIndex);
		}
		return null;
	}
	
	/**
	 * Maps the requested kind to a priceMap key: TYPE_COMMON with isColor becomes TYPE_COLOR,
	 * TYPE_VOICE stays, and any other type gives 0. Example: getColorTopPrice calls getPrice(1,
	 * true, true), reads key 2 and returns its topPrice. A missing map or entry also gives 0.
	 */
	private int getPrice(int msgType, boolean isColor, boolean isTop) {
		if (priceMap == null) {
			return 0;
		}
		
		int type = TYPE_COMMON;
		switch (msgType) {
		case TYPE_COMMON:
			type = isColor ? TYPE_COLOR : TYPE_COMMON;
			break;
		case TYPE_VOICE:
			type = TYPE_VOICE;
			break;
		default :
			return 0;
		}
		if (priceMap.get(type) == null) {
			return 0;
		}
		PriceInfo mp = priceMap.get(type);
		return isTop ? mp.topPrice : mp.price;
	}
	
	/**
	 * Newest-first window of up to five text messages that passed the repeat check.
	 */
	private List<UMessage> recentMessages;
	private static final int MAX_CACHE_NUMBER = 5;
	@Override
	protected boolean isRepeatedMsg(UMessage msg) {
		boolean isRepeated = false;
		if(msg.getLinks() != null && msg.getLinks()[0] != null && msg.getLinks()[0].text != null) {
			// a title without '@' is never counted as a repeat
			if(!msg.getLinks()[0].text.contains("@")) {	
				return isRepeated;
			}
		}
		// Only text messages are checked. A match sets the message to MSGSTATE_FAIL. A new message
		// goes to the front, and when five are held the oldest, at the tail, is dropped first.
		if(MessageCenter.MSGTYPE_TEXT == msg.getType()) {
			//check content
			if(recentMessages == null) {
				recentMessages = new LinkedList<UMessage>();
			}
			for(int idx = 0; idx < recentMessages.size(); idx++) {
				if(recentMessages.get(idx).getContent().equals(msg.getContent())) {
					//repeated message
					isRepeated = true;
					//设置status
					msg.setStatus(MessageCenter.MSGSTATE_FAIL);
					break;
				}
			}
			if(!isRepeated) {	//non-repeated, save
				int saveSize = MAX_CACHE_NUMBER;
				if(recentMessages.size() >= saveSize) {
					recentMessages.remove(recentMessages.size() -1);
				}
				recentMessages.add(0, msg);
			}
		}
		return isRepeated;
	}
	
	/**
	 * 用来获取聊天消息的历史纪录
	 * @see cn.lorlalin.moplusand.logic.message.MessageOperator#getLocalHistoryMessages(int)
	 */
	@Override
	public List<UMessage> getLocalHistoryMessages(int listType) {
		dataReady = false;
		return super.getLocalHistoryMessages(listType);
	}
	
	@Override
	protected int asyncGetMessageResType(UMessage msg) {
		return 206;
	}

	/**
	 * Builds an outgoing multi-type message for the current channel and owner, using the current
	 * time as message id, uucid and time. It carries one media item and the given action as
	 * attachment. The sender comes from the user's own info, with only the user id set when that
	 * info is null.
	 */
	public void sendMediaMessage(boolean top, UMessage.UMedia media, ResponseModels.ActionInfo action) {
		UMessage msg = new UMessage();
		msg.setListType(top ? MessageCenter.LISTTYPE_HALL_TOP : TYPE_VOICE_CACHE);
		msg.setMsgType(MessageCenter.MSGTYPE_MULTI);
		msg.setReaded(true);
		msg.setMsgId("" + System.currentTimeMillis());
		msg.setUucid("" + System.currentTimeMillis());
		msg.setMsgTime("" + System.currentTimeMillis());

		msg.setChannelId(channelId);
		msg.setOwnerId(curOwnerId);
		msg.setControllType(-1);
		msg.setSystemType(-1);

		// medias
		UMessage.UMedia mds[] = new UMessage.UMedia[1];
		mds[0] = media;
		msg.setMedias(mds);
		// sender
		UMessage.UMember mem = new UMessage.UMember();
		UserInfo user = SocialManager.getInstance().getSelfInfo();
		mem.userId = "" + MoplusApp.getMyUserId();
		if (user != null) {
			mem.avatarId = user.getAvatorUrl();
			mem.fansLevel = user.getFanlevel();
			mem.fortuneLevel = user.getFlevel();
			mem.gender = user.getGender();
			mem.glamourLevel = user.getGlevel();
			mem.isVIP = (user.getIsvip() == 1);
			mem.nickname = user.getNickname();
			mem.showLevel = user.getShowlevel();
		}
		msg.setSender(mem);
		
		msg.setAttach(action);
		
		sendMessage(msg);
	}

	@Override
	protected void newMessageReceived(int listType, List<UMessage> msgList) {
		// do nothing
	}
	@Override
	protected void newMessageNumberAdded(int listType, int number, UMessage lastMsg) {
		// New messages count as ready data only while no hall observer is attached.
		if (hallObserver == null) {
			dataReady = true;
		}
	}
	
	@Override
	protected boolean asyncIsMessageCorrect(UMessage msg) {
		// Rejects messages with no sender, or whose sender id is null, empty or "0".
		return !(msg == null || msg.getSender() == null || msg.getSender().userId == null || msg.getSender().userId.length() == 0 || "0"
				.equals(msg.getSender().userId));
	}
	
	@Override
	protected void prevMessageGetted(int listType, boolean more) {
		if (hallObserver != null) {
			// Always reports 1, whatever the more flag says.
			hallObserver.onPrevMessageLoaded(1);
		}
	}
	
	@Override
	protected void localMessageListChanged(String channelId, int listType, UMessage lastMsg) {
		if (hallObserver != null) {
			// The observer is told to auto-scroll only for top-list changes.
			hallObserver.onLocalListChanged(listType == MessageCenter.LISTTYPE_HALL_TOP);
		}
		if (listType == MessageCenter.LISTTYPE_HALL_TOP) {
			// Rotation is started here only when the champion list was empty before the reload,
			// since a running poll already reschedules itself.
			boolean bNeedStart = championMessages == null || championMessages.size() == 0;
			loadTopMessages();
			if (bNeedStart) {
				if (championMessages != null && championMessages.size() > 0) {
					dataReady = true;
				}
				rotateChampionMessage();
			}
		}
	}
	
	@Override
	protected void showAnim(UMessage msg) {
		if (hallObserver != null) {
			// Only gift messages are passed on for animation.
			if(msg.getMsgType() == MessageCenter.MSGTYPE_GIFT) {
				hallObserver.onAnimMessage(msg);
			}
		}
	}
	
	@Override
	public void coreHandlerObserver_responceArrived(int resourceId,
			int responceCode, Object reference, Object responce) {
		super.coreHandlerObserver_responceArrived(resourceId, responceCode, reference,
				responce);
		switch (resourceId) {
		// Responses to the hall control request.
		case NO_RESULT:
			handleLoginResponse(responceCode, (ProtocolStruct) responce);
			break;
		}
	}
}
