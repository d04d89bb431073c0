/*
 * Caches chatroom info records and recent message lists per user id, and sends the network
 * requests that refill them. Requests go out through ProtocolManager. Replies come back through
 * the dispatcher callback for codes 255 and 230, which update the caches and then notify the
 * single registered ChatroomObserver. Info can also be merged in from a parameter map or from two
 * detail response types; each creates the cache entry if needed and then writes its fields. Both
 * caches hold at most 30 entries. The info request in flight and the message request in flight are
 * tracked through currentMasterId, currentUserId and requestPending.
 */
package cn.lorlalin.moplusand.logic.chatroom;

import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.CrInfo;
import cn.lorlalin.moplusand.social.RoomInfoMessages;
import cn.lorlalin.moplusand.social.RoomInfoProtocol;
import cn.lorlalin.moplusand.social.RoomListProtocol;
import cn.lorlalin.moplusand.model.ChatRoomDetail;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ChatroomManager implements MessageDispatcher.ResponseObserver {
	// singleton
	private static ChatroomManager INSTANCE = new ChatroomManager();
	private static boolean initialized = false;
	/**
	 * The first call registers the shared instance with MessageDispatcher for codes 255 (info
	 * replies) and 230 (message replies); later calls only return the instance.
	 */
	public static ChatroomManager getInstance() {
		if(!initialized) {
			int[] msgs = new int[] { 255, 230 };
			MessageDispatcher.getInstance().registerMsgObservers(msgs , INSTANCE);
			initialized = true;
		}
		return INSTANCE;
	}

	public static interface ChatroomObserver {
		/**
		 * Called when a chatroom info request has finished
		 * @param result
		 * @param masterId
		 */
		public void onInfoResult(int result, int masterId);
		/**
		 * Load messages result
		 * @param result
		 * @param masterId
		 */
		public void onMessagesResult(int result, int masterId);
	}
	
	/**
	 * Per-room record stored in infoCache under userId; the string counters start at "0", and
	 * fillDefaults restores "0" whenever a source leaves them null or empty.
	 */
	public static class ChatroomInfo {
		public int userId;
		public String crid;
		public String crName;
		public String crDesc = "";
		public int listenerCount;
		public int listenerTop;
		public int rollTime;
		public String actIconUrl = null;
		public String actPageUrl = null;
		public String actId = null;
		public String actName = null;
		public String lastShow;
		public boolean show;
		public String msgType;
		public String fLevel = "0";
		public String gLevel = "0";
		public String shLevel = "0";
		public String faLevel = "0";
		public String pv = "0";
		public String guestCount = "0";
		public String topGuestCount = "0";
		public int topCount;
		public String nickname;
		public String avatarId;
		public int vip;
		public String ticketPrice;
		public String kickoutPrice;
		public int fansCount;
		public int giftCount;
		public boolean avatarBg;
		public String applyGuest;
		public String guest;
	}
	
	/**
	 * Capacity shared by infoCache and messageCache; when a new key arrives at capacity, the
	 * smallest key is dropped, because SparseArray keeps keys sorted and keyAt(0) is the lowest.
	 */
	private static final int MAX_CACHE_SIZE = 30;
	private ChatroomObserver observer = null;
	private SparseArray<ChatroomInfo> infoCache = null;
	/**
	 * Master id of the info request in flight, or 0 when none; requestInfo skips dispatch while it
	 * equals the requested id, and onInfoResponse resets it to 0.
	 */
	private int currentMasterId = 0;
	/**
	 * User id of the last message request; onMessagesResponse accepts only replies for this id and
	 * files them under it.
	 */
	private int currentUserId = 0;

	/**
	 * Set from the dispatch result of requestMessages, so a dispatch that returns false does not
	 * block the next call; cleared when a matching reply arrives.
	 */
	private boolean requestPending = false;
	public void setObserver(ChatroomObserver obs) {
		observer = obs;
	}
	
	private SparseArray<List<ChatRoomDetail>> messageCache = null;
	
	/**
	 * Get cached messages, if no cached messages return null, otherwise return them
	 * @param userId
	 * @return
	 */
	public List<ChatRoomDetail> getMessageList(int userId) {
		// Returns the cached list object itself, which onMessagesResponse later clears and refills
		// in place.
		return messageCache == null || messageCache.get(userId) == null ? null : messageCache.get(userId);
	}
	/**
	 * Requests the message list of the given user unless a request for that user is still pending
	 * @param userId
	 * @return whether a request was dispatched
	 */
	public boolean requestMessages(int userId) {
		boolean rc = false;
		// A request is sent when the user differs from the last one or nothing is pending; a
		// repeat call for the same user while a reply is outstanding returns false without
		// dispatching.
		if(userId != currentUserId || !requestPending) {
			currentUserId = userId;
			RoomListProtocol.RoomListRequest request = new RoomListProtocol.RoomListRequest();
			request.setUserid(userId + "");
			request.setStart("0");
			request.setEnd("4");
			rc = ProtocolManager.getInstance().dispatch(request);
			requestPending = rc;
		}
		return rc;
	}
	
	/**
	 * Requests chatroom info without showing a dialog and returns the cached info, if any.
	 * @param masterId
	 */
	public ChatroomInfo loadInfo(int masterId) {
		return requestInfo(masterId, false);
	}

	/**
	 * Requests chatroom info unless a request for the same master is pending; returns the cached info or null
	 * @param masterId
	 * @param isShowDialog	
	 */
	public ChatroomInfo requestInfo(final int masterId, boolean isShowDialog) {
		ChatroomInfo chatroomInfo = null;
		if(masterId > 0) {
			// A call for the master already in flight sends nothing and only returns the cached
			// value; a call for another master replaces currentMasterId, so the earlier reply is
			// later cached but not reported.
			if(currentMasterId != masterId) {
				currentMasterId = masterId;
				RoomInfoMessages.RoomInfoRequest request = new RoomInfoMessages.RoomInfoRequest();
				request.setUserid(masterId + "");
				request.setShowDialog(isShowDialog);
				ProtocolManager.getInstance().dispatch(request);
			}
			// Returns whatever is cached right now, which may be stale or null; fresh data reaches
			// callers later through onInfoResult.
			chatroomInfo = infoCache != null ? infoCache.get(masterId) : null;
		}
		return chatroomInfo;
	}
	
	/**
	 * Remove chatroom info from cache
	 * @param masterId
	 */
	public void removeInfo(int masterId) {
		if(masterId > 0 && infoCache != null) {
			infoCache.delete(masterId);	
		}
	}
	
	/**
	 * Returns the cached info, or null if none is cached
	 * @param masterId
	 * @return
	 */
	public ChatroomInfo getCachedInfo(int masterId) {
		return masterId > 0 && infoCache != null ? infoCache.get(masterId) : null;
	}
	
	/**
	 * Replaces null or empty level and count strings with "0" and a null description with ""; for
	 * example pv "" becomes "0", while an empty crDesc is left as it is.
	 */
	private void fillDefaults(ChatroomInfo info) {
		if(null == info.fLevel || info.fLevel.length() == 0)
			info.fLevel = "0";
		if(info.gLevel == null || info.gLevel.length() == 0)
			info.gLevel = "0";
		if(info.faLevel == null || info.faLevel.length() == 0)
			info.faLevel = "0";
		if(info.shLevel == null || info.shLevel.length() == 0)
			info.shLevel = "0";
		if(info.pv == null || info.pv.length() == 0)
			info.pv = "0";
		if(info.guestCount == null || info.guestCount.length() == 0)
			info.guestCount = "0";
		if(info.topGuestCount == null || info.topGuestCount.length() == 0)
			info.topGuestCount = "0";
		if(info.crDesc == null)
			info.crDesc = "";
	}
	/**
	 * Handles the info response: on success updates the cache, then notifies the observer
	 * if no other master's request is pending.
	 * @param result
	 * @param request
	 * @param response
	 */
	private void onInfoResponse(int result, RoomInfoMessages.RoomInfoRequest request, RoomInfoMessages.RoomInfoResponse response) {
		// Success needs transport result 1 and a response status equal to "1" in any letter case.
		boolean success = result == 1 && response != null && response.getStatus().equalsIgnoreCase("1");
		if(success) {
			ChatroomInfo info = getCachedInfo(Integer.parseInt(request.getUserid()));
			if(info == null) {
				info = new ChatroomInfo();
				info.userId = Integer.parseInt(request.getUserid());
				// cacheInfo stores this same object, so the field writes below land in the cache.
				cacheInfo(info);
			}
			info.crid = response.getCrinfo().getCrid();
			// A null show value counts as 0, and only 1 maps to true.
			info.show = ((response.getCrinfo().getShow() == null ? 0 : Integer.parseInt(response.getCrinfo().getShow())) == 1 ? true : false);
			info.userId = Integer.parseInt(response.getCrinfo().getUserid());
			info.crDesc = response.getCrinfo().getCrdesc();
			info.listenerCount = (response.getCrinfo().getListenercount() == null ? 0:Integer.parseInt(response.getCrinfo().getListenercount()));
			info.listenerTop = (response.getCrinfo().getListenertop() == null ? 0:Integer.parseInt(response.getCrinfo().getListenertop()));
			info.topCount = (response.getCrinfo().getTopcount() == null ? 0:Integer.parseInt(response.getCrinfo().getTopcount()));
			info.pv = response.getCrinfo().getPv();
			info.guest = response.getCrinfo().getGuest();
			fillDefaults(info);
			DebugLog.log("getInfoOnlyRespReceived info.topGuestCount=" + info.topGuestCount);
		}
		// Master id taken from the request, or 0 when the request carries no id.
		int masterId = 0;
		if(request.getUserid() != null && request.getUserid().length() > 0)
			masterId = Integer.parseInt(request.getUserid());
	
		// A reply for a master other than the one now in flight returns here after caching, so
		// only the latest requestInfo target reaches the observer; when nothing is in flight (0),
		// any reply is reported.
		if(currentMasterId > 0 && currentMasterId != masterId)
			return;
		currentMasterId = 0;
		
		if(observer != null) {
			// On failure a ret code from the response replaces the transport result; for example
			// result 1 with status "0" and ret "-3" reports -3 to the observer.
			result = !success && response != null && response.getRet() != null && response.getRet() != null  
				? Integer.parseInt(response.getRet()) : result; 
			observer.onInfoResult(result, masterId);
		}
	}

	/**
	 * Inserts only records with a positive userId that are not already cached; if an entry exists,
	 * the argument is ignored and the cached record stays.
	 */
	public void cacheInfo(ChatroomInfo info) {
		if(info != null && info.userId > 0 && (this.infoCache == null || this.infoCache.get(info.userId) == null)) {
			if(this.infoCache == null)
				this.infoCache = new SparseArray<ChatroomInfo>();
			if(this.infoCache.size() == MAX_CACHE_SIZE)
				this.infoCache.remove(this.infoCache.keyAt(0));
			fillDefaults(info);
			this.infoCache.put(info.userId, info);
			DebugLog.log("addChatroomInfo ChatroomInfo info.topGuestCount=" + info.topGuestCount);
		}
	}
	
	/**
	 * Merges only the keys present in the map into the cached record for "master", creating the
	 * record if needed; absent keys leave fields unchanged, and numeric keys mapped to null become
	 * 0. The observer is always told result 1.
	 */
	public void updateInfoFromParams(HashMap<String, String> extra_params) {
		if(extra_params != null && extra_params.get("master") != null) {
			int master_id = Integer.parseInt(extra_params.get("master"));
			ChatroomInfo info = this.getCachedInfo(master_id);
			if(info == null) {
				info = new ChatroomInfo();
				info.userId = master_id;
				this.cacheInfo(info);
			}
			info.userId = master_id;
			if(extra_params.containsKey("crid"))
				info.crid = extra_params.get("crid");
			if(extra_params.containsKey("crname"))
				info.crName = extra_params.get("crname");
			if(extra_params.containsKey("crdesc"))
				info.crDesc = extra_params.get("crdesc");
			if(extra_params.containsKey("show"))
				info.show = "1".equals(extra_params.get("show"));
			if(extra_params.containsKey("listenercount"))
				info.listenerCount = extra_params.get("listenercount") == null ? 0 : Integer.parseInt(extra_params.get("listenercount"));
			if(extra_params.containsKey("listenertop"))
				info.listenerTop = extra_params.get("listenertop") == null ? 0 : Integer.parseInt(extra_params.get("listenertop"));
			if(extra_params.containsKey("topcount"))
				info.topCount = extra_params.get("topcount") == null ? 0 : Integer.parseInt(extra_params.get("topcount"));
			if(extra_params.containsKey("lastshow"))
				info.lastShow = extra_params.get("lastshow");
			if(extra_params.containsKey("pv"))
				info.pv = extra_params.get("pv");
			if(extra_params.containsKey("guestcount"))
				info.guestCount = extra_params.get("guestcount");
			if(extra_params.containsKey("guesttop"))
				info.topGuestCount = extra_params.get("guesttop");
			if(extra_params.containsKey("fanscount"))
				info.fansCount = extra_params.get("fanscount") == null ? 0 : Integer.parseInt(extra_params.get("fanscount"));
			if(extra_params.containsKey("giftcount"))
				info.giftCount = extra_params.get("giftcount") == null ? 0 : Integer.parseInt(extra_params.get("giftcount"));
			if(extra_params.containsKey("avatarbg"))
				info.avatarBg = "1".equals(extra_params.get("avatarbg"));
			if(extra_params.containsKey("appguest"))
				info.applyGuest = extra_params.get("appguest");
			fillDefaults(info);
			DebugLog.log("addChatroomInfo ChatRoomInfoResp info.topGuestCount=" + info.topGuestCount);
			if(observer != null) {
				observer.onInfoResult(1, info.userId);
			}
		}
	}
	
	/**
	 * Overwrites every field of the cached record from the detail response, so null values replace
	 * earlier ones until fillDefaults restores the string defaults; the observer is then told
	 * result 1.
	 */
	public void cacheInfo(CrInfo.CrDetailResponse response) {
		if(response != null && response.getUserid() != null) {
			ChatroomInfo info = this.getCachedInfo(Integer.parseInt(response.getUserid()));
			if(info == null) {
				info = new ChatroomInfo();
				info.userId = Integer.parseInt(response.getUserid());
				this.cacheInfo(info);
			}
			info.userId = Integer.parseInt(response.getUserid());
			info.avatarId = response.getAvatarid() + "";
			info.crid = response.getCrid();
			info.nickname = response.getNickname();
			info.crName = response.getCrname();
			// The roll time is scaled by 1000, so "30" becomes 30000 and a null value becomes 0.
			info.rollTime = (response.getRolltime() != null ? Integer.parseInt(response.getRolltime()) : 0) * 1000;
			info.crDesc = response.getCrdesc();
			info.show = (response.getShow() == null ? 0 : Integer.parseInt(response.getShow())) == 1 ? true : false;
			info.listenerCount = (response.getListenercount() == null ? 0 : Integer.parseInt(response.getListenercount()));
			info.listenerTop = (response.getListenertop() == null ? 0 : Integer.parseInt(response.getListenertop()));
			info.actId = response.getActid();
			info.actName = response.getActname();
			info.actIconUrl = response.getActiconurl();
			info.actPageUrl = response.getActpageurl();
			info.topCount = response.getTopcount() != null ? Integer.parseInt(response.getTopcount()) : 0;
			info.lastShow = response.getLastshow();
			info.fLevel = response.getFlevel();
			info.gLevel = response.getGlevel();
			info.faLevel = response.getFalevel();
			info.shLevel = response.getShlevel();
			info.pv = response.getPv();
			info.guestCount = response.getGuestcount();
			info.msgType = response.getMsgtype();
			info.topGuestCount = response.getTopguestcount();
			info.vip = (response.getVip() != null ? Integer.parseInt(response.getVip()) : 0); 
			info.ticketPrice = response.getTicketprice();
			info.kickoutPrice = response.getKickoutprice();
			info.fansCount = response.getFanscount() != null ? Integer.parseInt(response.getFanscount()) : 0;
			info.giftCount = response.getGiftcount() != null ? Integer.parseInt(response.getGiftcount()) : 0;
			info.avatarBg = "1".equals(response.getAvatarbg());
			info.applyGuest = response.getApplyguest();
			info.guest = response.getGuest();
			fillDefaults(info);
			DebugLog.log("addChatroomInfo ChatRoomInfoResp info.topGuestCount=" + info.topGuestCount);
			if(observer != null) {
				observer.onInfoResult(1, info.userId);
			}
		}
	}
	
	/**
	 * Same overwrite as the detail-response overload, but this response sets no fans, gift, avatar
	 * background, apply-guest or guest fields, so those keep their earlier values.
	 */
	public void cacheInfo(RoomInfoProtocol.RoomInfoResponse response) {
		if(response != null && response.getUserid() != null) {
			ChatroomInfo info = this.getCachedInfo(Integer.parseInt(response.getUserid()));
			if(info == null) {
				info = new ChatroomInfo();
				info.userId = Integer.parseInt(response.getUserid());
				this.cacheInfo(info);
			}
			info.userId = Integer.parseInt(response.getUserid());
			info.avatarId = response.getAvatarid() + "";
			info.crid = response.getCrid();
			info.nickname = response.getNickname();
			info.crName = response.getCrname();
			info.rollTime = (response.getRolltime() != null ? Integer.parseInt(response.getRolltime()) : 0) * 1000;
			info.crDesc = response.getCrdesc();
			info.show = (response.getShow() == null ? 0 : Integer.parseInt(response.getShow())) == 1 ? true : false;
			info.listenerCount = (response.getListenercount() == null ? 0 : Integer.parseInt(response.getListenercount()));
			info.listenerTop = (response.getListenertop() == null ? 0 : Integer.parseInt(response.getListenertop()));
			info.actId = response.getActid();
			info.actName = response.getActname();
			info.actIconUrl = response.getActiconurl();
			info.actPageUrl = response.getActpageurl();
			info.topCount = response.getTopcount() != null ? Integer.parseInt(response.getTopcount()) : 0;
			info.lastShow = response.getLastshow();
			info.fLevel = response.getFlevel();
			info.gLevel = response.getGlevel();
			info.faLevel = response.getFalevel();
			info.shLevel = response.getShlevel();
			info.pv = response.getPv();
			info.guestCount = response.getGuestcount();
			info.msgType = response.getMsgtype();
			info.guestCount = response.getGuestcount();
			info.topGuestCount = response.getTopguestcount();
			info.vip = (response.getVip() != null ? Integer.parseInt(response.getVip()) : 0); 
			info.ticketPrice = response.getTicketprice();
			info.kickoutPrice = response.getKickoutprice();
			fillDefaults(info);
			if(observer != null) {
				observer.onInfoResult(1, info.userId);
			}
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgCode, int result,
			Object response, Object request) {
		// Code 230 goes to message handling and 255 to info handling; each handler takes the
		// parameter named response as its request and the one named request as its response.
		switch(msgCode) {
		case 230:
			onMessagesResponse(result, (RoomListProtocol.RoomListRequest) response, (RoomListProtocol.RoomListResponse) request);
			break;
		case 255:
			onInfoResponse(result, (RoomInfoMessages.RoomInfoRequest)response, (RoomInfoMessages.RoomInfoResponse) request);
			break;
		}
	}
	
	public void onMessagesResponse(int result, RoomListProtocol.RoomListRequest request, RoomListProtocol.RoomListResponse response){
		// Replies whose request user id differs from currentUserId are ignored; a null request
		// counts as a match.
		if(request == null || request.getUserid().equals(currentUserId + "")) {
			requestPending = false;
			int userId = currentUserId;
			List<ChatRoomDetail> list = this.getMessageList(userId);
			// For a missing or empty list the observer is told only when nothing is cached for the
			// user, so a failed refresh leaves shown messages undisturbed.
			if(null == response || null == response.getList() || 0 == response.getList().length) {
				if (list == null || list.size() == 0){
					if(this.observer != null) 
						this.observer.onMessagesResult(result, userId);
				}
			} else {
				if(this.messageCache == null) 
					this.messageCache = new SparseArray<List<ChatRoomDetail>>();

				// An existing list is cleared and refilled in place, so holders of it see the new
				// items; a user with no list may first evict the smallest key at capacity.
				List<ChatRoomDetail> templist = this.messageCache.get(userId);
				if(null != templist) {
					templist.clear();
				} else {
					if(messageCache.size() == MAX_CACHE_SIZE)
						this.messageCache.remove(this.messageCache.keyAt(0));
				}
				for (int i = 0; i < response.getList().length; i++) {
					// The list is created on the first item, so the user only gets a cache entry
					// when the reply has at least one message.
					if (this.messageCache.get(userId) == null) 
						this.messageCache.append(userId, new LinkedList<ChatRoomDetail>());
					List<ChatRoomDetail> list2 = this.messageCache.get(userId);
					list2.add(response.getList()[i]);
				}
				
				if(this.observer != null) 
					this.observer.onMessagesResult(result, userId);
			}
		} 
	}
}
