/*
 * Runs one chat channel's message flow: an in-memory MessageCache of UMessage lists keyed by
 * storage id (channel plus owner) and list type, database persistence for the chat, group chat and
 * notice channels, and server traffic sent as Gson-serialised ProtocolStruct requests. Public
 * calls update the cache and fire the subclass hooks on the calling thread, then post the slow
 * work to a per-channel HandlerThread. That worker writes the database, starts uploads and sends
 * requests, and posts results to a main-looper Handler, which merges them back into the cache.
 * Server replies enter through coreHandlerObserver_responceArrived, which dispatches on request
 * type. A sync first lists ranges of offline messages, pulls them in chunks, and only then
 * activates the channel.
 */
package cn.lorlalin.moplusand.logic.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.PercentMessages;
import cn.lorlalin.moplusand.social.SocketMessages;
import cn.lorlalin.moplusand.social.UploadMessages;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.model.GiftInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.VideoRecordManager;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for one channel. Subclasses implement the list-changed, new-message and validation
 * hooks and may override the no-op hooks for receiver setup, resource types, repeat detection and
 * UI events. The constructor registers the instance with MessageDispatcher as observer of its
 * channel and of its upload target id.
 */
public abstract class MessageOperator implements SoundPlayer2.AudioGetterObserver,MessageDispatcher.ResponseObserver{
	/**
	 * Compared against the MessageCenter channel constants and also passed to Byte.parseByte for
	 * ProtocolStruct.channel, so it must be a numeric string that fits in a byte.
	 */
	protected String channelId = null;
	protected MessageCache caches = null;
	/**
	 * Page size for local database loads. The constructor sets it only for chat and group chat, so
	 * it stays 0 for the other channels.
	 */
	private int numberPerLoad = 0;
	/**
	 * Owner of the conversation shown on the main thread. With channelId it forms the storage id
	 * that keys both the cache and the database.
	 */
	protected String curOwnerId = "";
	/**
	 * Upper bound on the pull requests issued in one pass of asyncPullOfflineMessages.
	 */
	private static final int MAX_PULL_NUMBER = 5;
	
	/**
	 * Created lazily under the instance lock by getAsyncThreadLooper and set back to null by
	 * release, so the next post after a release starts a new worker thread.
	 */
	protected HandlerThread thread = null;
	protected Handler asyncHandler = null;
	
	private Handler mainHandler = null;
	
	/**
	 * Subclass message codes start here, above every code the switches below handle. The
	 * main-thread codes use the same base but a different Handler, so the two numbering spaces do
	 * not collide.
	 */
	protected static final int MSG_ASYNC_EXPAND_BASE = 1000;
	
	/**
	 * Worker-thread message codes. They only need to be distinct from each other, because
	 * main-thread codes are posted to a different Handler.
	 */
	private static final int MSG_ASYNC_SENDMSG = 1;
	private static final int MSG_ASYNC_DELETEMSG = 2;
	private static final int MSG_ASYNC_DELETEMSG_DELAY = 3;
	private static final int MSG_ASYNC_CANCELSENDING = 6;
	protected static final int MSG_ASYNC_LOAD = 7;
	private static final int MSG_ASYNC_CLEAR = 8;
	private static final int MSG_ASYNC_UPDATEMSG = 9;
	private static final int MSG_ASYNC_GETPREVMSGS = 11;
	private static final int MSG_ASYNC_SYNCMSG = 12;
	private static final int MSG_ASYNC_UPDATE_OWNER = 13;
	private static final int MSG_ASYNC_DELAYUPDATE = 14;
	private static final int MSG_ASYNC_SENDEDITSTATE = 15;
	private static final int MSG_ASYNC_RECALL_MSG = 16;
	private static final int MSG_ASYNC_STORE_MSG_ONLY = 17;
	private static final int MSG_ASYNC_RELEASE = 20;
	protected static final int MSG_ASYNC_ACTIVE = 23;
	private static final int MSG_ASYNC_DEACTIVE = 21;
	private static final int MSG_ASYNC_RESET = 22;
	
	/**
	 * Public so that other code can post a network response onto this worker thread. The bundle
	 * must carry "what", "ret", "req" and "resp".
	 */
	public static final int MSG_ASYNC_PROMSG = 102;
	
	/**
	 * Fires the flush of batched database deletes, 5 s after the first queued delete.
	 */
	private static final int MSG_ASYNC_DELAYDEL = 101;
	
	protected static final int MSG_MAIN_EXPAND_BASE = 1000;
	
	/**
	 * Main-thread message codes, handled in handleMainThreadMessage.
	 */
	private static final int MSG_MAIN_LOADOVER = 7;
	private static final int MSG_MAIN_RESCHANGED = 8;
	private static final int MSG_MAIN_SEND_OVER = 10;
	private static final int MSG_MAIN_PERCENT_CHANGED = 11;
	private static final int MSG_MAIN_GETPREVMSGS_OVER = 12;
	private static final int MSG_MAIN_DELETE_FROM_SERVER = 13;
	private static final int MSG_MAIN_NEWMSGS_RECVED = 14;
	protected static final int MSG_MAIN_SYNC_OVER = 15;
	private static final int MSG_MAIN_EDITSTATE_CHANGED = 16;
	protected static final int MSG_MAIN_GROUP_QUIT = 17;
	protected static final int MSG_MAIN_NOTICE_DATACHANGE = 18;
	protected static final int MSG_MAIN_SHOWANIM = 19;
	protected static final int MSG_MAIN_LIGHTAPPUPDATE = 20;
	
	/**
	 * Messages whose database rows wait for a batched delete. Only the worker thread touches this
	 * list: it is flushed at 30 entries or when the MSG_ASYNC_DELAYDEL timer fires.
	 */
	private List<UMessage> needDelayDelMsgs = null;
	/**
	 * Set by syncMessages and cleared by MSG_MAIN_SYNC_OVER, clearFlags and release. While set,
	 * getPrevMessages does nothing, and incoming chat-room and hall messages already in the cache
	 * are skipped.
	 */
	private boolean isSyncing = false;
	/**
	 * Offline ranges from the last sync reply. Each entry's startid moves forward as chunks are
	 * pulled; the list becomes null once nothing remains and no pull is in flight.
	 */
	private ArrayList<ProtocolStruct.Meta.Sync> curSyncDatas = null;
	/**
	 * Worker-side copy of curOwnerId. It changes only through MSG_ASYNC_UPDATE_OWNER,
	 * MSG_ASYNC_RELEASE and MSG_ASYNC_RESET, so it follows setCurSessionOwnerId in queue order.
	 */
	protected String asyncCurOwnerId = "";
	/**
	 * Retry counters for the sync and active requests. Each allows up to 3 resends and is set back
	 * to 0 when the request finally completes.
	 */
	private int asyncSyncRetry = 0;
	private int asyncActiveRetry = 0;
	/**
	 * Incoming messages buffered per owner before they go to the main thread. Flushed after 1 s or
	 * as soon as one owner holds more than 20.
	 */
	private HashMap<String, List<UMessage>> needDelayMap = null;
	/**
	 * Per-list-type flags for history paging: whether a page is being fetched, and whether older
	 * pages may exist. Keyed by list type only, not by owner.
	 */
	private SparseArray<PrevMessageListState_t> prevMessageStates = null;
	private EditStateType_t curEditState = null;
	
	public static final int GAME_TYPE_DICE = 1;
	public static final int GAME_TYPE_FINGER = 2;
	/**
	 * Fixed per channel by getResUploadTargetId. It is registered as the target observer in the
	 * constructor and set as the target of every upload request.
	 */
	private int resUploadTargetId;
	
	/**
	 * Assigns channelId before calling getResUploadTargetId, which reads it. For chat and group
	 * chat the page size is screen height divided by a 60dp row, plus 4, clamped to 14..20.
	 * Example: 1920 px tall at 180 px per row gives 10 + 4 = 14; 800 px at 90 px per row gives 12,
	 * which is raised to 14.
	 */
	protected MessageOperator(String channelId, SparseIntArray listTypeMaxCacheNumber){
		this.channelId = channelId;
		this.resUploadTargetId = getResUploadTargetId();
		
		caches = new MessageCache(listTypeMaxCacheNumber);
		MessageDispatcher.getInstance().registerChannelObserver(channelId, this);
		MessageDispatcher.getInstance().registerTargetObserver(resUploadTargetId, this);
		if(isLocalPersistenceMsgsNeedPartialLoading()){
    		int number = AppUtils.getScreenHeight() / DensityUtil.dipToPx(60.0F) + 4;
    		if(number > 20){
    			number = 20;
    		}
    		numberPerLoad = number;
    		if(numberPerLoad < 14){
    			numberPerLoad = 14;
    		}
		}
	}
	
	/**
	 * Recreates the worker thread when it has never started or has terminated, and binds a new
	 * Handler to its looper that forwards each non-null message to handleAsyncThreadMessage.
	 * Synchronized so that release and concurrent posters see one thread and handler pair.
	 */
	public synchronized Looper getAsyncThreadLooper(){
		if(thread == null || thread.getState() == Thread.State.TERMINATED){
			thread = new HandlerThread("msg"+this.channelId);
			thread.start();
			
			asyncHandler = new Handler(thread.getLooper()){
				@Override
				public void handleMessage(Message msg) {
					if(msg != null){
						handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
					}
				}
			};
		}
		return thread.getLooper();
	}
	
	/**
	 * Calls the looper getter only for its side effect of starting the worker thread if needed.
	 */
	private synchronized Handler getAsyncHandler(){
		getAsyncThreadLooper();
		return asyncHandler;
	}
	
	/**
	 * Lazily creates a Handler on the main looper that forwards to handleMainThreadMessage. Unlike
	 * the worker handler, this one is never recreated.
	 */
	private Handler getMainHandler(){
		if(mainHandler == null){
			mainHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					if(msg != null){
						handleMainThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
					}
				}
			};
		}
		return mainHandler;
	}
	
	protected void removeMainMessage(int what){
		getMainHandler().removeMessages(what);
	}
	
	protected void removeAsyncMessage(int what){
		getAsyncHandler().removeMessages(what);
	}
	
	protected void sendMessageToAsyncThread(int what, int arg1, int arg2, Bundle bundle){
		sendMessageToAsyncThreadDelayed(what, arg1, arg2, bundle, 0);
	}
	
	/**
	 * The Message is obtained from the worker handler so that its target is set. A delay of 0
	 * queues it right behind the messages already due.
	 */
	protected void sendMessageToAsyncThreadDelayed(int what, int arg1, int arg2, Bundle bundle, int delay){
		Message msg = getAsyncHandler().obtainMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(bundle);
		getAsyncHandler().sendMessageDelayed(msg, delay);
	}
	
	protected void sendMessageToMainThread(int what, int arg1, int arg2, Bundle bundle){
		sendMessageToMainThreadDelayed(what, arg1, arg2, bundle, 0);
	}
	
	/**
	 * The Message comes from the worker handler's pool, but sendMessageDelayed on the main handler
	 * re-targets it, so it is handled on the main thread. This call also starts the worker thread
	 * if none exists.
	 */
	protected void sendMessageToMainThreadDelayed(int what, int arg1, int arg2, Bundle bundle, int delay){
		Message msg = getAsyncHandler().obtainMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(bundle);
		getMainHandler().sendMessageDelayed(msg, delay);
	}
	
	/**
	 * Lets callers avoid queueing a second copy of a pending message, as deactive and the batching
	 * timers do.
	 */
	protected boolean isMainMessageExsit(int what){
		return getMainHandler().hasMessages(what);
	}
	
	protected boolean isAsyncMessageExsit(int what){
		return getAsyncHandler().hasMessages(what);
	}
	
	/**
	 * localMessageListChanged runs after each cache change, with the affected message or null
	 * after a clear. asyncIsMessageCorrect runs on the worker thread before a send; false marks
	 * the message failed. The two new-message hooks fire once per list type after an incoming
	 * batch is merged.
	 */
	protected abstract void localMessageListChanged(String owner, int listType, UMessage msg);
	protected abstract void newMessageNumberAdded(int listType, int add, UMessage last);
	protected abstract boolean asyncIsMessageCorrect(UMessage msg);
	/**
	 * Fired when the tail of a list may have changed, with the new tail or null. The default does
	 * nothing.
	 */
	protected void lastMessageChanged(String owner, int listType, UMessage msg){}
	protected abstract void newMessageReceived(int listType, List<UMessage> msgs);
	/**
	 * Fired after a page of server history has been merged for the current owner. more carries the
	 * server's "more" flag.
	 */
	protected void prevMessageGetted(int listType, boolean more){}
	
	public String getChannelId(){
		return channelId;
	}
	
	public String getCurOwnerId(){
		return curOwnerId;
	}
	
	/**
	 * Forwards the cache cap for a list type. Ignored when the cache is null.
	 */
	public void setListMaxNumber(int type, int number){
		if(caches != null){
			caches.setListMaxNumber(type, number);
		}
	}
	
	/**
	 * Builds a gift notice locally instead of sending it. The owner is the receiver's id, and
	 * status is already SUCC. It is stored through the worker for persistent channels, added to
	 * the cache, and reported through both hooks. Does nothing when any argument is null.
	 */
	public void insertSendGiftMsgs(int type, GiftHistory history, GiftInfo ginfo, UserInfo recvInfo){
		if(history == null || ginfo == null || recvInfo == null){
			return;
		}
		UMessage newMsg = new UMessage();
		newMsg.setChannelId(channelId);
		newMsg.setListType(type);
		UMessage.UMedia[] medias = new UMessage.UMedia[1];
		medias[0] = new UMessage.UMedia();
		medias[0].imgUrl = ginfo.getResurl();
		medias[0].thumbnailUrl = ginfo.getResurl();
		medias[0].text = new UMessage.UText();
		// A history status of 1 selects giftimmsgquiet; any other status selects giftimmsg. Both
		// strings are formatted with the gift name and its glamour value.
		medias[0].text.value = String.format(AppUtils.getContext().getResources().getString(history.getStatus() == 1?R.string.giftimmsgquiet:R.string.giftimmsg), ginfo.getGiftName(), ginfo.getGlamour());
		newMsg.setMedias(medias);
		// Message id, time and uucid all come from the clock at creation, each through a separate
		// currentTimeMillis call.
		newMsg.setMsgId(""+System.currentTimeMillis());
		newMsg.setMsgTime(""+System.currentTimeMillis());
		newMsg.setUucid(""+System.currentTimeMillis());
		newMsg.setMsgType(MessageCenter.MSGTYPE_GIFT);
		newMsg.setOwnerId(""+recvInfo.getId());
		newMsg.setReaded(true);
		UMessage.UMember recv = new UMessage.UMember();
		recv.avatarId = recvInfo.getAvatorUrl();
		recv.birthday = recvInfo.getBirthday();
		recv.fansLevel = recvInfo.getFanlevel();
		recv.fortuneLevel = recvInfo.getFlevel();
		recv.gender = recvInfo.getGender();
		recv.glamourLevel = recvInfo.getGlevel();
		recv.isVIP = recvInfo.getIsvip() == 1;
		recv.nickname = recvInfo.getNickname();
		recv.showLevel = recvInfo.getShowlevel();
		recv.userId = ""+recvInfo.getId();
		newMsg.setReceiver(recv);
		// The sender member is filled only when the current user's profile is loaded; otherwise
		// the message has no sender.
		UserInfo sender = SocialManager.getInstance().getSelfInfo();
		if(sender != null){
			UMessage.UMember snd = new UMessage.UMember();
			snd.avatarId = sender.getAvatorUrl();
			snd.birthday = sender.getBirthday();
			snd.fansLevel = sender.getFanlevel();
			snd.fortuneLevel = sender.getFlevel();
			snd.gender = sender.getGender();
			snd.glamourLevel = sender.getGlevel();
			snd.isVIP = sender.getIsvip() == 1;
			snd.nickname = sender.getNickname();
			snd.showLevel = sender.getShowlevel();
			snd.userId = ""+sender.getId();
			newMsg.setSender(snd);
		}
		newMsg.setStatus(MessageCenter.MSGSTATE_SUCC);
		newMsg.setUucid(""+System.currentTimeMillis());
		
		String mediaName = MessageCenter.getStorageID(newMsg.getChannelId(), newMsg.getOwnerId());
		// Only chat, group chat and notice are written to the database. The write goes to the
		// worker as STORE_MSG_ONLY, so nothing is sent to the server.
		if(isNeedPersistence()){
			Bundle bundle = new Bundle();
			bundle.putString("name", mediaName);
			bundle.putSerializable("msg", newMsg);
			sendMessageToAsyncThread(MSG_ASYNC_STORE_MSG_ONLY, 0, 0, bundle);
		}
		
		// Hall and notice always count as the current owner; other channels count only when the
		// message owner equals curOwnerId. The last argument to addSingleMessage is true for every
		// channel except chat and group chat.
		boolean isCurOwner = false;
		if(MessageCenter.CHANNEL_HALL.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
			isCurOwner = true;
		}else if(curOwnerId != null && curOwnerId.equals(newMsg.getOwnerId())){
			isCurOwner = true;
		}
		caches.addSingleMessage(mediaName, type, newMsg, false, isCurOwner, !MessageCenter.CHANNEL_CHAT.equals(channelId) && !MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
		localMessageListChanged(newMsg.getOwnerId(), type, newMsg);
		lastMessageChanged(newMsg.getOwnerId(), type, newMsg);
	}
	
	/**
	 * True for chat, group chat and notice. This decides database writes, history loading and the
	 * default "more history" flag.
	 */
	private boolean isNeedPersistence(){
		if(MessageCenter.CHANNEL_CHAT.equals(channelId) || MessageCenter.CHANNEL_GROUPCHAT.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
			return true;
		}
		return false;
	}
	
	/**
	 * True for chat and group chat only. These are the channels whose local history is loaded page
	 * by page, with numberPerLoad as page size.
	 */
	private boolean isLocalPersistenceMsgsNeedPartialLoading(){
		if(MessageCenter.CHANNEL_CHAT.equals(channelId) || MessageCenter.CHANNEL_GROUPCHAT.equals(channelId)){
			return true;
		}
		return false;
	}
	
	/**
	 * Non-persistent channels do nothing. A load is posted when the current owner has no cached
	 * list or the caller asks for a later page (alreadyNumber > 0); arg1 is the offset and arg2
	 * the page size. If a list is already cached, paging stops, and for chat and group chat "more"
	 * is set to size >= 14, the smallest page size. Example: 10 cached gives false; 14 gives true.
	 */
	private void loadHistory(int listType, int alreadyNumber){
		if(isNeedPersistence()){
			List<UMessage> firstLoad = getLocalHistoryMessages(listType);
			if(firstLoad == null || alreadyNumber > 0){
				Bundle bundle = new Bundle();
				String mediaName = MessageCenter.getStorageID(channelId, curOwnerId);
				bundle.putString("owner", curOwnerId);
				bundle.putString("name", mediaName);
				bundle.putInt("listtype", listType);
				// A cap of 0 is sent when the cache is null, and the worker treats 0 as no cap.
				bundle.putInt("maxCacheNumber", caches != null?caches.getListMaxNumber(listType):0);
				sendMessageToAsyncThread(MSG_ASYNC_LOAD, alreadyNumber, numberPerLoad, bundle);
				setPrevMessagesGettingState(listType, true);
			}else{
				setPrevMessagesGettingState(listType, false);
				if(MessageCenter.CHANNEL_CHAT.equals(channelId) || MessageCenter.CHANNEL_GROUPCHAT.equals(channelId)){
					setPrevMessagesMoreState(listType, firstLoad.size() >= 14);
				}
			}
		}
	}
	
	/**
	 * Maps each channel to its fixed upload target id. Any other channel, notice included, gets 0.
	 */
	private int getResUploadTargetId(){
		if(MessageCenter.CHANNEL_CHAT.equals(channelId)){
			return 8005;
		}else if(MessageCenter.CHANNEL_GROUPCHAT.equals(channelId)){
			return 8011;
		}else if(MessageCenter.CHANNEL_CR.equals(channelId)){
			return 8012;
		}else if(MessageCenter.CHANNEL_HALL.equals(channelId)){
			return 8007;
		}
		return 0;
	}
	
	/**
	 * Creates the state entry on first use. A new entry's "more" flag starts true for
	 * non-persistent channels and false for persistent ones, which wait for a load result.
	 */
	private void setPrevMessagesGettingState(int listType, boolean isPreloadListGetting){
		if(prevMessageStates == null){
			prevMessageStates = new SparseArray<PrevMessageListState_t>();
		}
		
		PrevMessageListState_t list = prevMessageStates.get(listType);
		if(list == null){
			list = new PrevMessageListState_t();
			list.isMorePreMessageList = !isNeedPersistence();
			prevMessageStates.put(listType, list);
		}
		
		list.isPreMessageListGetting = isPreloadListGetting;
	}
	
	/**
	 * A new entry's "getting" flag starts false, and only the "more" flag is set here.
	 */
	private void setPrevMessagesMoreState(int listType, boolean isMoreExsit){
		if(prevMessageStates == null){
			prevMessageStates = new SparseArray<PrevMessageListState_t>();
		}
		
		PrevMessageListState_t list = prevMessageStates.get(listType);
		if(list == null){
			list = new PrevMessageListState_t();
			prevMessageStates.put(listType, list);
		}
		
		list.isMorePreMessageList = isMoreExsit;
	}
	
	/**
	 * False when no state exists for the list type.
	 */
	public boolean isPrevMessagesGetting(int listType){
		if(prevMessageStates != null){
			PrevMessageListState_t list = prevMessageStates.get(listType);
			if(list != null){
				return list.isPreMessageListGetting;
			}
		}
		
		return false;
	}
	
	/**
	 * A list already holding its positive cap reports no more history, whatever the stored flag
	 * says. Example: cap 50 with 50 cached gives false. Otherwise the stored flag is used, or,
	 * when absent, true only for non-persistent channels.
	 */
	public boolean isMorePrevMessages(int listType){
		if(caches != null){
			List<UMessage> list = getLocalHistoryMessages(listType, curOwnerId);
			int size = list != null?list.size():0;
			int maxNumber = caches.getListMaxNumber(listType);
			if(maxNumber > 0 && size >= maxNumber){
				return false;
			}
		}
		
		if(prevMessageStates == null){
			return !isNeedPersistence();
		}
		
		PrevMessageListState_t list = prevMessageStates.get(listType);
		return list == null?(!isNeedPersistence()):list.isMorePreMessageList;
	}
	
	/**
	 * Looks up the current owner's list. When there is none, an empty entry is created in the
	 * cache, but this call still returns null.
	 */
	public List<UMessage> getLocalHistoryMessages(int listType){
		String mediaName = MessageCenter.getStorageID(channelId, curOwnerId);
		List<UMessage> list = caches.getMessages(mediaName, listType);
		if(list == null){
			caches.makeEmptyListIfNotExsit(mediaName, listType);
		}
		return list;
	}
	
	/**
	 * Looks up any owner's list without creating an entry, so it may return null.
	 */
	public List<UMessage> getLocalHistoryMessages(int listType, String ownerId){
		String mediaName = MessageCenter.getStorageID(channelId, ownerId);
		return caches.getMessages(mediaName, listType);
	}
	
	/**
	 * Returns null when the current owner's list is missing or empty. Otherwise returns the image
	 * and video messages in list order, converted to ActivityInfo2, and the result may be empty.
	 */
	public ArrayList<ActivityInfo2> getLocalVideoAndImageMsgList(int listType){
		String mediaName = MessageCenter.getStorageID(channelId, curOwnerId);
		List<UMessage> list = caches.getMessages(mediaName, listType);
		ArrayList<ActivityInfo2> infoList = null;
		if(list != null && list.size() != 0){
			infoList = new ArrayList<ActivityInfo2>();
			for(UMessage msg : list){
				if(msg.getMsgType() == MessageCenter.MSGTYPE_IMAGE || msg.getMsgType() == MessageCenter.MSGTYPE_VIDEO){
					infoList.add(ActivityInfo2.createFromMessage(msg));
				}
			}
		}
		return infoList;
	}
	
	/**
	 * For a partial load in chat or group chat, the number of messages already cached is the
	 * database offset, so the next older page is read. Any other case reloads from offset 0.
	 */
	public void loadLocalMessages(int listType, boolean isPartial){
		int alreadyNumber = 0;
		if(isPartial && isLocalPersistenceMsgsNeedPartialLoading()){
			List<UMessage> list = caches.getMessages(MessageCenter.getStorageID(channelId, curOwnerId), listType);
			if(list != null){
				alreadyNumber = list.size();
			}
		}
		loadHistory(listType, alreadyNumber);
	}
	
	/**
	 * The owner is captured now, because curOwnerId may change before the worker runs. A
	 * deactivate already queued is not queued twice.
	 */
	public void deactive(){
		if(!isAsyncMessageExsit(MSG_ASYNC_DEACTIVE)){
			Bundle bundle = new Bundle();
			bundle.putString("owner", curOwnerId);
			sendMessageToAsyncThread(MSG_ASYNC_DEACTIVE, 0, 0, bundle);
		}
	}
	
	/**
	 * Builds an outgoing message for the current owner. Game messages start unread and every other
	 * type starts read. msgId, uucid and time are all clock values, which keeps msgId parseable as
	 * a long when the request is built. The public senders pass the message type as a literal
	 * code.
	 */
	private SendMessageResult_t makeAndSendMessage(int listType, int messageType, String content, String fontColor, String thumbnailFilePath, 
			String fileLoadUrl, String recvId, String recvNickname, UMessage.ULinkType[] links){
		UMessage newMsg = new UMessage();
		newMsg.setListType(listType);
		newMsg.setMsgType(messageType);
		newMsg.setReaded(MessageCenter.MSGTYPE_GAME!=messageType);
		newMsg.setMsgId(""+System.currentTimeMillis());
		newMsg.setUucid(""+System.currentTimeMillis());
		newMsg.setMsgTime(""+System.currentTimeMillis());
		newMsg.setChannelId(channelId);
		newMsg.setOwnerId(curOwnerId);
		// -1 marks the message as neither a control nor a system message for this client.
		newMsg.setControllType(-1);
		newMsg.setSystemType(-1);
		
		UMessage.UMedia md = new UMessage.UMedia();
		
		// A text part exists only when content is non-null. Audio and video senders put their
		// duration string here.
		if(content != null){
			UMessage.UText txt = new UMessage.UText();
			txt.value = content;
			txt.links = links;
			txt.fontColor = fontColor;
			md.text = txt;
		}
		
		// Media fields store only the base file name, and the worker later resolves it to a cache
		// path. Example: "/sdcard/cache/a1b2.jpg" becomes "a1b2". A null path stays null. The name
		// after the last separator needs a dot, because the second substring cuts at the last dot.
		if(MessageCenter.MSGTYPE_AUDIO == messageType || MessageCenter.MSGTYPE_IMAGE == messageType || MessageCenter.MSGTYPE_VIDEO == messageType){
			// 只保留文件名，去掉目录与扩展名
			String fullUrl = fileLoadUrl;
			int fslash = fileLoadUrl != null?fullUrl.lastIndexOf(File.separator):0;
			fullUrl = fullUrl != null?fullUrl.substring(fslash+1):null;
			fullUrl = fullUrl != null?fullUrl.substring(0, fullUrl.lastIndexOf(".")):null;

			String fullThumbUrl = thumbnailFilePath;
			fslash = thumbnailFilePath != null?fullThumbUrl.lastIndexOf(File.separator):0;
			fullThumbUrl = fullThumbUrl != null?fullThumbUrl.substring(fslash+1):null;
			fullThumbUrl = fullThumbUrl != null?fullThumbUrl.substring(0, fullThumbUrl.lastIndexOf(".")):null;
			
			switch (messageType) {
			case MessageCenter.MSGTYPE_AUDIO:
				md.audioUrl = fullUrl;
				break;
			case MessageCenter.MSGTYPE_IMAGE:
				md.imgUrl = fullUrl;
				md.thumbnailUrl = fullThumbUrl;
				break;
			case MessageCenter.MSGTYPE_VIDEO:
				md.videoUrl = fullUrl;
				md.thumbnailUrl = fullThumbUrl;
				break;
			default:
				break;
			}
		}else{
			// Other types, such as dynamic expressions, keep the thumbnail and resource values
			// exactly as passed in.
			md.thumbnailUrl = thumbnailFilePath;
			md.imgUrl = fileLoadUrl;
		}
		
		UMessage.UMedia[] mds = new UMessage.UMedia[1];
		mds[0] = md;
		newMsg.setMedias(mds);
		
		// The sender id is always the logged-in user id; avatar, levels and nickname are added
		// only when the profile is loaded.
		UMessage.UMember mem = new UMessage.UMember();
		UserInfo myInfo = SocialManager.getInstance().getSelfInfo();
		mem.userId = ""+MoplusApp.getMyUserId();
		if(myInfo != null){
			mem.avatarId = myInfo.getAvatorUrl();
			mem.fansLevel = myInfo.getFanlevel();
			mem.fortuneLevel = myInfo.getFlevel();
			mem.gender = myInfo.getGender();
			mem.glamourLevel = myInfo.getGlevel();
			mem.isVIP = myInfo.getIsvip()==1;
			mem.nickname = myInfo.getNickname();
			mem.showLevel = myInfo.getShowlevel();
		}
		
		newMsg.setSender(mem);
		
		// The receiver comes from the arguments: both values are null for every sender except
		// sendActionMessage. Because a receiver member is always set here, sendMessage's
		// null-receiver check never rejects messages built by this method.
		UMessage.UMember mem1 = new UMessage.UMember();
		mem1.nickname = recvNickname;
		mem1.userId = recvId;
		newMsg.setReceiver(mem1);
		setMessageReceiver(newMsg);
		
		return sendMessage(newMsg);
	}
	
	/**
	 * Hook for subclasses to fill in the real receiver before sending. The base leaves the message
	 * unchanged.
	 */
	protected void setMessageReceiver(UMessage msg){}
	
	/**
	 * Returns ERROR for a null message, or for a non-hall message without a receiver. A repeated
	 * message is marked SUCC and cached without being sent. Any other message is marked ASYN and
	 * posted to the worker for sending. Either way it is cached and both hooks fire before the
	 * send happens, so the UI shows it right away.
	 */
	protected SendMessageResult_t sendMessage(UMessage msg){
		if(msg == null){
			return SendMessageResult_t.ERROR;
		}else if(!MessageCenter.CHANNEL_HALL.equals(msg.getChannelId()) && msg.getReceiver() == null){
			return SendMessageResult_t.ERROR;
		}
		
		// An image whose resource already has an http URL has been uploaded before. The flag set
		// here stops MSG_MAIN_SEND_OVER from caching it again as chat-room history.
		if(MessageCenter.MSGTYPE_IMAGE == msg.getMsgType()){
			if(msg.getResUrl() != null && msg.getResUrl().startsWith("http")){
				msg.setFromHistoryImage(ChatRoomService.getInstance().resolveFromHistoryImage(msg));
			}
		}
		
		boolean isRepeated = isRepeatedMsg(msg);
		String mediaName = MessageCenter.getStorageID(msg.getChannelId(), msg.getOwnerId());
		if(!isRepeated){
			msg.setStatus(MessageCenter.MSGSTATE_ASYN);
			Bundle bundle = new Bundle();
			bundle.putString("name", mediaName);
			bundle.putSerializable("msg", msg);
			sendMessageToAsyncThread(MSG_ASYNC_SENDMSG, 0, 0, bundle);
		}else{
			msg.setStatus(MessageCenter.MSGSTATE_SUCC);
		}
		boolean isCurOwner = false;
		if(MessageCenter.CHANNEL_HALL.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
			isCurOwner = true;
		}else if(curOwnerId != null && curOwnerId.equals(msg.getOwnerId())){
			isCurOwner = true;
		}
		caches.addSingleMessage(mediaName, msg.getListType(), msg, false, isCurOwner, !MessageCenter.CHANNEL_CHAT.equals(channelId) && !MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
		localMessageListChanged(msg.getOwnerId(), msg.getListType(), msg);
		lastMessageChanged(msg.getOwnerId(), msg.getListType(), msg);
		
		return isRepeated?SendMessageResult_t.REPEATED:SendMessageResult_t.SENDING;
	}
	
	/**
	 * The base never detects repeats, so sendMessage and resendMessage return REPEATED only when a
	 * subclass overrides this.
	 */
	protected boolean isRepeatedMsg(UMessage msg){
		return false;
	}
	
	public SendMessageResult_t sendTextMessage(int listType, String content, UMessage.ULinkType[] links){
		return makeAndSendMessage(listType, 1, content, null, null, null, null, null, links);
	}
	
	public SendMessageResult_t sendTextMessageWithColor(int listType, String content, UMessage.ULinkType[] links, String fontColor){
		return makeAndSendMessage(listType, 1, content, fontColor, null, null, null, null, links);
	}
	
	public SendMessageResult_t sendImageMessage(int listType, String thumbnailFilePath, String originFilePath){
		return makeAndSendMessage(listType, 2, null, null, thumbnailFilePath, originFilePath, null, null, null);
	}
	
	public SendMessageResult_t sendAudioMessage(int listType, String audioFilePath){
		// The duration in seconds comes from AppUtils for the recorded file and is sent as the
		// message text.
		String duration = ""+AppUtils.getVoiceDurationSeconds(audioFilePath, VoiceRecorder.getInstance().getVolume());
		return makeAndSendMessage(listType, 3, duration, null, null, audioFilePath, null, null, null);
	}
	
	public EditStateType_t getCurEditState(){
		return curEditState;
	}
	
	public void sendEditStatus(EditState_t state){
		// arg1 carries the user id and arg2 is 0 for DOING and 1 otherwise. The worker drops the
		// request when the id is 0.
		sendMessageToAsyncThread(MSG_ASYNC_SENDEDITSTATE, MoplusApp.getMyUserId(), state == EditState_t.DOING?0:1, null);
	}
	
	public SendMessageResult_t sendVideoMessage(int listType, String thumbnailFilePath, String videoFilePath){
		// The video duration comes from the recorder's reported duration and is sent as the text,
		// just as for audio.
		String duration = ""+AppUtils.getVoiceDurationSeconds(videoFilePath, VideoRecordManager.getInstance().getDuration());
		return makeAndSendMessage(listType, 4, duration, null, thumbnailFilePath, videoFilePath, null, null, null);
	}
	
	/**
	 * exp must be non-null. Its thumbnail and resource URLs are stored as given, not reduced to
	 * file names.
	 */
	public SendMessageResult_t sendDynamicExpressionMessage(int listType, EmotionResource exp){
		return makeAndSendMessage(listType, 6, null, null, exp.thumbnails_url, exp.resource_url, null, null, null);
	}
	
	/**
	 * The value comes from the clock: a dice gives 1..6, any other type 7..9. Example: curTime
	 * 1003 gives 1003 % 6 + 1 = 2 for dice and 1003 % 3 + 7 = 8 otherwise.
	 */
	public SendMessageResult_t sendGameMessage(int listType, int type){
		long curTime = AppUtils.getNowMillis();
		int content = 0;
		if(GAME_TYPE_DICE == type){
			content = (int)(curTime % 6) + 1;
		}else{
			content = (int)(curTime % 3) + 7;
		}
		return makeAndSendMessage(listType, 10, ""+content, null, null, null, null, null, null);
	}
	
	/**
	 * The target user becomes the receiver, and asyncSendMessageRequestOnly adds that user id as
	 * the "trigger" extra param.
	 */
	public SendMessageResult_t sendActionMessage(int listType, String userId, String userNickname, String content){
		return makeAndSendMessage(listType, 9, content, null, null, null, userId, userNickname, null);
	}
	
	/**
	 * Re-sends an existing message under the current owner, with a fresh sender and time. Its
	 * uucid is kept, so the worker's "resend" path updates the existing database row by uucid
	 * instead of inserting a new one.
	 */
	public SendMessageResult_t resendMessage(UMessage msg){
		if(isRepeatedMsg(msg)){
			return SendMessageResult_t.REPEATED;
		}
		
		msg.setOwnerId(curOwnerId);
		UMessage.UMember mem = new UMessage.UMember();
		UserInfo myInfo = SocialManager.getInstance().getSelfInfo();
		mem.userId = ""+MoplusApp.getMyUserId();
		if(myInfo != null){
			mem.avatarId = myInfo.getAvatorUrl();
			mem.fansLevel = myInfo.getFanlevel();
			mem.fortuneLevel = myInfo.getFlevel();
			mem.gender = myInfo.getGender();
			mem.glamourLevel = myInfo.getGlevel();
			mem.isVIP = myInfo.getIsvip()==1;
			mem.nickname = myInfo.getNickname();
			mem.showLevel = myInfo.getShowlevel();
		}
		msg.setSender(mem);
		setMessageReceiver(msg);
		
		String mediaName = MessageCenter.getStorageID(msg.getChannelId(), msg.getOwnerId());
		msg.setStatus(MessageCenter.MSGSTATE_ASYN);
		msg.setMsgTime(""+System.currentTimeMillis());
		Bundle bundle = new Bundle();
		bundle.putString("name", mediaName);
		bundle.putBoolean("resend", true);
		bundle.putSerializable("msg", msg);
		sendMessageToAsyncThread(MSG_ASYNC_SENDMSG, 0, 0, bundle);
		// Searches the cached list from the tail using UMessage.equals. The match is moved to the
		// end, so the re-sent message shows as newest.
		List<UMessage> list = getLocalHistoryMessages(msg.getListType());
		if(list != null){
			int i, size = list.size();
			for(i = size - 1; i >= 0; i--){
				if(msg.equals(list.get(i))){
					list.remove(i);
					list.add(msg);
					break;
				}
			}
		}
		localMessageListChanged(msg.getOwnerId(), msg.getListType(), msg);
		return SendMessageResult_t.SENDING;
	}
	
	/**
	 * Only messages the server accepted (SUCC) get a recall request. Any message, pending or
	 * failed, is still deleted locally.
	 */
	public void recall(UMessage msg){
		if(msg != null){
			if(msg.getStatus() == MessageCenter.MSGSTATE_SUCC){
				Bundle bundle = new Bundle();
				bundle.putSerializable("msg", msg);
				bundle.putString("name", MessageCenter.getStorageID(msg.getChannelId(), msg.getOwnerId()));
				sendMessageToAsyncThread(MSG_ASYNC_RECALL_MSG, 0, 0, bundle);
			}
			
			delete(msg);
		}
	}
	
	/**
	 * Requests an older page from the server unless a sync is running, a page is already in
	 * flight, or no more history is expected. The anchor is the msgId of the first SUCC message in
	 * list order. An empty list sends no anchor, and the worker then uses 0. arg2 carries the list
	 * type.
	 */
	public void getPrevMessages(int listType){
		if(isSyncing){
			return;
		}else if(isPrevMessagesGetting(listType)){
			return;
		}else if(!isMorePrevMessages(listType)){
			return;
		}
		
		Bundle bundle = new Bundle();
		List<UMessage> list = getLocalHistoryMessages(listType);
		if(list != null && list.size() > 0){
			int i = 0, size = list.size();
			for(; i < size; i++){
				if(list.get(i).getStatus() == MessageCenter.MSGSTATE_SUCC){
					break;
				}
			}
			
			// No message has SUCC status, so there is no server id to page from: nothing is
			// requested and the "getting" flag is left unchanged.
			if(i == size){
				return;
			}
			
			bundle.putString("start", list.get(i).getMsgId());
		}
		
		sendMessageToAsyncThread(MSG_ASYNC_GETPREVMSGS, 0, listType, bundle);
		setPrevMessagesGettingState(listType, true);
	}
	
	/**
	 * Clears the main-thread paging and edit state, then asks the worker to reset its owner copy
	 * and drop buffered incoming messages and sync ranges.
	 */
	protected void clearFlags(){
		isSyncing = false;
		prevMessageStates = null;
		curEditState = null;
		sendMessageToAsyncThread(MSG_ASYNC_RESET, 0, 0, null);
	}
	
	/**
	 * Only one sync runs at a time. isSyncing stays true until the main thread receives
	 * MSG_MAIN_SYNC_OVER.
	 */
	public void syncMessages(){
		if(!isSyncing){
			isSyncing = true;
			Bundle bundle = new Bundle();
			bundle.putString("channel", channelId);
			bundle.putString("owner", curOwnerId);
			sendMessageToAsyncThread(MSG_ASYNC_SYNCMSG, 0, 0, bundle);
		}
	}
	
	/**
	 * Needs a uucid. The status becomes FAIL immediately on the calling thread. The worker cancels
	 * any upload registered under the first media's video cache path and, for persistent channels,
	 * stores the failed status.
	 */
	public void cancel(UMessage msg){
		if(msg != null && msg.getUucid() != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", msg);
			bundle.putBoolean("need_per", isNeedPersistence());
			sendMessageToAsyncThread(MSG_ASYNC_CANCELSENDING, 0, 0, bundle);
			msg.setStatus(MessageCenter.MSGSTATE_FAIL);
			localMessageListChanged(msg.getOwnerId(), msg.getListType(), msg);
		}
	}
	
	/**
	 * With a uucid, removes the first match, cancels it if it is still sending, notifies, and
	 * stops. With only a sender id, removes every message from that sender without notifying, and
	 * the caller notifies. The i-- keeps the index on the next element after a removal. Example:
	 * [A(s1), B(s1), C(s2)] with sender s1 leaves [C].
	 */
	private void deleteFromCache(String owner, int listType, String uucid, String sendId){
		if(uucid == null && sendId == null){
			return;
		}
		
		String mediaName = MessageCenter.getStorageID(channelId, owner);
		List<UMessage> list = caches.getMessages(mediaName, listType);
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				if(uucid != null){
					if(list.get(i).getUucid().equals(uucid)){
						UMessage temp = list.remove(i);
						if(temp.getStatus() == MessageCenter.MSGSTATE_ASYN){
							// cancel also fires localMessageListChanged, so a removed pending
							// message is reported twice.
							cancel(temp);
						}
						localMessageListChanged(temp.getOwnerId(), temp.getListType(), temp);
						return;
					}
				}else if(list.get(i).getSender() != null && sendId.equals(list.get(i).getSender().userId)){
					list.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Deletes the database row by uucid through the worker for persistent channels, then removes
	 * the message from the cache. Afterwards the list tail is compared with the deleted message:
	 * lastMessageChanged fires with the new tail, or null when the list is empty, unless the tail
	 * still equals the deleted message.
	 */
	public void delete(UMessage msg){
		if(msg != null){
			if(isNeedPersistence()){
				Bundle bundle = new Bundle();
				bundle.putSerializable("msg", msg);
				bundle.putString("name", MessageCenter.getStorageID(channelId, msg.getOwnerId()));
				sendMessageToAsyncThread(MSG_ASYNC_DELETEMSG, MoplusApp.getMyUserId(), 0, bundle);
			}
			
			deleteFromCache(msg.getOwnerId(), msg.getListType(), msg.getUucid(), null);
			//如果是最后的消息删除则触发lastMessageChanged
			UMessage last = null;
			List<UMessage> list = getLocalHistoryMessages(msg.getListType());
			if(list != null){
				if(list.size() > 0){
					last = list.get(list.size() - 1);
				}
			}
			if(last == null || !last.equals(msg)){
				lastMessageChanged(msg.getOwnerId(), msg.getListType(), last);
			}
		}
	}
	
	/**
	 * Sets the flag on the given object immediately. Persistent channels also update the stored
	 * row, matched by uucid, on the worker. A null message is ignored.
	 */
	public void setMessageReaded(UMessage msg){
		if(msg != null){
			msg.setReaded(true);
			
			if(isNeedPersistence()){
				Bundle bundle = new Bundle();
				bundle.putSerializable("msg", msg);
				bundle.putString("name", MessageCenter.getStorageID(msg.getChannelId(), msg.getOwnerId()));
				sendMessageToAsyncThread(MSG_ASYNC_UPDATEMSG, 0, 0, bundle);
			}
		}
	}
	
	public void clearCacheOnly(int listType){
		clearCacheOnlyWithOwner(curOwnerId, listType);
	}
	
	/**
	 * Also drops the paging state for this list type. That state is keyed by type only, so it is
	 * cleared whichever owner is given.
	 */
	public void clearCacheOnlyWithOwner(String owner, int listType){
		String mediaName = MessageCenter.getStorageID(channelId, owner);
		if(caches != null){
			caches.remove(mediaName, listType);
		}
		
		if(prevMessageStates != null){
			prevMessageStates.remove(listType);
		}
	}
	
	/**
	 * When the cache was actually trimmed back to its limit, the paging state is reset to "more
	 * exists, not fetching", so the dropped older messages can be fetched again.
	 */
	public void resetCacheNumber(int listType){
		String mediaName = MessageCenter.getStorageID(channelId, curOwnerId);
		if(caches != null){
			boolean isReseted = caches.resetToLimitNumber(mediaName, listType);
			if(isReseted && prevMessageStates != null && prevMessageStates.get(listType) != null){
				PrevMessageListState_t p = prevMessageStates.get(listType);
				p.isMorePreMessageList = true;
				p.isPreMessageListGetting = false;
			}
		}
	}
	
	/**
	 * Deletes the stored list through the worker for persistent channels, empties the cache entry
	 * and its paging state, and fires both hooks with null.
	 */
	public void clear(int listType){
		if(isNeedPersistence()){
			Bundle bundle = new Bundle();
			bundle.putString("media", MessageCenter.getStorageID(channelId, curOwnerId));
			sendMessageToAsyncThread(MSG_ASYNC_CLEAR, 0, listType, bundle);
		}
		clearCacheOnly(listType);
		localMessageListChanged(curOwnerId, listType, null);
		lastMessageChanged(curOwnerId, listType, null);
	}
	
	/**
	 * Deletes each batched row by its own channel, owner and uucid, then empties the batch so it
	 * can be refilled.
	 */
	private void asyncDoDelayDelete(){
		if(needDelayDelMsgs != null && needDelayDelMsgs.size() > 0){
			for(UMessage m : needDelayDelMsgs){
				MessageDBStorage.getSingleton().deleteSingleMessage(MessageCenter.getStorageID(m.getChannelId(), m.getOwnerId()), m.getUucid());
			}
			needDelayDelMsgs.clear();
		}
	}
	
	/**
	 * Runs on the worker. A message that fails asyncIsMessageCorrect goes straight to the main
	 * thread as FAIL. Text-like types are sent directly. Audio, image and video are uploaded
	 * first, and the message itself is sent from asyncResUploadOver once the upload returns.
	 * Persistent channels then insert the row, or update it by uucid on a resend.
	 */
	private void asyncSendMessage(String mediaName, UMessage msg, boolean isResend){
		if(!asyncIsMessageCorrect(msg)){
			msg.setStatus(MessageCenter.MSGSTATE_FAIL);
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", msg);
			bundle.putString("old_id", msg.getUucid());
			sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, 0, bundle);
		}else{
			if(MessageCenter.MSGTYPE_AUDIO != msg.getMsgType() && MessageCenter.MSGTYPE_VIDEO != msg.getMsgType() && MessageCenter.MSGTYPE_IMAGE != msg.getMsgType()){
				asyncSendMessageRequestOnly(msg);
			}else{
				UploadMessages.UploadRequest req = new UploadMessages.UploadRequest();
				int type = asyncGetMessageResType(msg);
				req.setResource_Type(type);
						
				int cacheType = CacheDirManager.TYPE_IMG;
				String fileLoadUrl = null;
				switch (msg.getMsgType()) {
				case MessageCenter.MSGTYPE_AUDIO:
					cacheType = CacheDirManager.TYPE_AUDIO;
					fileLoadUrl = msg.getMedias()[0].audioUrl;
					break;
				case MessageCenter.MSGTYPE_VIDEO:
					cacheType = CacheDirManager.TYPE_VIDEO;
					fileLoadUrl = msg.getMedias()[0].videoUrl;
					break;
				case MessageCenter.MSGTYPE_IMAGE:
					cacheType = CacheDirManager.TYPE_IMG;
					fileLoadUrl = msg.getMedias()[0].imgUrl;
					break;
				default:
					break;
				}
				
				// A stored name that is an http URL is URL-encoded before it is turned into a
				// cache file path.
				if(AppUtils.isHttpUrl(fileLoadUrl)){
					fileLoadUrl = URLEncoder.encode(fileLoadUrl);
				}
				
				// The receiver's user id is read here, so an uploaded message must have a
				// receiver.
				req.setResPath(CacheDirManager.getFilePathRaw(cacheType, fileLoadUrl));
				req.setNewMsg(msg);
				req.setReceiver_id(msg.getReceiver().userId);
				req.setTarget(resUploadTargetId);
				ProtocolManager.getInstance().dispatch(req);
				
				// A video starts a second upload for its thumbnail, carrying the same message
				// object. Each completion goes through asyncResUploadOver, and the message is sent
				// only once both URLs are final.
				if(msg.getMsgType() == MessageCenter.MSGTYPE_VIDEO){
					req = new UploadMessages.UploadRequest();
					req.setResource_Type(asyncGetMessageVideoThumbResType());
					req.setResPath(CacheDirManager.getFilePathRaw(CacheDirManager.TYPE_IMG, msg.getMedias()[0].thumbnailUrl));
					req.setNewMsg(msg);
					req.setReceiver_id(msg.getReceiver().userId);
					req.setTarget(resUploadTargetId);
					ProtocolManager.getInstance().dispatch(req);
				}
			}
			
			if(isNeedPersistence()){
				if(!isResend){
					MessageDBStorage.getSingleton().addMessages(mediaName, new UMessage[]{msg});
				}else{
					MessageDBStorage.getSingleton().update(mediaName, msg.getUucid(), msg);
				}
			}
		}
	}
	
	/**
	 * Resource-type hooks for upload requests. Both default to 0.
	 */
	protected int asyncGetMessageResType(UMessage msg){
		return 0;
	}
	
	protected int asyncGetMessageVideoThumbResType(){
		return 0;
	}
	
	/**
	 * ps.header must be set, because its tag is copied to the socket request. The whole struct
	 * becomes JSON, and `what` is stored as the request type, which the socket reply handler later
	 * uses to route the answer.
	 */
	protected void asyncSendRequest(ProtocolStruct ps, int what){
		SocketMessages.WsMainMessageReq req = new SocketMessages.WsMainMessageReq();
		ps.seq = SocketMessages.WsMainMessageReq.SEQ;
		String json = new Gson().toJson(ps);
		req.setMessage(json);
		req.setType(what);
		req.tag = ps.header.tag;
		req.setChannelId(channelId);
		ProtocolManager.getInstance().dispatch(req);
	}
	
	/**
	 * Chat rooms name the room through the crid extra param. The other channels send an empty
	 * meta.
	 */
	protected void sendActiveOrDeactiveRequest(int reqType, int responseType, String crid){
		ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
		
		if(MessageCenter.CHANNEL_CR.equals(channelId)){
			meta.addExtraParam("crid", crid);
		}
		
		asyncSendControllRequest(reqType, responseType, meta);
	}
	
	/**
	 * Control requests use header tag 2, with the control code as header type. A null meta is
	 * replaced with an empty one so that the JSON always carries one.
	 */
	protected void asyncSendControllRequest(int type, int responseType, ProtocolStruct.Meta meta){
		ProtocolStruct ps = new ProtocolStruct();
		ps.channel = Byte.parseByte(channelId);
		ps.header = new ProtocolStruct.Header();
		ps.header.tag = 2;
		
		ps.header.type = (short)type;
		ps.meta = meta;
		
		if(ps.meta == null){
			ps.meta = new ProtocolStruct.Meta();
		}
		
		asyncSendRequest(ps, responseType);
	}
	
	/**
	 * Header type is 0 for list type 3 and 101 for any other. The receiver field depends on the
	 * channel: uid for chat, crid for chat room, gid for group chat; hall sets none. The sender
	 * and a numeric msgId are required, because both are read without checks.
	 */
	private void asyncSendMessageRequestOnly(UMessage msg){
		ProtocolStruct ps = new ProtocolStruct();
		ps.channel = Byte.parseByte(channelId);
		ps.header = new ProtocolStruct.Header();
		ps.header.tag = 0;
		ps.header.type = (short)(msg.getListType()==3?0:101);
	
		ps.body = new ProtocolStruct.Body();
		ps.body.size = 1;
		ps.body.contents = new ProtocolStruct.Content[1];
		ps.body.contents[0] = new ProtocolStruct.Content();
		ps.body.contents[0].sender = new ProtocolStruct.People();
		ps.body.contents[0].sender.uid = msg.getSender().userId;
		ps.body.contents[0].receiver = new ProtocolStruct.People();
		if(MessageCenter.CHANNEL_CHAT.equals(msg.getChannelId())){
			ps.body.contents[0].receiver.uid = msg.getOwnerId();
		}else if(MessageCenter.CHANNEL_CR.equals(msg.getChannelId())){
			ps.body.contents[0].receiver.crid = msg.getOwnerId();
		}else if(MessageCenter.CHANNEL_GROUPCHAT.equals(msg.getChannelId())){
			ps.body.contents[0].receiver.gid = msg.getOwnerId();
		}
		
		if(MessageCenter.MSGTYPE_ACTION == msg.getMsgType() && msg.getReceiver() != null){
			ProtocolStruct.Content.Trigger trigger = new ProtocolStruct.Content.Trigger();
			trigger.uid = msg.getReceiver().userId;
			ps.body.contents[0].addExtraParam("trigger", new Gson().toJson(trigger));
		}
		
		ps.body.contents[0].msgid = Long.parseLong(msg.getMsgId());
		ps.body.contents[0].uucid = msg.getUucid();
		ps.body.contents[0].type = (byte)msg.getMsgType();

		ps.body.contents[0].medias = new ProtocolStruct.Media[msg.getMedias().length];
		int i = 0;
		for(UMessage.UMedia med : msg.getMedias()){
			ps.body.contents[0].medias[i++] = ProtocolStruct.Media.createFromUMedia(med);
		}
		
		if(msg.getAttach() != null){
			ps.body.contents[0].attach = msg.getAttach();
		}
		
		asyncSendRequest(ps, MessageCenter.PROTOCOL_TYPE_MESSAGE);
	}
	
	/**
	 * Called when the active request finishes, after any retries, whether or not it succeeded.
	 */
	protected void asyncActiveOver(){}
	
	/**
	 * Walks the sync ranges. The entry whose pullId matches the reply leaves the "pulling" state,
	 * and it is done when the reply's end equals its end. Each idle entry with start < end gets a
	 * pull of at most 5 ids, with its start advanced before the reply arrives. Example: 100..112
	 * pulls 100-105, then 105-110, then 110-112. Returns false, and clears the ranges, only when
	 * nothing was issued and nothing is still pulling.
	 */
	private boolean asyncPullOfflineMessages(ProtocolStruct.Meta.Sync curSync, String nextid, String ismore){
		//是否继续拉取
		if(curSyncDatas == null || curSyncDatas.size() == 0){
			return false;
		}
		int pullNumber = 0;
		boolean isPullExsit = false;
		for(ProtocolStruct.Meta.Sync sync : curSyncDatas){
			ProtocolStruct.Meta.Sync np = ProtocolStruct.Meta.Sync.createFromOther(sync);
			long start = -1;
			if(curSync != null && np.pullId == curSync.pullId){
				sync.isPulling = false;
				if(np.endid == curSync.endid){
					sync.startid = np.endid;
					np.startid = np.endid;
					continue;
				}
			}
			if(sync.isPulling){
				isPullExsit = true;
				continue;
			}else{
				// start is reset on every iteration, so it always takes the entry's current start.
				if(start < 0){
					start = np.startid;
				}
			}
			long end = np.endid;
			if(start >= end){
				//不需要拉取
				continue;
			}
			if(start + 5 <= end){
				end = start + 5;
			}
			np.startid = start;
			np.endid = end;
			// A pullId is assigned from the clock on an entry's first pull and reused for its
			// later chunks, so replies can be matched to the entry.
			if(sync.pullId == 0){
				sync.pullId = System.currentTimeMillis();
			}
			np.pullId = sync.pullId;
			//发送
			ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
			if(MessageCenter.CHANNEL_CR.equals(channelId)){
				np.crid = asyncCurOwnerId;
			}
			meta.addExtraParam("pull", new Gson().toJson(np));
			asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_PULL, MessageCenter.PROTOCOL_TYPE_PULL, meta);
			// Marking the range in flight and advancing its start before the reply arrives stops
			// the next pass from requesting the same chunk again.
			sync.startid = end;
			sync.isPulling = true;
			pullNumber++;
			if(pullNumber == MAX_PULL_NUMBER){
				break;
			}
		}
		
		if(pullNumber == 0 && !isPullExsit){
			//所有消息都拉取完毕，跳出sync状态
			curSyncDatas = null;
			return false;
		}
		return true;
	}
	
	/**
	 * Parses the ranges from the "syncs" extra param. Entries with tag 0 and type 101 are moved to
	 * the front, so they fill the 5-request limit first. Parse errors are ignored. If pulls
	 * started, completion waits for the pull replies. Otherwise sync ends at once and, except for
	 * hall, the channel is activated.
	 */
	protected void asyncSyncOver(ProtocolStruct ps){
		if(ps != null && ps.meta != null && ps.meta.extra_params != null && ps.meta.extra_params.get("syncs") != null && ps.meta.extra_params.get("syncs").length() > 0){
			try{
				Gson gson = new Gson();
				ProtocolStruct.Meta.Sync[] syncs = gson.fromJson(ps.meta.extra_params.get("syncs"), ProtocolStruct.Meta.Sync[].class);
				if(syncs != null && syncs.length > 0){
					curSyncDatas = new ArrayList<ProtocolStruct.Meta.Sync>();
					for(ProtocolStruct.Meta.Sync sync : syncs){
						if(sync.tag == 0 && sync.type == 101){
							curSyncDatas.add(0, sync);
						}else{
							curSyncDatas.add(sync);
						}
					}
				}
			}catch(Exception e){}
			if(asyncPullOfflineMessages(null, null, null)){
				return;
			}
		}
		sendMessageToMainThread(MSG_MAIN_SYNC_OVER, 0, 0, null);
		if(!MessageCenter.CHANNEL_HALL.equals(channelId)){
			sendActiveOrDeactiveRequest(MessageCenter.MSGTYPE_CONTROLL_ACTIVE, MessageCenter.PROTOCOL_TYPE_ACTIVE, asyncCurOwnerId);
		}
	}
	
	/**
	 * Runs on the worker thread. Handlers that read the bundle without a null check (DEACTIVE,
	 * STORE_MSG_ONLY, SYNCMSG, RECALL_MSG) rely on their posters always attaching one.
	 */
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle){
		switch(what){
		case MSG_ASYNC_SENDMSG:
			if(bundle != null){
				String mediaName = bundle.getString("name");
				UMessage newMsg = (UMessage)bundle.getSerializable("msg");
				asyncSendMessage(mediaName, newMsg, bundle.getBoolean("resend"));
			}
			break;
		// Keeps the worker's owner copy in step with setCurSessionOwnerId, in queue order.
		case MSG_ASYNC_UPDATE_OWNER:
			if(bundle != null){
				asyncCurOwnerId = bundle.getString("owner");
			}
			break;
		case MSG_ASYNC_ACTIVE:
			sendActiveOrDeactiveRequest(MessageCenter.MSGTYPE_CONTROLL_ACTIVE, MessageCenter.PROTOCOL_TYPE_ACTIVE, asyncCurOwnerId);
			break;
		// Uses the owner captured when deactive was called, not the current one.
		case MSG_ASYNC_DEACTIVE:{
			String owner = bundle.getString("owner");
			sendActiveOrDeactiveRequest(MessageCenter.MSGTYPE_CONTROLL_DEACTIVE, MessageCenter.PROTOCOL_TYPE_DEACTIVE, owner);
			}
			break;
		// Both reset the worker's owner to "1" for hall and "" otherwise, and drop buffered
		// updates and sync ranges. RELEASE also resets the sync retry counter.
		case MSG_ASYNC_RELEASE:
			if(MessageCenter.CHANNEL_HALL.equals(channelId)){
				asyncCurOwnerId = "1";
			}else{
				asyncCurOwnerId = "";
			}
			asyncSyncRetry = 0;
			needDelayMap = null;
			curSyncDatas = null;
			break;
		case MSG_ASYNC_RESET:
			if(MessageCenter.CHANNEL_HALL.equals(channelId)){
				asyncCurOwnerId = "1";
			}else{
				asyncCurOwnerId = "";
			}
			needDelayMap = null;
			curSyncDatas = null;
			break;
		// The upload to cancel is identified by the cache path of the first media's video name,
		// whatever the message type.
		case MSG_ASYNC_CANCELSENDING:
			if(bundle != null){
				UMessage newMsg = (UMessage)bundle.getSerializable("msg");
				if(newMsg != null){
					ProtocolManager.getInstance().cancelUpload(CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, newMsg.getMedias()[0].videoUrl));
					boolean isNeedPer = bundle.getBoolean("need_per");
					if(isNeedPer){
						MessageDBStorage.getSingleton().update(MessageCenter.getStorageID(newMsg.getChannelId(), newMsg.getOwnerId()), newMsg.getUucid(), newMsg);
					}
				}
			}
			break;
		case MSG_ASYNC_DELETEMSG:
			if(bundle != null){
				UMessage msg = (UMessage)bundle.getSerializable("msg");
				if(msg != null){
					MessageDBStorage.getSingleton().deleteSingleMessage(bundle.getString("name"), msg.getUucid());
				}
			}
			break;
		// Batches deletes. The 30th one flushes at once; otherwise a 5 s flush timer is started if
		// none is pending. Example: 12 deletes within 5 s are removed in one flush.
		case MSG_ASYNC_DELETEMSG_DELAY:
			if(bundle != null){
				UMessage msg = (UMessage)bundle.getSerializable("msg");
				if(msg != null){
					if(needDelayDelMsgs == null){
						needDelayDelMsgs = new ArrayList<UMessage>(30);
					}
					needDelayDelMsgs.add(msg);
					if(needDelayDelMsgs.size() == 30){
						asyncDoDelayDelete();
					}else if(!isAsyncMessageExsit(MSG_ASYNC_DELAYDEL)){
						sendMessageToAsyncThreadDelayed(MSG_ASYNC_DELAYDEL, 0, 0, null, 5000);
					}
				}
			}
			break;
		case MSG_ASYNC_DELAYDEL:
			asyncDoDelayDelete();
			break;
		// Reads a page with offset arg1 and size arg2. When more rows come back than the cap
		// allows, the leading surplus is deleted from the database and cut from the list through
		// its subList view. Example: cap 50 and 60 rows removes the first 10. "more" is true only
		// when a full page remains after trimming.
		case MSG_ASYNC_LOAD:
			if(bundle != null){
				int startIndex = arg1, numberPer = arg2;
				int listType = bundle.getInt("listtype");
				String mediaName = bundle.getString("name");
				String owner = bundle.getString("owner");
				int maxCacheNumber = bundle.getInt("maxCacheNumber");
				ArrayList<UMessage> list = new ArrayList<UMessage>();
				
				MessageDBStorage.getSingleton().getHistorys(mediaName, listType, startIndex, numberPer, list, "desc");
				if(maxCacheNumber > 0 && list.size() > maxCacheNumber){
					List<UMessage> lm = list.subList(0, list.size() - maxCacheNumber);
					MessageDBStorage.getSingleton().deleteMessages(mediaName, lm);
					lm.clear();
				}
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("msgs", list);
				mbundle.putInt("listtype", listType);
				mbundle.putString("owner", owner);
				mbundle.putBoolean("more", list.size() == numberPer);
				sendMessageToMainThread(MSG_MAIN_LOADOVER, 0, 0, mbundle);
			}
			break;
		// arg2 is the list type whose stored messages are removed.
		case MSG_ASYNC_CLEAR:
			if(bundle != null){
				String mediaName = bundle.getString("media");
				MessageDBStorage.getSingleton().deleteMessagesInList(mediaName, arg2);
			}
			break;
		case MSG_ASYNC_UPDATEMSG:
			if(bundle != null){
				UMessage msg = (UMessage)bundle.getSerializable("msg");
				if(msg != null){
					String mediaName = bundle.getString("name");
					MessageDBStorage.getSingleton().update(mediaName, msg.getUucid(), msg);
				}
			}
			break;
		// Inserts the row without sending anything, for locally created messages such as gift
		// notices.
		case MSG_ASYNC_STORE_MSG_ONLY:
		{
			String mediaName = bundle.getString("name");
			UMessage msg = (UMessage)bundle.getSerializable("msg");
			MessageDBStorage.getSingleton().addMessages(mediaName, new UMessage[]{msg});
		}
			break;
		// Pulls backwards ("-1") from the anchor msgId, 5 ids at a time: start 1000 asks for 1000
		// down to 995. arg2 is the list type; list type 1 maps to type 101, and any other list
		// type to 0.
		case MSG_ASYNC_GETPREVMSGS:
		{
			String start = "0";
			if(bundle != null){
				start = bundle.getString("start");
			}
			ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
			ProtocolStruct.Meta.Sync sync = new ProtocolStruct.Meta.Sync();
			sync.direct = "-1";
			sync.tag = 0;
			sync.startid = (start == null || start.length() <= 0)?0:Long.parseLong(start);
			sync.type = (short)(arg2 == 1?101:0);
			sync.endid = sync.startid - 5;
			if(MessageCenter.CHANNEL_CR.equals(channelId)){
				sync.crid = asyncCurOwnerId;
			}
			meta.addExtraParam("pull", new Gson().toJson(sync));
			asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_PULL, MessageCenter.PROTOCOL_TYPE_PULL, meta);
		}
			break;
		// The room id is the owner captured when syncMessages was called.
		case MSG_ASYNC_SYNCMSG:
		{
			ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
			String channel = bundle.getString("channel");
			if(MessageCenter.CHANNEL_CR.equals(channel)){
				meta.addExtraParam("crid", bundle.getString("owner"));
			}
			asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_SYNC, MessageCenter.PROTOCOL_TYPE_SYNC, meta);
			}
			break;
		// Flushes every owner's buffered messages in one go when the 1 s timer fires, then empties
		// the buffer.
		case MSG_ASYNC_DELAYUPDATE:
			if(needDelayMap != null && needDelayMap.size() > 0){
				Iterator<Map.Entry<String, List<UMessage>>> iter = needDelayMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, List<UMessage>> entry = iter.next();
					List<UMessage> val = entry.getValue();
					UMessage[] msgs = new UMessage[val.size()];
					val.toArray(msgs);
					asyncUpdateNow(entry.getKey(), msgs);
				}
				needDelayMap.clear();
			}
			break;
		case MSG_ASYNC_SENDEDITSTATE:
		{
			// arg1 is the user id and arg2 the state from sendEditStatus, 0 for DOING.
			int uid = arg1, state = arg2;
			
			if(uid == 0){
				//不能没有sender
				break;
			}
			
			ProtocolStruct ps = new ProtocolStruct();
			ps.channel = Byte.parseByte(channelId);
			ps.header = new ProtocolStruct.Header();
			ps.header.tag = 2;
			ps.header.type = MessageCenter.MSGTYPE_CONTROLL_EDITSTATE;
			ps.meta = new ProtocolStruct.Meta();
			
			if(MessageCenter.CHANNEL_CR.equals(channelId)){
				ps.meta.addExtraParam("crid", asyncCurOwnerId);
			}
			
			ps.meta.addExtraParam("state", state+"");
			
			ProtocolStruct.People sender = new ProtocolStruct.People();
			sender.uid = uid+"";
			ps.meta.addExtraParam("sender", new Gson().toJson(sender));
			asyncSendRequest(ps, MessageCenter.PROTOCOL_TYPE_EDITSTATE);
			}
			break;
		// Builds the recall descriptor from the message's uucid, numeric msgId, numeric sender id
		// and owner. Tag and type are set per channel and list type. Chat-room list types other
		// than master and viewer keep the default tag and type.
		case MSG_ASYNC_RECALL_MSG:
		{
			UMessage msg = (UMessage)bundle.getSerializable("msg");
			ProtocolStruct.Meta.Callback recall = new ProtocolStruct.Meta.Callback();
			recall.uucid = msg.getUucid();
			recall.msgid = Long.parseLong(msg.getMsgId());
			recall.sender_id = msg.getSender() != null?Long.parseLong(msg.getSender().userId):0;
			recall.receiver_id = msg.getOwnerId();
			if(MessageCenter.CHANNEL_CHAT.equals(msg.getChannelId()) || MessageCenter.CHANNEL_GROUPCHAT.equals(msg.getChannelId())){
				recall.tag = 0;
				recall.type = 0;
			}else if(MessageCenter.CHANNEL_HALL.equals(msg.getChannelId())){
				recall.tag = 0;
				if(msg.getListType() == MessageCenter.LISTTYPE_HALL_TOP){
					recall.type = 101;
				}else{
					recall.type = 0;
				}
			}else if(MessageCenter.CHANNEL_CR.equals(msg.getChannelId())){
				if(msg.getListType() == MessageCenter.LISTTYPE_CR_MASTER){
					recall.tag = 0;
					recall.type = 101;
				}else if(msg.getListType() == MessageCenter.LISTTYPE_CR_VIEWER){
					recall.tag = 0;
					recall.type = 0;
				}
			}
			
			ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
			meta.addExtraParam("recalls", new Gson().toJson(new ProtocolStruct.Meta.Callback[]{recall}));
			asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_RECALL, MessageCenter.PROTOCOL_TYPE_RECALL, meta);
			}
			break;
		// Replays a response posted from outside as MSG_ASYNC_PROMSG, so that it is handled on
		// this worker thread.
		case MSG_ASYNC_PROMSG:
			if(bundle != null){
				coreHandlerObserver_responceArrived(bundle.getInt("what"), bundle.getInt("ret"), bundle.getSerializable("req"), bundle.getSerializable("resp"));
			}
			break;
		}
	}
	
	/**
	 * These resource types mark the thumbnail upload of a video. An
	 * asyncGetMessageVideoThumbResType override must return one of them, or the thumbnail reply is
	 * handled as if it were the video.
	 */
	private boolean isVideoThumbType(int type){
		return type == 110 
				|| type == 107
				|| type == 108;
	}
	
	/**
	 * On failure, a thumbnail failure only drops the thumbnail, and any other failure marks the
	 * message FAIL with the result in arg2. On success, the cached local file is renamed to the
	 * name derived from the returned URL, the media fields switch to the server URLs, the stored
	 * row is updated, and the message is sent once it is ready.
	 */
	private void asyncResUploadOver(int result, UploadMessages.UploadRequest request, UploadMessages.UploadResponse response){
		if(request != null && request.getNewMsg() != null){
			UMessage oldMsg = request.getNewMsg();
			if(result != 1){
				if(isVideoThumbType(request.getResource_Type())){
					//视频缩略图上传失败时置空缩略图地址
					oldMsg.getMedias()[0].thumbnailUrl = "";
					// If the video has already finished uploading, the message is sent now without
					// a thumbnail. Otherwise the video's own completion sends it, because an empty
					// thumbnail counts as done.
					if(AppUtils.isHttpUrl(oldMsg.getMedias()[0].videoUrl)){
						asyncSendMessageRequestOnly(oldMsg);
					}
				}else{
					Bundle bundle = new Bundle();
					oldMsg.setStatus(MessageCenter.MSGSTATE_FAIL);
					bundle.putSerializable("msg", oldMsg);
					bundle.putString("old_id", oldMsg.getUucid());
					sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, result, bundle);
				}
			}else{
				int filePartType = CacheDirManager.TYPE_IMG;
				String fullUrl = null;
				String fullThumbUrl = null;
				int msgType = oldMsg.getMsgType();
				switch (msgType) {
				case MessageCenter.MSGTYPE_AUDIO:
					filePartType = CacheDirManager.TYPE_AUDIO;
					fullUrl = oldMsg.getMedias()[0].audioUrl;
					break;
				case MessageCenter.MSGTYPE_VIDEO:
					if(isVideoThumbType(request.getResource_Type())){
						filePartType = CacheDirManager.TYPE_IMG;
						fullUrl = oldMsg.getMedias()[0].thumbnailUrl;
					}else{
						filePartType = CacheDirManager.TYPE_VIDEO;
						fullUrl = oldMsg.getMedias()[0].videoUrl;
					}
					break;
				case MessageCenter.MSGTYPE_IMAGE:
					filePartType = CacheDirManager.TYPE_IMG;
					fullUrl = oldMsg.getMedias()[0].imgUrl;
					fullThumbUrl = oldMsg.getMedias()[0].thumbnailUrl;
					break;
				default:
					break;
				}
				
				//改名用临时对象
				String oldPath = CacheDirManager.getFilePath(filePartType, fullUrl);
				// The file is renamed so that later cache lookups by the server URL find the file
				// that was just uploaded. Example: the cache file for "a1b2" becomes the cache
				// file for the download URL.
				String newPath = CacheDirManager.getFilePath(filePartType, response.getDownload_url());
				File file = new File(oldPath);
				file.renameTo(new File(newPath));
		
				if(msgType == MessageCenter.MSGTYPE_IMAGE){
					oldPath = CacheDirManager.getFilePath(filePartType, fullThumbUrl);
					newPath = CacheDirManager.getFilePath(filePartType, response.getThumbnails_url());
					file = new File(oldPath);
					file.renameTo(new File(newPath));
				}
				
				// The main thread must move ImageLoader entries and chat-room history to the new
				// URLs. Only images take this path.
				if(MessageCenter.MSGTYPE_IMAGE == msgType){
					Bundle bundle = new Bundle();
					bundle.putString("old_url", fullUrl);
					bundle.putString("new_url", response.getDownload_url());
					bundle.putString("old_thumb", oldMsg.getMedias()[0].thumbnailUrl);
					bundle.putString("new_thumb", response.getThumbnails_url());
					sendMessageToMainThread(MSG_MAIN_RESCHANGED, 0, 0, bundle);
				}
				
				UMessage.UMedia md = oldMsg.getMedias()[0];
				switch (msgType) {
				case MessageCenter.MSGTYPE_AUDIO:
					md.audioUrl = response.getDownload_url();
					break;
				case MessageCenter.MSGTYPE_VIDEO:
					if(isVideoThumbType(request.getResource_Type())){
						md.thumbnailUrl = response.getDownload_url();
					}else{
						md.videoUrl = response.getDownload_url();
					}
					break;
				case MessageCenter.MSGTYPE_IMAGE:
					md.imgUrl = response.getDownload_url();
					md.thumbnailUrl = response.getThumbnails_url();
					break;
				default:
					break;
				}
				
				if(isNeedPersistence()){
					String mediaName = MessageCenter.getStorageID(oldMsg.getChannelId(), oldMsg.getOwnerId());
					if(mediaName != null){
						MessageDBStorage.getSingleton().update(mediaName, oldMsg.getUucid(), oldMsg);
					}
				}
				
				// 视频需等缩略图与视频都上传完成后再发送
				if(oldMsg.getMsgType() != MessageCenter.MSGTYPE_VIDEO || ((AppUtils.isHttpUrl(md.thumbnailUrl) || "".equals(md.thumbnailUrl)) && AppUtils.isHttpUrl(md.videoUrl))){
					asyncSendMessageRequestOnly(oldMsg);
				}
			}
		}
	}
	
	/**
	 * Persistent channels delete one row when uucid is given, or every message from the sender
	 * otherwise. The main thread is told in both cases, so the cache stays in step.
	 */
	private void asyncDeleteMsgFromSever(String ownerId, int listType, String sid, String uucid){
		if(isNeedPersistence()){
			if(uucid != null){
				MessageDBStorage.getSingleton().deleteSingleMessage(MessageCenter.getStorageID(channelId, ownerId), uucid);
			}else{
				MessageDBStorage.getSingleton().deleteMessagesBySender(MessageCenter.getStorageID(channelId, ownerId), sid);
			}
		}
		
		Bundle mbundle = new Bundle();
		mbundle.putString("id", uucid);
		mbundle.putString("sid", sid);
		mbundle.putString("owner", ownerId);
		mbundle.putInt("listtype", listType);
		sendMessageToMainThread(MSG_MAIN_DELETE_FROM_SERVER, 0, 0, mbundle);
	}

	/**
	 * Sends the batch to the main thread right away.
	 */
	private void asyncUpdateNow(String owner, UMessage[] msgs){
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgs", msgs);
		bundle.putString("owner", owner);
		sendMessageToMainThread(MSG_MAIN_NEWMSGS_RECVED, 0, 0, bundle);
	}
	
	/**
	 * Buffers per owner. More than 20 buffered messages are flushed at once; otherwise a 1 s timer
	 * is started if none is pending. Example: 15 buffered plus 8 new makes 23, which is sent
	 * immediately and the owner's buffer dropped.
	 */
	private void asyncDoDelayUpdate(String owner, UMessage[] msgs){
		if(needDelayMap == null){
			needDelayMap = new HashMap<String, List<UMessage>>();
		}
		
		List<UMessage> now = needDelayMap.get(owner);
		if(now == null){
			now = new ArrayList<UMessage>();
			needDelayMap.put(owner, now);
		}
		now.addAll(Arrays.asList(msgs));
		
		if(now.size() > 20){
			UMessage[] m = new UMessage[now.size()];
			now.toArray(m);
			asyncUpdateNow(owner, m);
			needDelayMap.remove(owner);
		}else if(!isAsyncMessageExsit(MSG_ASYNC_DELAYUPDATE)){
			sendMessageToAsyncThreadDelayed(MSG_ASYNC_DELAYUPDATE, 0, 0, null, 1000);
		}
	}
	
	/**
	 * Handles pushes and pull replies in order. Light-app, my-chat-room, recall and edit-state
	 * control messages are handled and end the call. A reply without a body ends a backward page.
	 * Contents are then converted, filtered, routed and grouped by owner, and for some channels a
	 * callback carrying the last msgid is sent. Finally each owner's batch is stored and
	 * delivered, immediately or buffered, and the last action or gift message is animated.
	 */
	private void asyncNewMessageReceived(ProtocolStruct psReq, ProtocolStruct ps, boolean isImmediately){
		
		if(ps == null){
			return;
		}
		
		if(ps.header != null){
			if(MessageCenter.MSGTYPE_CONTROLL_LIGHTAPP == ps.header.type){
				Gson gson = new Gson();
				if(ps.body != null && ps.body.contents != null && ps.body.contents.length > 0 
						&& ps.body.contents[0] != null && ps.body.contents[0].getExtraParam("actinfo") != null){
					LightAppInfo info = gson.fromJson(ps.body.contents[0].getExtraParam("actinfo"), LightAppInfo.class);
					Bundle bundle = new Bundle();
					// A light app missing either id is reported as null, which the receiver can
					// read as "no app".
					if(info != null && (info.act_def_id == null || info.act_his_id == null)){
						info = null;
					}
					bundle.putSerializable("app", info);
					bundle.putSerializable("owner", asyncCurOwnerId);
					sendMessageToMainThread(MSG_MAIN_LIGHTAPPUPDATE, 0, 0, bundle);
				}
				return;
			}
			
			if(ps.meta != null){
				// ps.channel is a byte, so it is compared as a string.
				if(MessageCenter.CHANNEL_CR.equals(""+ps.channel) && MessageCenter.MSGTYPE_CONTROLL_MYCRNEWMSG == ps.header.type){
					UserActionManager.getInstance().sendMessageToMainThread(UserActionManager.MSG_AVATAR_CHECK, 0, 0, null);
					return;
				}
				
				if(MessageCenter.MSGTYPE_CONTROLL_RECALL == ps.header.type){
					String callbackStr = ps.meta.getExtraParam("recalls");
					if(callbackStr != null && callbackStr.length() > 0){
						ProtocolStruct.Meta.Callback[] callbacks = new Gson().fromJson(ps.meta.getExtraParam("recalls"), ProtocolStruct.Meta.Callback[].class);
						if(callbacks != null){
							String owner = "";
							for(ProtocolStruct.Meta.Callback c : callbacks){
								if(c.receiver_id != null){
									owner = c.receiver_id;
								}
								
								if(MessageCenter.CHANNEL_CHAT.equals(channelId) && (""+MoplusApp.getMyUserId()).equals(owner)){
									owner = c.sender_id+""; 
								}
								
								if(MessageCenter.CHANNEL_HALL.equals(channelId)){
									owner = "1";
								}
								
								asyncDeleteMsgFromSever(owner, ProtocolStruct.Content.getListType(channelId, c.type, c.tag), c.sender_id+"", c.uucid+"");
							}
						}
					}
					
					return;
				}else if(MessageCenter.MSGTYPE_CONTROLL_EDITSTATE == ps.header.type){
					if(ps.meta.extra_params == null || ps.meta.extra_params.size() == 0){
						return;
					}
					String eowner = null;
					if(MessageCenter.CHANNEL_CR.equals(channelId)){
						eowner = ps.meta.getExtraParam("crid");
					}
					
					if(MessageCenter.CHANNEL_HALL.equals(channelId)){
						eowner = "1";
					}
					
					// Outside chat room and hall, eowner stays null, so this check fails and the
					// event is dropped. Events for a room other than the current one are dropped
					// as well.
					if(!asyncCurOwnerId.equals(eowner)){
						return;
					}
					
					Bundle bundle = new Bundle();
					bundle.putString("owner", eowner);
					ProtocolStruct.People sender = null;
					if(ps.meta.getExtraParam("sender") != null){
						sender = new Gson().fromJson(ps.meta.getExtraParam("sender"), ProtocolStruct.People.class);
					}
					bundle.putSerializable("sender", sender);
					// arg2 is 0 only when the state param is "0", which matches the encoding used
					// by sendEditStatus.
					sendMessageToMainThread(MSG_MAIN_EDITSTATE_CHANGED, 0, "0".equals(ps.meta.getExtraParam("state"))?0:1, bundle);
					return;
				}
			}
		}
		
		UMessage lastMsg = null;
		ProtocolStruct.Meta.Sync curSync = null;
		// Only pull replies pass their request. Its "pull" param tells whether this reply pages
		// backward ("-1") or is part of a sync, and which tag and type were asked for.
		if(psReq != null){
			curSync = new Gson().fromJson(psReq.meta.getExtraParam("pull"), ProtocolStruct.Meta.Sync.class);
		}
		
		if(ps.body == null){
			if(curSync != null && "-1".equals(curSync.direct)){
				Bundle bundle = new Bundle();
				// Inverse of the encoding used when sending: tag 0 type 0 is list 3, tag 1 type 0
				// is list 2, and tag 0 type 101 is list 1. An empty backward reply still clears
				// the "getting" flag on the main thread.
				if(curSync.tag == 0 && curSync.type == 0){
					bundle.putInt("listtype", 3);
				}else if(1 == curSync.tag && curSync.type == 0){
					bundle.putInt("listtype", 2);
				}else if(curSync.tag == 0 && 101 == curSync.type){
					bundle.putInt("listtype", 1);
				}
				if(MessageCenter.CHANNEL_HALL.equals(""+ps.channel)){
					bundle.putString("owner", "1");
				}else if(MessageCenter.CHANNEL_CR.equals(""+ps.channel)){
					bundle.putString("owner", curSync.crid);
				}
				sendMessageToMainThread(MSG_MAIN_GETPREVMSGS_OVER, 0, 0, bundle);
			}
			return;
		}
		HashMap<String, ArrayList<UMessage>> map = new HashMap<String, ArrayList<UMessage>>();
		
		int moplusId = MoplusApp.getMyUserId();
		UMessage newMsg = null;
		for(ProtocolStruct.Content cnt : ps.body.contents){
			if(cnt.unavailable == 1){
				continue;
			}
			
			if(MessageCenter.CHANNEL_CHAT.equals(""+ps.channel) && cnt.sender != null && cnt.sender.uid.equals(""+moplusId) && cnt.receiver != null && cnt.receiver.uid.equals(""+moplusId)){
				continue;
			}
			
			newMsg = cnt.convertToNewUMessage(""+ps.channel, ps.header);
			//在全动态频道内过滤掉非全动态消息
			if(MessageCenter.CHANNEL_NOTICE.equals(""+ps.channel) && newMsg.getListType() < 0 && newMsg.getListType() != -1){
				continue;
			}
			
			if(MessageCenter.CHANNEL_HALL.equals(channelId)){
				newMsg.setOwnerId("1");
			}
			
			// act "3" sent by me, or any act "5", posts MSG_MAIN_GROUP_QUIT for that group and
			// keeps the message out of the batch.
			if(MessageCenter.CHANNEL_GROUPCHAT.equals(channelId) && cnt.getExtraParam("act") != null){
				String act = cnt.getExtraParam("act");
				if("3".equals(act) && newMsg.getSender() != null && newMsg.getSender().userId.equals(""+MoplusApp.getMyUserId())){
					Bundle mbundle = new Bundle();
					mbundle.putString("gid", newMsg.getOwnerId());
					sendMessageToMainThread(MSG_MAIN_GROUP_QUIT, 0, 0, mbundle);
					continue;
				}else if("5".equals(act)){
					Bundle mbundle = new Bundle();
					mbundle.putString("gid", newMsg.getOwnerId());
					sendMessageToMainThread(MSG_MAIN_GROUP_QUIT, 0, 0, mbundle);
					continue;
				}
			}
			
			if(MessageCenter.CHANNEL_NOTICE.equals(channelId)){
				if(newMsg.getListType() == -1){
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("msg", newMsg);
					sendMessageToMainThread(MSG_MAIN_NOTICE_DATACHANGE, 0, 0, mbundle);
					continue;
				}
			}
			
			// When a batch holds several action or gift messages, only the last one is animated.
			if(newMsg.getMsgType() == MessageCenter.MSGTYPE_ACTION || newMsg.getMsgType() == MessageCenter.MSGTYPE_GIFT){
				lastMsg = newMsg;
			}

			// My own messages from other devices or from sync arrive already read.
			if(newMsg.getSender() != null && (""+MoplusApp.getMyUserId()).equals(newMsg.getSender().userId)){
				newMsg.setReaded(true);
			}
			
			ArrayList<UMessage> dataItem = map.get(newMsg.getOwnerId());
			if(dataItem == null){
				dataItem = new ArrayList<UMessage>();
				map.put(newMsg.getOwnerId(), dataItem);
			}
			dataItem.add(newMsg);
		}
		
		// Outside chat room and hall, a callback request carries the msgid of the last content in
		// the body, even when that content was filtered out above. Tag and type come from the pull
		// request when there is one, and from the header otherwise.
		if(!MessageCenter.CHANNEL_CR.equals(channelId) && !MessageCenter.CHANNEL_HALL.equals(channelId)){
			newMsg = ps.body.contents[ps.body.contents.length - 1].convertToNewUMessage(""+ps.channel, ps.header);
			
			ProtocolStruct psCb = new ProtocolStruct();
			psCb.channel = Byte.parseByte(channelId);
			ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
			ProtocolStruct.Meta.Callback cb = new ProtocolStruct.Meta.Callback();
			if(curSync != null){
				cb.tag = curSync.tag;
				cb.type = curSync.type;
			}else{
				cb.tag = ps.header.tag;
				cb.type = ps.header.type;
			}
			cb.msgid = Long.parseLong(newMsg.getMsgId());
			
			if(MessageCenter.CHANNEL_GROUPCHAT.equals(channelId)){
				cb.gid = newMsg.getReceiver().userId;
			}
			
			meta.addExtraParam("callback", new Gson().toJson(cb));
			asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_CALLBACK_C2S, MessageCenter.PROTOCOL_TYPE_MSGCALLBACK, meta);
		}
		
		Iterator<Map.Entry<String, ArrayList<UMessage>>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ArrayList<UMessage>> entry = iter.next();
			ArrayList<UMessage> val = entry.getValue();
			UMessage[] msgs = new UMessage[val.size()];
			val.toArray(msgs);
			
			//save to db
			UMessage[] realSaveMsgs = msgs;
			// Rows the database refuses are removed from delivery; if all fail, that owner is
			// skipped entirely. Example: 5 messages with 2 failures delivers the other 3 in their
			// original order.
			if(isNeedPersistence()){
				List<UMessage> failList = MessageDBStorage.getSingleton().addMessages(MessageCenter.getStorageID(channelId, entry.getKey()), msgs);
				if(failList != null && failList.size() > 0){
					if(failList.size() == msgs.length){
						continue;
					}else{
						realSaveMsgs = new UMessage[msgs.length - failList.size()];
						int i = 0;
						for(UMessage m : msgs){
							if(!failList.contains(m)){
								realSaveMsgs[i++] = m;
							}
						}
					}
				}
			}
			
			// Backward pages go to the paging handler. Sync pulls are delivered immediately.
			// Pushes are buffered for hall, notice, chat room and non-current owners, and
			// delivered immediately for the open chat or group.
			if(curSync != null && "-1".equals(curSync.direct)){
				Bundle bundle = new Bundle();
				bundle.putSerializable("msgs", realSaveMsgs);
				if(curSync.tag == 0 && curSync.type == 0){
					bundle.putInt("listtype", 3);
				}else if(1 == curSync.tag && curSync.type == 0){
					bundle.putInt("listtype", 2);
				}else if(curSync.tag == 0 && 101 == curSync.type){
					bundle.putInt("listtype", 1);
				}
				bundle.putString("owner", entry.getKey());
				// "more" is true only when the body's "more" param is exactly "1".
				bundle.putBoolean("more", "1".equals(ps.body.getExtraParam("more")));
				sendMessageToMainThread(MSG_MAIN_GETPREVMSGS_OVER, 0, 0, bundle);
			}else if(isImmediately){
				asyncUpdateNow(entry.getKey(), realSaveMsgs);
			}else{
				if(MessageCenter.CHANNEL_HALL.equals(""+ps.channel) || MessageCenter.CHANNEL_NOTICE.equals(""+ps.channel) 
						|| MessageCenter.CHANNEL_CR.equals(""+ps.channel) || !entry.getKey().equals(asyncCurOwnerId)){
					asyncDoDelayUpdate(entry.getKey(), realSaveMsgs);
				}else{
					asyncUpdateNow(entry.getKey(), realSaveMsgs);
				}
			}
		}
		
		// Animations are skipped for history pages, so only live or synced action and gift
		// messages trigger them.
		if(lastMsg != null && (curSync == null || !"-1".equals(curSync.direct))){
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", lastMsg);
			sendMessageToMainThread(MSG_MAIN_SHOWANIM, 0, 0, bundle);
		}
	}
	
	//此区域为异步返回
	@Override
	public void coreHandlerObserver_responceArrived(int request, int result, Object requestObj, Object responseObj) {
		//request是客户端定义的请求指令，result表示这个请求处理结果，object是这个请求的参数
		switch(request) {
		// The server's echoed content is preferred, because it carries server-assigned ids.
		// Without it, the message is rebuilt from the request with the current time. Status
		// follows result 1 for success. The request's uucid is passed on, so the stored row and
		// the cached entry, both still keyed by the old uucid, can be found and replaced.
		case MessageCenter.PROTOCOL_TYPE_MESSAGE: {
			ProtocolStruct psReq = (ProtocolStruct)requestObj;
			ProtocolStruct psResp = (ProtocolStruct)responseObj;
			if(psReq != null){
				UMessage newMsg = null;
				if(psResp != null && psResp.meta != null && psResp.meta.extra_params != null && psResp.meta.extra_params.get("callback") != null 
						&& psResp.meta.extra_params.get("callback").length() > 0){
					MessageSendedReturnCallback scb = null;
					MessageSendedReturnCallback callback = new MessageSendedReturnCallback();
					String cbs = psResp.meta.extra_params.get("callback");
					scb = new Gson().fromJson(cbs, MessageSendedReturnCallback.class);
					if(scb != null && scb.content != null){
						newMsg = scb.content.convertToNewUMessage(""+psReq.channel, psReq.header);
					}
				}
				
				if(newMsg == null){
					newMsg = psReq.body.contents[0].convertToNewUMessage(""+psReq.channel, psReq.header);
					newMsg.setMsgTime(""+System.currentTimeMillis());
				}

				if(result != 1){
					newMsg.setStatus(MessageCenter.MSGSTATE_FAIL);
				}else{
					newMsg.setStatus(MessageCenter.MSGSTATE_SUCC);
				}

				newMsg.setReaded(true);
				asyncSendMessageOver(""+psReq.body.contents[0].uucid, newMsg);
			}
		}
			break;
		// Backward pulls only deliver the page. Sync pulls deliver immediately and then ask for
		// the next chunks; when none remain, the sync ends and, except for hall, the channel is
		// activated.
		case MessageCenter.PROTOCOL_TYPE_PULL:
		{
			ProtocolStruct psReq = (ProtocolStruct)requestObj;
			ProtocolStruct psResp = (ProtocolStruct)responseObj;
			String nextid = null, ismore = null;
			
			if(psReq != null && psReq.meta != null && psReq.meta.getExtraParam("pull") != null && psReq.meta.getExtraParam("pull").length() != 0){
				ProtocolStruct.Meta.Sync curSync = new Gson().fromJson(psReq.meta.getExtraParam("pull"), ProtocolStruct.Meta.Sync.class);
				if(curSync != null){
					if("-1".equals(curSync.direct)){
						asyncNewMessageReceived(psReq, psResp, false);
					}else{
						if(psReq != null && psResp != null && psResp.body != null){
							nextid = psResp.body.getExtraParam("nextid");
							ismore = psResp.body.getExtraParam("more");
						}
						
						asyncNewMessageReceived(psReq, psResp, true);
						if(!asyncPullOfflineMessages(curSync, nextid, ismore)){
							sendMessageToMainThread(MSG_MAIN_SYNC_OVER, 0, 0, null);
							if(!MessageCenter.CHANNEL_HALL.equals(channelId)){
								sendActiveOrDeactiveRequest(MessageCenter.MSGTYPE_CONTROLL_ACTIVE, MessageCenter.PROTOCOL_TYPE_ACTIVE, asyncCurOwnerId);
							}
						}
					}
				}
			}
		}
			break;
		// Up to 3 resends on failure, so 4 failures in a row end in asyncActiveOver, just like a
		// success.
		case MessageCenter.PROTOCOL_TYPE_ACTIVE:
			if(result != 1 && asyncActiveRetry < 3){
				sendActiveOrDeactiveRequest(MessageCenter.MSGTYPE_CONTROLL_ACTIVE, MessageCenter.PROTOCOL_TYPE_ACTIVE, asyncCurOwnerId);
				asyncActiveRetry++;
			}else{
				asyncActiveRetry = 0;
				asyncActiveOver();
			}
			break;
		// Server pushes carry no request, so they use the buffered delivery rules.
		case MessageCenter.PROTOCOL_TYPE_PUSH:
		{
			ProtocolStruct psResp = (ProtocolStruct)responseObj;
			asyncNewMessageReceived(null, psResp, false);
			}
			break;
		case MessageCenter.PROTOCOL_TYPE_SYNC:
			// After the third failed retry, asyncSyncOver still runs with the last response and
			// ends the sync if that response has no ranges.
			if(result != 1 && asyncSyncRetry < 3){
				ProtocolStruct.Meta retryMeta = new ProtocolStruct.Meta();
				if(MessageCenter.CHANNEL_CR.equals(channelId)){
					retryMeta.addExtraParam("crid", asyncCurOwnerId);
				}
				asyncSendControllRequest(MessageCenter.MSGTYPE_CONTROLL_SYNC, MessageCenter.PROTOCOL_TYPE_SYNC, retryMeta);
				asyncSyncRetry++;
			}else{
				asyncSyncRetry = 0;
				asyncSyncOver((ProtocolStruct)responseObj);
			}
			break;
		// Upload completion: the request and response arrive as UploadRequest and UploadResponse.
		case 306:
			{
			asyncResUploadOver(result, (UploadMessages.UploadRequest)requestObj, (UploadMessages.UploadResponse)responseObj);
			break;
			}
		case 310:
			{
			// Upload progress is forwarded to the main thread with the message being uploaded.
			PercentMessages.ProgressReport pg = (PercentMessages.ProgressReport)responseObj;
			UploadMessages.UploadRequest req = (UploadMessages.UploadRequest)requestObj;
			if(req != null && pg != null){
				int percent = pg.getPercent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("msg", req.getNewMsg());
				bundle.putInt("per", percent);
				sendMessageToMainThread(MSG_MAIN_PERCENT_CHANGED, 0, 0, bundle);
			}
			break;
			}
		// Unwraps socket traffic. The type is the one stored on the request by asyncSendRequest;
		// without a request the reply is treated as a push. Heartbeat and raw socket types are
		// ignored. The JSON is parsed, attachments are forwarded, and the result is passed back
		// into this method under the unwrapped type. Exceptions are logged and dropped.
		case 388:
		{
			try{
				SocketMessages.WsMainMessageReq wsReq = (SocketMessages.WsMainMessageReq)requestObj;
				SocketMessages.XmlContent wsRespC = (SocketMessages.XmlContent)responseObj;
				String request_message = wsReq != null?wsReq.getMessage():null;
				String response_message = wsRespC != null?wsRespC.getContent():null;
				int type = wsReq != null && request_message != null?wsReq.getType():MessageCenter.PROTOCOL_TYPE_PUSH;
				
				if(type == MessageCenter.PROTOCOL_TYPE_HEARTBEAT || type == MessageCenter.PROTOCOL_TYPE_WSMSG){
					return;
				}
				
				Gson gson = new Gson();
				ProtocolStruct psReq = request_message != null?gson.fromJson(request_message, ProtocolStruct.class):null;
				ProtocolStruct psResp = response_message != null?gson.fromJson(response_message, ProtocolStruct.class):null;
				// retState is 1 when result or ret is missing, or ret is "0", and 0 otherwise. An
				// empty ret ends at 0, because the second check overrides the first: null gives 1,
				// "" gives 0, "0" gives 1, "5" gives 0.
				int retState = 0;
				if(psResp != null){
					if(psResp.result == null || psResp.result.ret == null || psResp.result.ret.length() == 0){
						retState = 1;
					}
					if(psResp.result != null && psResp.result.ret != null){
						retState = "0".equals(psResp.result.ret)?1:0;
					}
				}
				
				if(psResp != null && psResp.attach != null){
					if(psResp.attach.jumpui != null || psResp.attach.popup != null || psResp.attach.forward != null){
						AttachHandler.getInstance().sendAttach(psResp.attach);
					}
				}
				
				coreHandlerObserver_responceArrived(type, retState, psReq, psResp);
			}catch(Exception e){
				DebugLog.log("coreHandlerObserver_responceArrived error: ", e);
			}
		}
		break;
		}
	}
	
	/**
	 * Stores the server version over the row with the old uucid, then lets the main thread update
	 * the cached entry that has the same uucid.
	 */
	private void asyncSendMessageOver(String oldMsgUucid, UMessage msg){
		if(isNeedPersistence()){
			String mediaName = MessageCenter.getStorageID(msg.getChannelId(), msg.getOwnerId());
			if(mediaName != null){
				MessageDBStorage.getSingleton().update(mediaName, oldMsgUucid, msg);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", msg);
		bundle.putString("old_id", oldMsgUucid);
		sendMessageToMainThread(MSG_MAIN_SEND_OVER, 0, 0, bundle);
	}
	
	/**
	 * UI hooks called on the main thread from handleMainThreadMessage. The defaults do nothing.
	 */
	protected void resUploadPercentChanged(UMessage newMessage, int percent){
		
	}
	
	protected void showAnim(UMessage lastMessage){
		
	}
	
	protected void editStatusChanged(){
		
	}

	/**
	 * Runs on the main looper and merges worker results into the cache and paging state. Only here
	 * and in the public methods does the cache change.
	 */
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle){
		switch(what){
		// Merges a database page into the cache and clears the "getting" flag. The hook fires only
		// when the page belongs to the current owner, and receives the list tail. owner must be
		// non-null.
		case MSG_MAIN_LOADOVER:
			if(bundle != null){
				@SuppressWarnings("unchecked")
				ArrayList<UMessage> list = (ArrayList<UMessage>)bundle.getSerializable("msgs");
				int listType = bundle.getInt("listtype");
				String owner = bundle.getString("owner");
				boolean more = bundle.getBoolean("more");
				boolean isCurOwner = false;
				if(MessageCenter.CHANNEL_HALL.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
					isCurOwner = true;
				}else if(curOwnerId != null && curOwnerId.equals(owner)){
					isCurOwner = true;
				}
				caches.addMessages(MessageCenter.getStorageID(channelId, owner), listType, list, true, isCurOwner, !MessageCenter.CHANNEL_CHAT.equals(channelId) && !MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
				setPrevMessagesGettingState(listType, false);
				setPrevMessagesMoreState(listType, more);
				if(owner.equals(curOwnerId)){
					List<UMessage> listMsgs = caches.getMessages(MessageCenter.getStorageID(channelId, owner), listType);
					localMessageListChanged(owner, listType, listMsgs != null && listMsgs.size() > 0?listMsgs.get(listMsgs.size() - 1):null);
				}
			}
			break;
		// The paging flags are updated for any owner, but only the current owner's page is cached
		// and reported. A reply without messages leaves "more" false.
		case MSG_MAIN_GETPREVMSGS_OVER:
			if(bundle != null){
				UMessage[] list = (UMessage[])bundle.getSerializable("msgs");
				int listType = bundle.getInt("listtype");
				String owner = bundle.getString("owner");
				boolean isCurOwner = false;
				if(MessageCenter.CHANNEL_HALL.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
					isCurOwner = true;
				}else if(curOwnerId != null && curOwnerId.equals(owner)){
					isCurOwner = true;
				}
				
				if(isCurOwner && list != null && list.length > 0){//只有自己需要缓存历史记录
					caches.addMessages(MessageCenter.getStorageID(channelId, owner), listType, list, true, isCurOwner, !MessageCenter.CHANNEL_CHAT.equals(channelId) && !MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
				}
				boolean isMore = bundle.getBoolean("more");
				setPrevMessagesGettingState(listType, false);
				setPrevMessagesMoreState(listType, isMore);
				if(isCurOwner){
					if(list != null && list.length > 0){
						List<UMessage> listMsgs = caches.getMessages(MessageCenter.getStorageID(channelId, owner), listType);
						localMessageListChanged(owner, listType, listMsgs != null && listMsgs.size() > 0?listMsgs.get(listMsgs.size() - 1):null);
					}
					prevMessageGetted(listType, isMore);
				}
			}
			break;
		// Whether the removed message was the tail is checked before removal, so
		// lastMessageChanged fires only in that case, with the list read again afterwards.
		case MSG_MAIN_DELETE_FROM_SERVER:
			if(bundle != null){
				String uucid = bundle.getString("id");
				String sid = bundle.getString("sid");
				String ownerId = bundle.getString("owner");
				int listType = bundle.getInt("listtype");
				//check if the deleting message is the last message
				List<UMessage> listMsgs = caches.getMessages(MessageCenter.getStorageID(channelId, ownerId), listType);
				boolean isLast = false;
				if(listMsgs != null && listMsgs.size() > 0){
					isLast = listMsgs.get(listMsgs.size() - 1).getUucid().equals(uucid);
				}
				deleteFromCache(ownerId, listType, uucid, sid);
				localMessageListChanged(ownerId, listType, listMsgs != null && listMsgs.size() > 0?listMsgs.get(listMsgs.size() - 1):null);
				if(isLast){
					listMsgs = caches.getMessages(MessageCenter.getStorageID(channelId, ownerId), listType);
					lastMessageChanged(ownerId, listType, listMsgs != null && listMsgs.size() > 0?listMsgs.get(listMsgs.size() - 1):null);
				}
			}
			break;
		// During a sync, chat-room and hall messages already cached (matched with equals, scanning
		// from the tail) are skipped. Each new message is cached, then the hooks fire once per
		// list type. localMessageListChanged receives the last message of the whole batch, and the
		// count hooks receive that type's own messages.
		case MSG_MAIN_NEWMSGS_RECVED:
			if(bundle != null){
				UMessage[] msgs = (UMessage[])bundle.getSerializable("msgs");
				String owner = bundle.getString("owner");
				if(msgs == null || msgs.length == 0){
					return;
				}
				SparseArray<List<UMessage>> changedList = new SparseArray<List<UMessage>>();
				
				boolean isCurOwner;
				
				for(UMessage newMsg : msgs){
					// 同步中的聊天室消息若已在缓存中则跳过
					if(isSyncing && (MessageCenter.CHANNEL_CR.equals(channelId) || MessageCenter.CHANNEL_HALL.equals(channelId))){
						List<UMessage> list = caches.getMessages(MessageCenter.getStorageID(channelId, owner), newMsg.getListType());
						if(list != null && list.size() > 0){
							int i;
							for(i = list.size() - 1; i >= 0; i--){
								if(newMsg.equals(list.get(i))){
									break;
								}
							}
							if(i >= 0){
								continue;
							}
						}
					}
							
					isCurOwner = false;
					if(MessageCenter.CHANNEL_HALL.equals(channelId) || MessageCenter.CHANNEL_NOTICE.equals(channelId)){
						isCurOwner = true;
					}else if(curOwnerId != null && curOwnerId.equals(newMsg.getOwnerId())){
						isCurOwner = true;
					}
					caches.addSingleMessage(MessageCenter.getStorageID(channelId, owner), newMsg.getListType(), newMsg, false, isCurOwner, !MessageCenter.CHANNEL_CHAT.equals(channelId) && !MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
					
					List<UMessage> msgList = changedList.get(newMsg.getListType());
					if(msgList == null){
						msgList = new ArrayList<UMessage>();
						changedList.put(newMsg.getListType(), msgList);
					}
					msgList.add(newMsg);
				}
				
				for(int i = 0; i < changedList.size(); i++){
					localMessageListChanged(owner, changedList.keyAt(i), msgs[msgs.length - 1]);
					List<UMessage> list = changedList.get(changedList.keyAt(i));
					newMessageNumberAdded(changedList.keyAt(i), list.size(), list.get(list.size() - 1));
					newMessageReceived(changedList.keyAt(i), list);
				}
			}
			break;
		case MSG_MAIN_PERCENT_CHANGED:
			if(bundle != null){
				UMessage msg = (UMessage)bundle.getSerializable("msg");
				int percent = bundle.getInt("per");
				resUploadPercentChanged(msg, percent);
			}
			break;
		case MSG_MAIN_RESCHANGED:
		{
			if(bundle != null){
				String old = bundle.getString("old_url");
				String newUrl = bundle.getString("new_url");
				String oldThumb = bundle.getString("old_thumb");
				String newThumb = bundle.getString("new_thumb");
				
				ImageLoader.getInstance().moveInCache(old, newUrl, 0);
				ImageLoader.getInstance().moveInCache(oldThumb, newThumb, 0);
				
				ChatRoomService.getInstance().updateHistoryUrls(oldThumb, old, newThumb, newUrl);
			}
		}
			break;
		// Finds the cached entry by its old uucid, scanning from the tail, and copies the server's
		// fields into it, so objects held by views stay the same. Message time and read flag are
		// not copied. A miss leaves newMsg as the received copy.
		case MSG_MAIN_SEND_OVER:
			if(bundle != null){
				UMessage newMsg = (UMessage)bundle.getSerializable("msg");
				String oldId = bundle.getString("old_id");
				List<UMessage> list = caches.getMessages(MessageCenter.getStorageID(channelId, newMsg.getOwnerId()), newMsg.getListType());
				int i = 0, size = 0;
				if(list != null){
					if(list.size() > 0){
						for(i = list.size()-1, size = list.size(); i >= 0; i--){
							if(list.get(i).getUucid().equals(oldId)){
								list.get(i).setAttach(newMsg.getAttach());
								list.get(i).setChannelId(newMsg.getChannelId());
								list.get(i).setControllType(newMsg.getControllType());
								list.get(i).setListType(newMsg.getListType());
								list.get(i).setMedias(newMsg.getMedias());
								list.get(i).setMsgId(newMsg.getMsgId());
								list.get(i).setMsgType(newMsg.getMsgType());
								list.get(i).setOwnerId(newMsg.getOwnerId());
								list.get(i).setReceiver(newMsg.getReceiver());
								list.get(i).setSender(newMsg.getSender());
								list.get(i).setStatus(newMsg.getStatus());
								list.get(i).setSystemType(newMsg.getSystemType());
								list.get(i).setUucid(newMsg.getUucid());
								newMsg = list.get(i);
								break;
							}
						}
					}
				}
				
				// Only newly uploaded images that the server accepted are added to the chat-room
				// image history. Text is cached whatever its status.
				if(newMsg.getMsgType() == MessageCenter.MSGTYPE_IMAGE && !newMsg.isFromHistoryImage() && newMsg.getStatus() == MessageCenter.MSGSTATE_SUCC){
					//chat room history image feature
					ChatRoomService.getInstance().cacheMessageImages(newMsg.getMedias()[0].thumbnailUrl, newMsg.getMedias()[0].imgUrl);
				}
				
				if(newMsg.getMsgType() == MessageCenter.MSGTYPE_TEXT){
					ChatRoomService.getInstance().cacheMessageText(newMsg.getContent());
				}
				
				localMessageListChanged(newMsg.getOwnerId(), newMsg.getListType(), newMsg);
				// The tail hook fires only when the match was the tail. A miss ends the loop at
				// -1, and size-1 is then at least 0.
				if(list != null && i == size - 1){
					lastMessageChanged(newMsg.getOwnerId(), newMsg.getListType(), newMsg);
				}
			}
			break;
		// Clearing isSyncing here re-enables getPrevMessages and ends the duplicate filtering of
		// chat-room and hall messages.
		case MSG_MAIN_SYNC_OVER:
			isSyncing = false;
			break;
		case MSG_MAIN_EDITSTATE_CHANGED:
			if(bundle != null){
				String owner = bundle.getString("owner");
				// Edit states for other conversations are ignored, and so is one without a sender.
				if(owner == null || !owner.equals(curOwnerId)){
					return;
				}
				
				ProtocolStruct.People sender = (ProtocolStruct.People)bundle.getSerializable("sender");
				if(sender != null){
					curEditState = new EditStateType_t();
					curEditState.state = arg2 == 0?EditState_t.DOING:EditState_t.DONE;
					curEditState.member = sender.toUMember();
					editStatusChanged();
				}
			}
			break;
		// Only messages for the open conversation are animated.
		case MSG_MAIN_SHOWANIM:
			if(bundle != null){
				UMessage temp = (UMessage)bundle.getSerializable("msg");
				if(temp != null && temp.getOwnerId() != null && temp.getOwnerId().equals(curOwnerId)){
					showAnim(temp);
				}
			}
			break;
		}
	}
	
	/**
	 * The main-thread owner changes immediately and the worker's copy follows in queue order.
	 * Setting the same owner again posts nothing.
	 */
	protected void setCurSessionOwnerId(String owner){
		if(curOwnerId == null || !curOwnerId.equals(owner)){
			curOwnerId = owner;
			
			Bundle bundle = new Bundle();
			bundle.putString("owner", owner);
			sendMessageToAsyncThread(MSG_ASYNC_UPDATE_OWNER, 0, 0, bundle);
		}
	}
	
	/**
	 * Resets the owner and the flags, removes the listed pending messages from both queues, then
	 * stops the worker. quitSafely still runs messages already due, and nulling the references
	 * makes the next post start a new thread.
	 */
	protected void release(){
		resetOwnerId();
		isSyncing = false;
		prevMessageStates = null;
		curEditState = null;
		removeAsyncMessage(MSG_ASYNC_DELAYUPDATE);
		removeAsyncMessage(MSG_ASYNC_GETPREVMSGS);
		removeAsyncMessage(MSG_ASYNC_LOAD);
		removeAsyncMessage(MSG_ASYNC_SENDMSG);
		removeAsyncMessage(MSG_ASYNC_SYNCMSG);
		removeAsyncMessage(MSG_ASYNC_UPDATE_OWNER);
		removeAsyncMessage(MSG_ASYNC_SENDEDITSTATE);
		removeMainMessage(MSG_MAIN_DELETE_FROM_SERVER);
		removeMainMessage(MSG_MAIN_GETPREVMSGS_OVER);
		removeMainMessage(MSG_MAIN_LOADOVER);
		removeMainMessage(MSG_MAIN_NEWMSGS_RECVED);
		removeMainMessage(MSG_MAIN_PERCENT_CHANGED);
		removeMainMessage(MSG_MAIN_RESCHANGED);
		removeMainMessage(MSG_MAIN_SEND_OVER);
		removeMainMessage(MSG_MAIN_SYNC_OVER);
		removeMainMessage(MSG_MAIN_EDITSTATE_CHANGED);
		// Uses the same lock as getAsyncThreadLooper, so the thread cannot be recreated halfway
		// through.
		synchronized(this){
			if(thread != null){
				thread.quitSafely();
			}
			thread = null;
			asyncHandler = null;
		}
	}
	
	protected void resetOwnerId(){
		setCurSessionOwnerId("");
	}
	
	/**
	 * The base returns no next audio id.
	 */
	@Override
	public String LogicAudioGetter_getNextAudioId(String lastAudioId){
		return null;
	}
	
	@Override
	public void LogicAudioGetter_audioPlayStoped(){}
	
	@Override
	public void LogicAudioGetter_setAudioMsgReaded(String audioId){
	}
	
	/**
	 * Uses only the cache, never the database. It finds the message whose resource URL equals
	 * lastAudioId and returns the first unread audio message with a resource after it, marking it
	 * read. Example: [A1, A2 = last, T, A3 unread] returns A3. Returns null when there is none.
	 */
	protected UMessage getAudioMsgAndMakeReaded(int listType, String lastAudioId){
		if(lastAudioId == null || lastAudioId.length() == 0){
			return null;
		}
		
		//从缓存中取出，并不从数据库内取出
		List<UMessage> msgs = getLocalHistoryMessages(listType);
		if(msgs == null || msgs.size() == 0){
			return null;
		}
		
		UMessage lastMsg = null;
		boolean isLastExsit = false;
		for(UMessage msg : msgs){
			if(lastAudioId.equals(msg.getResUrl())){
				isLastExsit = true;
			}else if(isLastExsit && msg.getType() == MessageCenter.MSGTYPE_AUDIO && !msg.isReaded() 
					&& msg.getResUrl() != null && msg.getResUrl().length() != 0){
				lastMsg = msg;
				break;
			}
		}
		
		setMessageReaded(lastMsg);
		return lastMsg;
	}
	
	public void startPlayAudioMessage(UMessage msg){
		startPlayAudioMessage(msg, true);
	}
	
	/**
	 * A non-forced call does nothing while loop playback runs; the public overload always forces.
	 * The message is marked read, and this operator becomes SoundPlayer2's getter before playback
	 * starts from the first media's audio name.
	 */
	private void startPlayAudioMessage(UMessage msg, boolean isForce){
		if(msg == null || msg.getMedias() == null || msg.getMedias().length == 0 
				|| msg.getMedias()[0].audioUrl == null || (!isForce && SoundPlayer2.isLoopPlaying())){
			return;
		}
		
		setMessageReaded(msg);
		
		SoundPlayer2.setGetterObserver(this);
		SoundPlayer2.startLoopPlayWithGetter(msg.getMedias()[0].audioUrl);
	}
	
	/**
	 * Delegates to stopLoopPlayIfOwner with this operator, and only while loop playback is
	 * running.
	 */
	public void stopPlayAudioMessage(){
		if(SoundPlayer2.isLoopPlaying()){
			SoundPlayer2.stopLoopPlayIfOwner(this);
		}
	}
	
	public boolean isAudioMessagePlaying(){
		return SoundPlayer2.isLoopPlaying();
	}
	
	/**
	 * Gson target for the "callback" param in a send reply. Only its content is read.
	 */
	private static class MessageSendedReturnCallback{
		public ProtocolStruct.Content content;
	}
	
	/**
	 * The methods here return only SENDING, REPEATED or ERROR.
	 */
	public enum SendMessageResult_t{
		SENDING, //发送中
		NOMONEY, //免费金币不足
		NOPERMISSION, //没有权限
		REPEATED, //重复消息
		ERROR //消息无法发送
	}
	
	public enum EditState_t{
		DOING,
		DONE
	}
	
	/**
	 * Latest typing state for the open conversation, with the member who reported it.
	 */
	public static class EditStateType_t{
		public EditState_t state;
		public UMessage.UMember member;
	}
	
	/**
	 * Paging state for one list type: whether a page request is in flight, and whether older
	 * messages may exist.
	 */
	private static class PrevMessageListState_t{
		public boolean isPreMessageListGetting;
		public boolean isMorePreMessageList;
	}
}
