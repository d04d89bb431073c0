/*
 * Keeps one shared chat-room controller that turns user actions into protocol requests and
 * protocol answers into observer callbacks. Public calls such as kickUser, loadListeners,
 * updateSubject and closeLightApp only pack the room id and user ids into a Bundle and post it to
 * the async thread. handleAsyncThreadMessage builds the request there and dispatches it through
 * ProtocolManager. Answers and pushes come back through coreHandlerObserver_responceArrived, which
 * posts Bundles to the main thread, where handleMainThreadMessage updates the listener list, guest
 * flag, light app and cached ChatroomInfo before calling the RoomObserver. enterRoom must run
 * before the room operations, because they all read ownerId and roomId, and release clears that
 * state again.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.ChatRoomInfo;
import cn.lorlalin.moplusand.social.CrGuestEvent;
import cn.lorlalin.moplusand.social.CrKick;
import cn.lorlalin.moplusand.social.LightAppClose;
import cn.lorlalin.moplusand.social.LightAppQuery;
import cn.lorlalin.moplusand.social.RoomCreateProtocol;
import cn.lorlalin.moplusand.social.RoomKickProtocol;
import cn.lorlalin.moplusand.social.RoomRank;
import cn.lorlalin.moplusand.social.RoomStats;
import cn.lorlalin.moplusand.social.UserLookup;
import cn.lorlalin.moplusand.model.ChatRoomViewer;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager.ChatroomInfo;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Main-thread and async-thread message ids share numbers such as 1001 and 1002 without clashing,
 * because each set is only read by its own handler, handleMainThreadMessage or
 * handleAsyncThreadMessage.
 */
public class ChatRoomOperator extends MessageOperator implements MessageDispatcher.ResponseObserver {
    // main thread messages
    private static final int MSG_ROOM_LEFT = 1001;
    
    private static final int MSG_ROOM_CLOSED = 1002 ;
    
    private static final int MSG_LISTENER_KICKED = 1005 ;
    
    private static final int MSG_LISTENERS_LOADED = 1006 ;
    
    private static final int MSG_GUEST_EVENT_RESULT = 1007 ;
    
    private static final int MSG_ROOM_TOP_RESULT = 1008 ;
    
    private static final int MSG_SUBJECT_UPDATED = 1009 ;
    
    private static final int MSG_SYSTEM_MESSAGE = 1010 ;
    
    private static final int MSG_META_ARRIVED = 1011 ;
    
    // lightapp specified
    private static final int MSG_LIGHT_APP_HISTORY = 1013;
    
    private static final int MSG_LIGHT_APP_INFO = 1014;
    
    // async thread messages
    private static final int MSG_ROOM_LEFT_ASYNC = 1001;
    
    private static final int MSG_ROOM_CLOSED_ASYNC = 1002;
    
    private static final int MSG_KICK_USER = 1003 ;
    
    private static final int MSG_LOAD_LISTENERS = 1004 ;
    
    private static final int MSG_GUEST_EVENT_ASYNC = 1005;
    
    private static final int MSG_QUERY_OWNER_ROOM_ASYNC = 1006;
    
    private static final int MSG_QUERY_ROOM_TOP_ASYNC = 1007;
    
    private static final int MSG_UPDATE_ROOM_ASYNC = 1008;
    
    private static final int MSG_KICK_LISTENER_ASYNC = 1009;
    
    private static final int MSG_SYSTEM_MESSAGE_ASYNC = 1010;
    
    private static final int MSG_LIGHT_APP_HISTORY_ASYNC = 1013;
    
    /**
     * Number of listeners asked for per page; MSG_LOAD_LISTENERS turns a start of 20 into the
     * inclusive range 20..29.
     */
    private static final int PAGE_SIZE = 10;
    
    private static ChatRoomOperator instance = null;
    
    private static Object lock = new Object();
    
    /**
     * Set once the dispatcher registrations in getInstance have run, so the observer is not
     * registered again on later calls.
     */
    private static boolean initialized = false;
    
    /**
     * Private so that getInstance, which fixes channel "5" and a cache limit of 100 for list types
     * 1 to 3, is the only way to build one.
     */
    private ChatRoomOperator(String channelId, SparseIntArray listTypeMaxCacheNumber) {
        super(channelId, listTypeMaxCacheNumber);
    }
    
    /**
     * Returns the existing instance without locking when it is already set, and otherwise builds
     * it inside the lock with a second null check, so only one instance is created. On the first
     * call it also registers the instance for the listed protocol message ids and target 8012, so
     * answers reach coreHandlerObserver_responceArrived.
     */
    public static ChatRoomOperator getInstance() {
        if ( instance != null ) {
            return instance;
        }
        
        synchronized (lock) {
            if ( instance == null ) {
                SparseIntArray listTypeMaxCacheNumber = new SparseIntArray();
                listTypeMaxCacheNumber.put(1, 100);
                listTypeMaxCacheNumber.put(2, 100);
                listTypeMaxCacheNumber.put(3, 100);
                
                instance = new ChatRoomOperator("5", listTypeMaxCacheNumber);
            }
        }
        
        if ( ! initialized ) {
            int[] msgs = new int[]{
                201, 203, 241, 205, 206, 207, 208, 209, 210, 211, 214, 215, 216, 217, 218, 100, 223, 226,
                228, 256, 259, 260, 261, 247, 242, 258, 262, 402, 401
                };
            
            MessageDispatcher.getInstance().registerMsgObservers(msgs, instance);
            MessageDispatcher.getInstance().registerTargetObserver(8012, instance);
            initialized = true;
        }
        
        return instance;
    }

    public int getOwnerId() {
        return ownerId;
    }
    
    /**
     * Calls getInstance, so the singleton is created if needed; it reports false while no room has
     * been entered or after release has set ownerId back to 0.
     */
    public static boolean hasOwner() {
        return getInstance().getOwnerId() != 0;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 房主用户id
     */
    private int ownerId;
    
    /**
     * 聊天室id (crid)
     */
    private String roomId;
    
    /**
     * Receives every callback posted to the main thread; each use checks it for null, so with no
     * observer the results still update the cached state but nobody is told.
     */
    private RoomObserver observer = null;
    
    /**
     * Cleared by getChatMessages and getActionMessages; hasUnreadMessages reports true while
     * either flag is set.
     */
    private boolean hasUnreadChat = false; 
    
    private boolean hasUnreadAction = false;
    
    /**
     * Newest-first contents of this user's last few text messages, used by isRepeatedMsg; created
     * lazily on the first text message.
     */
    private LinkedList<UMessage> recentMessages;
    
    public void setObserver(RoomObserver observer) {
        this.observer = observer;
    }
    
    /**
     * @param ownerId
     * @param roomId
     * @return
     */
    public boolean enterRoom(int ownerId, String roomId) {
        boolean success = true;
        
        if ( ownerId <= 0 || roomId == null || roomId.length() == 0 ) {
            success = false;
        } else {
            this.ownerId = ownerId;
            this.roomId = roomId;

            setCurSessionOwnerId(this.roomId);
            syncMessages();
            
            ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
            if ( info != null ) {
                isGuest = "1".equals(info.guest);
            }
        }
        
        return success;
    }
    
    @Override
    public void release() {
        deactive();
        
        resetCacheNumber(MessageCenter.LISTTYPE_CR_MASTER);
        resetCacheNumber(MessageCenter.LISTTYPE_CR_SYSTEM);
        resetCacheNumber(MessageCenter.LISTTYPE_CR_VIEWER);
        
        super.release();
        
        removeAsyncMessage(MSG_ROOM_LEFT_ASYNC);
        removeAsyncMessage(MSG_SYSTEM_MESSAGE_ASYNC);
        removeAsyncMessage(MSG_SYSTEM_MESSAGE_ASYNC);
        sendMessageToAsyncThread(MSG_ROOM_CLOSED_ASYNC, ownerId, 0, null);
        
        ownerId = 0;
        roomId = null;
        
        isGuest = false; 
        loadingListeners = false;
        listeners = null;
        listenerStart = 0; 
        subjectChanging = false;
        
        lightAppInfo = null;
    }
    
    /**
     * Reading the chat list counts as seeing it, so the unread chat flag is cleared first.
     */
    public List<UMessage> getChatMessages() {
        hasUnreadChat = false;
        return getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_MASTER);
    }
    
    /**
     * Same as getChatMessages, but for the action (viewer) list and its unread flag.
     */
    public List<UMessage> getActionMessages() {
        hasUnreadAction = false;
        return getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_VIEWER);
    }

    public boolean hasUnreadMessages() {
        return hasUnreadChat || hasUnreadAction;
    }
    
    public boolean isSilenced() {
        return false;
    }

    public void onRoomChanged() {
    }
    
    /**
     * Callbacks for the screen showing the room; the operator calls them only on the main thread,
     * from handleMainThreadMessage or the base-class hooks overridden below.
     */
    public interface RoomObserver {

        void onErrorReceived(int errno, String errinfo);
        
        void onChatListChanged();
        
        void onActionListChanged();
        
        void onSubjectUpdated(int result);
        
        void onRoomClosed();
        
        void onEditStatusChanged();
        
        void onPrevMessagesLoaded(int result, boolean isChatList);

        void onAnimShown(boolean isTextContent, String content);
        
        void onListenersLoaded(int result);
        
        void onListenerKicked(int result, int userId, String errorinfo);
        
        void onTopRoomResult(int result);
        
        void onTopCountChanged(int count);
        
        void onGuestEventResult(int result, String guestId, boolean isGuest, String errinfo);
        
        void onRoomAction(int action, String name);
        
        void onGuestStateChanged(boolean isGuest);
        
        void onRoomRefreshed();
        
        void onRoomFieldChanged(String key, String value);
        
        void onRoomSwitched();
        
        void onSystemMessage(UMessage msg);
        
        void onRoomDeparted(String reason);
        
        // lightapp related        
        void onLightAppClosed();
        
        void onLightAppChanged();
        
        void onLightAppError(int errorCode);
        
        void onLightAppUpdated();
    }
    
    /**
     * Only the room owner can kick, and only a positive user id. The async thread gets the kicked
     * id as param1 and the caller's id as param2 and builds a CrKick request; the answer comes
     * back as protocol 203.
     */
    public void kickUser(int userId) {
        if ( isOwner() && userId > 0 ) {
            Bundle bundle = new Bundle();
            bundle.putString("crid", roomId);
            sendMessageToAsyncThread(MSG_KICK_USER, userId, MoplusApp.getMyUserId(), bundle);
        }
    }
    
    /**
     * Unlike kickUser, this has no owner check and uses the room kick protocol. The kicked id
     * travels as a string in the Bundle, and the answer comes back as protocol 226 with the same
     * MSG_LISTENER_KICKED main-thread result.
     */
    public void kickMember(int userId) {
        if (userId > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("crid", roomId);
            bundle.putString("kicked", "" + userId);
            sendMessageToAsyncThread(MSG_KICK_LISTENER_ASYNC, 0, MoplusApp.getMyUserId(), bundle);
        }
    }
    
    /**
     * Compares the stored owner with the logged-in user, so it is false while no room is entered
     * (ownerId 0).
     */
    public boolean isOwner() {
        return ownerId == MoplusApp.getMyUserId();
    }
    
    /**
     * True when the current user is a guest of the room. It is set from cached info in enterRoom,
     * from the user's own type "3" in a listener page, and from the "guest" param in status
     * pushes.
     */
    private boolean isGuest = false;
    
    public boolean isGuest() {
        return isGuest;
    }
    
    /**
     * The base class sees every message first; the cases below handle only this operator's
     * main-thread ids, so unknown ids fall through.
     */
    @Override
    protected void handleMainThreadMessage(int msgId, int param1, int param2,
            Bundle bundle) {
        super.handleMainThreadMessage(msgId, param1, param2, bundle);
        
        switch(msgId) {
        // Kick notices and error answers can refer to a room left earlier, so only a crid equal to
        // the current room reaches the observer.
        case MSG_ROOM_LEFT: {
            String id = bundle.getString("crid");
            
            if ( id != null && id.equals(roomId) ) {
                if ( observer != null ) {
                    observer.onRoomDeparted(null);
                }
            }
        }
        break;
        
        // The observer is told before release, because release clears roomId and the room state
        // the observer may still read.
        case MSG_ROOM_CLOSED: {
            String id = bundle.getString("crid");
            
            if ( id != null && id.equals(roomId) ) {
                if ( observer != null ) {
                    observer.onRoomClosed();
                }
                
                release();
            }
        }
        break;
        
        // param1 is the kicked user id and param2 the result, where 1 means success. On success
        // the matching listener is removed and the cached counts are lowered.
        case MSG_LISTENER_KICKED: {
            if (observer != null) {
                String erroinfo = bundle.getString("erroinfo");
                if (param2 == 1) {
                    if (listeners != null && listeners.size() > 0
                            && param1 > 0) {
                        int size = listeners.size();
                        ChatRoomViewer mem = null;
                        int i = 0;
                        for (i = 0; i < size; i ++) {
                            mem = listeners.get(i);
                            if (("" + param1).equals(mem.getUserid())) {
                                listeners.remove(i);
                                break;
                            }
                        }
                        // i < size only when the loop broke on a match, so the counts drop only
                        // when the kicked user was really in the list. For example, with 12
                        // listeners and 3 guests, kicking a type "3" listener leaves 11 and 2.
                        if (i < size) {
                            ChatroomInfo info = ChatroomManager.getInstance().loadInfo(ownerId);
                            if (info != null) {
                                info.listenerCount--;
                                if ("3".equals(mem.getUsertype())) {
                                    // guestCount is kept as a string; a value that does not parse
                                    // as a number is left unchanged.
                                    try{
                                        int count = Integer.parseInt(info.guestCount);
                                        count -- ;
                                        info.guestCount = "" + count ;
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    }
                }
                observer.onListenerKicked(param2, param1, erroinfo);
            }
        }
        break;
        
        case MSG_LISTENERS_LOADED: {
            // param1 is the master id from the request, so a page requested for an earlier room is
            // ignored. The loading flag is then left untouched for that stale page.
            if (param1 != ownerId) {
                break;
            }
            String myType = bundle.getString("mytype");
            String start = bundle.getString("start");
            RoomStats.StatsResponse resp  = (RoomStats.StatsResponse) bundle.getSerializable("resp");
            
            loadingListeners = false;
            if (observer == null) {
                break;
            }
            if (param2 == 1) {
                if (listeners == null) {
                    listeners = new ArrayList<ChatRoomViewer>();
                }
                // A page starting at 0 (or with no start) replaces the list; later pages add to
                // it.
                if (start == null || Integer.parseInt(start) == 0) {
                    listeners.clear();
                }
                
                if (myType != null) {
                    isGuest = "3".equals(myType);
                }
                
                ChatRoomViewer[] repListens = resp.getListeners();
                if (repListens != null && repListens.length > 0) {
                    // Any existing entry whose user id matches an incoming listener is removed
                    // first, so a user who moved between pages is not listed twice; the new page
                    // is then appended in server order.
                    if (listeners != null && listeners.size() > 0) {
                        for (ChatRoomViewer item : repListens) {
                            int size = listeners.size();
                            for (int i = 0; i < size; i ++) {
                                if (("" + item.getUserid()).equals(listeners.get(i).getUserid())) {
                                    listeners.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    listeners.addAll(Arrays.asList(resp.getListeners()));
                }
                
                // update info
                ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
                if (info != null) {
                    // Missing counts become 0 and missing or empty guest counts become "0", so
                    // later code that parses or shows them always finds a value.
                    info.listenerCount = resp.getListenercount() == null ? 0 : Integer.parseInt(resp.getListenercount());
                    info.listenerTop = resp.getListenertop() == null ? 0 : Integer.parseInt(resp.getListenertop());
                    info.guestCount = resp.getGuestcount();
                    info.topGuestCount = resp.getTopguestcount();
                    if (info.guestCount == null || info.guestCount.length() == 0) {
                        info.guestCount = "0";
                    }
                    if (info.topGuestCount == null || info.topGuestCount.length() == 0) {
                        info.topGuestCount = "0";
                    }
                }
            }
            
            // Called for failures too; param2 is then the server error code or 0.
            observer.onListenersLoaded(param2);
        }
        break;
        
        // param2 is the result and "type" is the new user type: "3" when the event made the user a
        // guest, "2" when it removed them.
        case MSG_GUEST_EVENT_RESULT: {
            String userType = bundle.getString("type");
            String guestUserId = bundle.getString("guester"); 
            String errinfo = bundle.getString("errinfo");
            
            onGuestEventResult(param2, guestUserId, userType, errinfo);
        }
        break;
        
        // The request travels with the answer so onRoomTopResult can drop answers for another
        // master.
        case MSG_ROOM_TOP_RESULT: {
            RoomRank.RankResponse resp = (RoomRank.RankResponse) bundle.getSerializable("resp");
            RoomRank.RankRequest req = (RoomRank.RankRequest) bundle.getSerializable("req");
            
            onRoomTopResult(param2, req, resp);
        }
        break;
        
        // param1 is the master id of the request and "subject" the new description, which is only
        // set on success.
        case MSG_SUBJECT_UPDATED: {
            String subject = bundle.getString("subject");
            
            onSubjectUpdated(param2, param1, subject);
        }
        break;
        
        // Shows the posted message, then schedules the next one. This keeps the system messages
        // rotating for as long as an observer is set.
        case MSG_SYSTEM_MESSAGE: {
            UMessage msg = (UMessage) bundle.getSerializable("msg");
            if ( msg != null && observer != null) {
                observer.onSystemMessage(msg);
                scheduleSystemMessage();
            }
        }
        break;
        
        // Ignored once the room has been released (ownerId 0).
        case MSG_META_ARRIVED: {
            if (ownerId == 0) {
                break;
            }
            
            ProtocolStruct.Meta meta = (ProtocolStruct.Meta) bundle.getSerializable("meta");
            
            // Adds the current owner as "master" so ChatroomManager can tell which cached room
            // info the params update.
            meta.extra_params.put("master", ( "" + ownerId ) );
            
            ChatroomManager.getInstance().updateInfoFromParams(meta.extra_params);
            
            // The observer hears about the guest flag only when it really changes, and the cached
            // info is changed to match so enterRoom reads the same value next time.
            if (meta.isExtraParamExsit("guest")) {
                boolean guestFlag = "1".equals(meta.getExtraParam("guest"));
                if (guestFlag != isGuest()) {
                    isGuest = guestFlag;
                    ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
                    if (info != null) {
                        info.guest = isGuest ? "1" : "0";
                    }
                    
                    if (observer != null) {
                        observer.onGuestStateChanged(isGuest());
                    }
                }
            }
            
        }
        break;
        
        // Answer to the query sent in asyncActiveOver; it replaces the current light app only for
        // the room still entered.
        case MSG_LIGHT_APP_INFO: {
            String id = bundle.getString("crid");
            LightAppInfo app = (LightAppInfo) bundle.getSerializable("info");
            
            if ( id != null && id.equals(roomId) ) {
                lightAppInfo = app;
                if ( observer != null ) {
                    observer.onLightAppChanged();
                }
            }
        }
        break;
        
        // "owner" holds the room id here. An update that is not a creation must be for the app
        // already shown, or it is dropped; a close of that app turns into null, which means no
        // app.
        case 20: // light app update
            if (ownerId == 0 || bundle == null) {
                break;
            }

            String crid = bundle.getString("owner");
            LightAppInfo info = (LightAppInfo) bundle.getSerializable("app");
            
            if (crid != null && crid.equals(roomId)) {
                if (info != null && !"1".equals(info.is_create)) {
                    if (!info.equals(lightAppInfo)) {
                        DebugLog.log("MSG_MAIN_LIGHTAPPUPDATE  not current app. drop it.");
                        break;
                    }
                    else if ("1".equals(info.is_close)) {
                        DebugLog.log("MSG_MAIN_LIGHTAPPUPDATE   current app closed.");
                        info = null;
                    }
                }
                
                // isEqual is taken before lightAppInfo is replaced. Changes to the same app raise
                // onLightAppChanged, and a different app raises onLightAppUpdated. For example, a
                // new app arriving while none is shown gives isEqual false and so
                // onLightAppUpdated.
                boolean isEqual = false;
                if (lightAppInfo != null) {
                    isEqual = lightAppInfo.equals(info);
                }
                
                lightAppInfo = info;
                
                if (observer != null) {
                    if (lightAppInfo == null) {
                        // A closed app is reported only to viewers, not to the owner.
                        if ( ! isOwner() ) {
                            observer.onLightAppClosed();
                        }
                    }
                    else {
                        if (isEqual) {
                            observer.onLightAppChanged();
                        }
                        else {
                            observer.onLightAppUpdated();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Index the last listener page was asked from; 0 marks a first-page load for
     * isFirstPageLoading and isLoadingMore.
     */
    private int listenerStart = 0;
    /**
     * Null until the first page arrives; it is filled and trimmed only on the main thread and
     * handed out as is by getListeners.
     */
    private List<ChatRoomViewer> listeners = null;
    
    /**
     * Set while a subject update is in flight, so updateSubject refuses a second one until
     * onSubjectUpdated clears it.
     */
    private boolean subjectChanging = false;
    
    public List<ChatRoomViewer> getListeners() {
        return listeners;
    }
    
    /**
     * Set by loadListeners and cleared when a page for the current master arrives, so only one
     * page request runs at a time.
     */
    private boolean loadingListeners = false;

    public boolean isFirstPageLoading() {
        return loadingListeners && listenerStart == 0;
    }
    
    public boolean isLoadingMore() {
        return loadingListeners && listenerStart > 0;
    }
    
    /**
     * With no cached room info it assumes there are more. Otherwise it compares the server's
     * listener total with the count loaded: a total of 25 with 20 loaded gives true.
     */
    public boolean hasMoreListeners() {
        ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
        return info == null || info.listenerCount > (listeners == null ? 0 : listeners.size()); 
    }
    
    /**
     * Does nothing while a page is loading. A first load, or an empty list, starts at 0. Otherwise
     * paging continues from the current list size, and only if hasMoreListeners says the server
     * has more. The master id goes as param1 so the answer can be matched to this room.
     */
    public void loadListeners(boolean isFirstLoad) {
        if (loadingListeners) {
            return;
        }
        
        if (isFirstLoad || listeners == null || listeners.size() == 0) {
            listenerStart = 0;
        } else {
            if (!hasMoreListeners()) {
                return;
            }
            listenerStart = listeners.size();
        }
        
        loadingListeners = true;
        
        Bundle bundle = new Bundle();
        bundle.putString("crid", roomId);
        bundle.putInt("start", listenerStart);
        sendMessageToAsyncThread(MSG_LOAD_LISTENERS, ownerId, MoplusApp.getMyUserId(), bundle);
    }
    
    /**
     * Only the owner can change guests; event 1 adds the guest and 0 removes them, and the answer
     * comes back as protocol 223.
     */
    private void sendGuestEvent(String guestId, int event) {
        if (ownerId != MoplusApp.getMyUserId()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("crid", roomId);
        bundle.putString("guestid", guestId);
        sendMessageToAsyncThread(MSG_GUEST_EVENT_ASYNC, event, 
                MoplusApp.getMyUserId(), bundle);
    }
    
    public void joinAsGuest(String guestId) {
        sendGuestEvent(guestId, 1);
    }
    
    public void leaveAsGuest(String guestId) {
        sendGuestEvent(guestId, 0);
    }
    
    /**
     * Looks the user up in the loaded listeners. If the user is not there, the observer gets
     * result 0 with no id whatever the server said, so the screen can only react for users it
     * shows.
     */
    private void onGuestEventResult(int result, String uid, String type, String errinfo) {
        ChatRoomViewer guest = null;
        List<ChatRoomViewer> listeners = getListeners();
        if (uid != null && uid.length() > 0 && listeners != null) {
            for (ChatRoomViewer item : listeners) {
                if (item.getUserid().equals(uid)) {
                    guest = item;
                    break;
                }
            }
        }

        if (guest == null) {
            if (observer != null) {
                observer.onGuestEventResult(0, null, false, errinfo);
            }
        } else {
            // On success the listener's type is updated and the cached guest count moves with it:
            // type "3" adds one, anything else takes one away. A count that does not parse is left
            // unchanged.
            if (result == 1) {
                guest.setUsertype(type);
                
                ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
                if (info != null) {
                    try{
                        int count = Integer.parseInt(info.guestCount);
                        count += "3".equals(type) ? 1 : -1;
                        info.guestCount = "" + count;
                    } catch (Exception e) {}
                }
            }
            
            if (observer != null) {
                observer
                        .onGuestEventResult(result, uid, "3".equals(type) ? true : false, errinfo);
            }
        }
    }
    
    /**
     * The owner id goes as both params; the async thread uses param1 as the user to look up.
     */
    public void queryOwnerRoom() {
        sendMessageToAsyncThread(MSG_QUERY_OWNER_ROOM_ASYNC, ownerId, ownerId, null);
    }
    
    /**
     * Always returns true; the result arrives later through onTopRoomResult.
     */
    public boolean queryRoomTop() {
        Bundle bundle = new Bundle();
        bundle.putString("crid", roomId);
        sendMessageToAsyncThread(MSG_QUERY_ROOM_TOP_ASYNC, ownerId, MoplusApp.getMyUserId(), bundle);
        
        return true;
    }
    
    private void onRoomTopResult(int result, RoomRank.RankRequest req, RoomRank.RankResponse resp) {
        // Drops answers whose request was for another master, for example one sent before the room
        // changed.
        if (req != null && req.getMasterId() != ownerId) {
            return;
        }
        
        // On success the cached top count is refreshed, with 0 when the server sends none.
        if (result == 1 && resp != null) {
            ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
            if (info != null) {
                info.topCount = resp.getTopcount() == null ? 0 : Integer.parseInt(resp.getTopcount());
            }
        }
        
        // error code is string type
        if (result != 1 && resp != null && resp.getErrorcode() != null) {
            result = Integer.parseInt(resp.getErrorcode());
        }
        
        if (observer != null) {
            observer.onTopRoomResult(result);
        }
    }

    @Override
    protected void handleAsyncThreadMessage(int msgId, int param1, int param2,
            Bundle bundle) {
        // Runs the base handling first; each case below turns one posted Bundle into a protocol
        // request and dispatches it, so no network call runs on the main thread.
        super.handleAsyncThreadMessage(msgId, param1, param2, bundle);
        
        switch(msgId) {

        // param1 is the user to kick and param2 the caller, both sent as strings.
        case MSG_KICK_USER: {
            String crid = bundle.getString("crid");
            
            CrKick.CrKickRequest req = new CrKick.CrKickRequest();
            req.setCrid(crid);
            req.setKickuserid("" + param1);
            req.setUserid("" + param2);
            
            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        case MSG_LOAD_LISTENERS: {
            String crid = bundle.getString("crid");
            int start = bundle.getInt("start");

            RoomStats.StatsRequest req = new RoomStats.StatsRequest();
            req.setCrid(crid);
            req.setStart("" + start);
            // The end index is inclusive, so start 0 with PAGE_SIZE 10 asks for listeners 0 to 9.
            req.setEnd("" + (start + PAGE_SIZE - 1));
            req.setUserid("" + param2);
            req.setMasterId(param1);

            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        case MSG_GUEST_EVENT_ASYNC: {
            String guestId = bundle.getString("guestid");
            
            CrGuestEvent.CrGuestRequest req = new CrGuestEvent.CrGuestRequest();
            req.setUserid("" + param2);
            req.setGuestid(guestId);
            req.setEvent(param1);
            
            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        case MSG_QUERY_OWNER_ROOM_ASYNC: {
            UserLookup.UserLookupRequest req = new UserLookup.UserLookupRequest();
            req.setnUserID(param1);
            
            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        case MSG_QUERY_ROOM_TOP_ASYNC: {
            String crid = bundle.getString("crid");
            
            RoomRank.RankRequest req = new RoomRank.RankRequest();
            req.setCrid(crid);
            req.setMasterId(param1);
            
            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        // The room-create request also updates an existing room; it carries the current name from
        // updateSubject so only the description changes.
        case MSG_UPDATE_ROOM_ASYNC: {
            String crid = bundle.getString("crid");
            String name = bundle.getString("name");
            String newSubject = bundle.getString("subject");
            
            // update room
            RoomCreateProtocol.RoomCreateRequest req = new RoomCreateProtocol.RoomCreateRequest();
            req.setCrdesc(newSubject);
            req.setCrid(crid);
            req.setCrname(name);
            req.setMasterId(param1);

            ProtocolManager.getInstance().dispatch(req);
        }
        break;
        
        case MSG_KICK_LISTENER_ASYNC:
            RoomKickProtocol.RoomKickRequest req = new RoomKickProtocol.RoomKickRequest();
            req.setCrid(bundle.getString("crid"));
            req.setKickuserid(bundle.getString("kicked"));
            
            ProtocolManager.getInstance().dispatch(req);
            break;
            
        // Needs the app that closeLightApp put in the Bundle; its history id names the run being
        // closed.
        case MSG_LIGHT_APP_HISTORY_ASYNC:
            if (bundle  == null || bundle.getSerializable("app") == null) {
                break;
            }
            
            LightAppClose.LightAppCloseRequest rec = new LightAppClose.LightAppCloseRequest();
            rec.setAct_his_id(((LightAppInfo)bundle.getSerializable("app")).act_his_id);
            rec.setCrid(bundle.getString("crid"));
            
            ProtocolManager.getInstance().dispatch(rec);
            break;
        }
    }
    
    @Override
    public String LogicAudioGetter_getNextAudioId(String messageResUrl) {
        List<UMessage> list = getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_MASTER);
        
        boolean isLastExsit = false;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i ++) {
                UMessage lastAudioMsg = list.get(i);
                if (lastAudioMsg.getType() == MessageCenter.MSGTYPE_AUDIO 
                        && lastAudioMsg.getResUrl() != null && lastAudioMsg.getResUrl().length() != 0) {
                    if (lastAudioMsg.getResUrl().equals(messageResUrl)) {
                        isLastExsit = true;
                    }
                    else if (isLastExsit && !lastAudioMsg.isReaded()) {
                        setMessageReaded(lastAudioMsg);
                        return lastAudioMsg.getResUrl();
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Steps through the system list as a ring: with three messages, the one after index 2 is index
     * 0. A lastMsg that is not in the list leaves i equal to size, so the first message is
     * returned. An empty list gives null.
     */
    public UMessage getNextMessage(UMessage lastMsg) {
        UMessage result = null;
        
        List<UMessage> list = getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_SYSTEM);
        if (list == null || list.size() == 0) {
            return null;
        }
        
        if (lastMsg == null) {
            result = list.get(0);
        } else {
            int size = list.size();
            int i = 0; 
            for (i = 0; i < size; i ++) {
                if (list.get(i).equals(lastMsg)) {
                    break;
                }
            }
            
            if (i < size - 1) {
                result = list.get(i + 1);
            } else {
                result = list.get(0);
            }
        }
        
        return result;
    }

    @Override
    protected void newMessageNumberAdded(int msgCmd, int listType,
            UMessage lastMsg) {

    }
    
    /**
     * Returns true for any failed answer that has an error code, even when the code names neither
     * case. In that case nothing is posted to the main thread, but pending MSG_ROOM_LEFT_ASYNC
     * messages are still removed. It returns false only when the answer can be used, so the caller
     * goes on to process it.
     */
    private boolean handleRoomError(int result, String errcode, String crid, String errinfo) {
        boolean handled = true;
        
        if ( result != 1 && errcode != null) {
            Bundle bundle = new Bundle();
            bundle.putString("crid", crid);
            bundle.putString("errinfo", errinfo);
            
            if ( errcode.equals("550304") ) {   // kicked
                sendMessageToMainThread(MSG_ROOM_LEFT, 0, 0, bundle);
            } else if ( errcode.equals("550302") || errcode.equals("550003") ) { // room closed
                sendMessageToMainThread(MSG_ROOM_CLOSED, 0, 0, bundle);
            }
            
            removeAsyncMessage(MSG_ROOM_LEFT_ASYNC);
        } else { // not error
            handled = false;
        }
        
        return handled;
    }
    
    /**
     * Refuses while not the owner or while another update is running, and returns false then. The
     * cached room name, or "" when none is cached, goes with the new subject because the update
     * request sends both.
     */
    public boolean updateSubject(String newSubject) {
        boolean result = false;
        
        if (isOwner() && !subjectChanging) {
            subjectChanging = true;
            result = true;
            ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(ownerId);
            
            Bundle bundle = new Bundle();
            bundle.putString("crid", roomId);
            bundle.putString("name", info == null ? "" : info.crName);
            bundle.putString("subject", newSubject);
            
            sendMessageToAsyncThread(MSG_UPDATE_ROOM_ASYNC, ownerId, MoplusApp.getMyUserId(), bundle);
        }
        
        return result;
    }
    
    /**
     * The in-flight flag is cleared first, even with no observer, so a later update is never
     * blocked. The cached description is updated for the master of the request. The observer hears
     * only when that master is still the current owner.
     */
    private void onSubjectUpdated(int result, int userId, String subject) {
        subjectChanging = false;
        
        if (observer == null) {
            return;
        }
        
        if (result == 1) {
            ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(userId);
            if (info != null) {
                info.crDesc = subject;
            }
        }
        
        if (ownerId == userId) {
            if (observer != null) {
                observer.onSubjectUpdated(result);
            }
        }
    }
    
    @Override
    protected boolean isRepeatedMsg(UMessage umsg) {
        boolean isText = false;
        if (MessageCenter.MSGTYPE_TEXT == umsg.getType()) {
            isText = true;
        }
        
        boolean isRepeat = false;
        if (isText && !isOwner()) {
            if (recentMessages == null) {
                recentMessages = new LinkedList<UMessage>();
            }
            for (int i = 0; i < recentMessages.size(); i ++) {
                if (recentMessages.get(i).getContent().equals(umsg.getContent())) {
                    isRepeat = true;
                    umsg.setStatus(MessageCenter.MSGSTATE_FAIL);
                    break;
                }
            }
        
            if (!isRepeat) {
                if (recentMessages.size() >= maxRecentMessages) {
                    recentMessages.remove(recentMessages.size() - 1);
                }
                recentMessages.add(0, umsg);
            }
        }
        
        return isRepeat;
    }
    
    @Override
    protected void setMessageReceiver(UMessage umsg) {
        
    }
    
    /**
     * Link positions are turned into the message's link data from the same content, so the offsets
     * must refer to that string.
     */
    public SendMessageResult_t sendTextWithLinks(String content, SparseArray<UMessage.LinkType_t> linkInfo) {
        return sendTextMessage(
                MessageCenter.LISTTYPE_CR_VIEWER,
                content, 
                UMessage.makeLinks(content, linkInfo));
    }
    
    /**
     * receiverGender is accepted but not passed on.
     */
    public SendMessageResult_t sendActionText(String content, String receiverUserId, String receiverName, String receiverGender) {
        return sendActionMessage(MessageCenter.LISTTYPE_CR_VIEWER, receiverUserId, receiverName, content);
    }
    
    public SendMessageResult_t sendAudio(String filePath) {
        return sendAudioMessage(MessageCenter.LISTTYPE_CR_MASTER, filePath);
    }
    
    /**
     * The base method takes the small picture first, so the arguments are swapped here.
     */
    public SendMessageResult_t sendImage(String largePicFilePath,String smallPicFilePath) {
        return sendImageMessage(MessageCenter.LISTTYPE_CR_MASTER, smallPicFilePath, largePicFilePath);
    }
    
    public SendMessageResult_t sendVideo(String videoThumbFilePath, String videoFilePath) {
        return sendVideoMessage(MessageCenter.LISTTYPE_CR_MASTER, videoThumbFilePath, videoFilePath);
    }
    
    
    
    @Override
    protected int asyncGetMessageResType(UMessage msg) {
        int type = 0;
        
        switch(msg.getMsgType()) {
        case 2:
            type = 105;
            break;
        case 3:
            type = 205;
            break;
        case 4:
            type = 305;
            break;
        default:
            type = super.asyncGetMessageResType(msg);
            break;
        }
        
        return type;
    }
    
    @Override
    protected int asyncGetMessageVideoThumbResType() {
        return 108;
    }

    @Override
    public void coreHandlerObserver_responceArrived(int message, int result,
            Object request, Object response) {
        if (message == MessageCenter.PROTOCOL_TYPE_PUSH) {
            ProtocolStruct ps = (ProtocolStruct) response;
            
            if ( ps == null ) {
                return;
            }
            
            ProtocolStruct.Meta meta = ps.meta;
            
            if (ps.header != null && meta != null) {
                if (MessageCenter.MSGTYPE_CONTROLL_KICKOUT == ps.header.type) {
                    String to = meta.getExtraParam("receiver");
                    
                    // The "receiver" param holds JSON for one person; its uid is compared as a
                    // string with the logged-in user's id.
                    ProtocolStruct.People people = new Gson().fromJson(to, ProtocolStruct.People.class);
                    
                    // the current user is the receiver: he has left the room
                    if (people != null && (("" + MoplusApp.getMyUserId()).equals(people.uid) )) {
                        Bundle bundle = new Bundle();
                        bundle.putString("crid", meta.getExtraParam("crid"));
                        sendMessageToMainThread(MSG_ROOM_LEFT, 0, 0, bundle);
                    }
                    return;
                }
                
                if (MessageCenter.MSGTYPE_CONTROLL_STATUSUPDATE == ps.header.type) {
                    // asyncCurOwnerId is the room the async side has open, so status pushes for
                    // other rooms are dropped.
                    if (meta.extra_params != null && asyncCurOwnerId != null
                            && asyncCurOwnerId.equals(meta.getExtraParam("crid"))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("meta", meta);
                        sendMessageToMainThread(MSG_META_ARRIVED, 0, 0, bundle);
                    }
                    return;
                }
            }
        }
        
        super.coreHandlerObserver_responceArrived(message, result, request, response);
        
        // Carries the kicked user id as param1 of MSG_LISTENER_KICKED in the kick cases, and 0
        // when it is unknown.
        int errno = 0;
        switch(message) {
        case 203:
            CrKick.CrKickRequest kickRequest = (CrKick.CrKickRequest) request;
            CrKick.KickResultResponse kickResponse = (CrKick.KickResultResponse) response;
            
            // On success the kicked id comes from the request; on failure the result becomes the
            // server error code, so the main thread sees either 1 or that code.
            if (result == 1) {
                if (kickRequest != null) {
                    if (kickRequest.getKickuserid() != null) {
                        errno = Integer.parseInt(kickRequest.getKickuserid());
                    } else {
                        errno = 0;
                    }
                } else {
                    errno = 0;
                }
            } else if (kickResponse != null && kickResponse.getErrorcode() != null) {
                result = Integer.parseInt(kickResponse.getErrorcode());
            }

            sendMessageToMainThread(MSG_LISTENER_KICKED, errno, result, null);
            break;
            
        case 211:
            RoomStats.StatsResponse resp = (RoomStats.StatsResponse) response;
            RoomStats.StatsRequest req = (RoomStats.StatsRequest) request;
            String myUserType = null;
            // On success it looks for the requesting user in the page to learn their own type
            // (guest or not). A success without a listener array is turned into result 0.
            if (result == 1) {
                if (resp != null && resp.getListeners() != null) {
                    int size = resp.getListeners().length;
                    for (int i = 0; i < size; i ++) {
                        ChatRoomViewer l = resp.getListeners()[i];
                        if (req.getUserid().equals(l.getUserid())) {
                            myUserType = l.getUsertype();
                            break;
                        }
                    }
                } else {
                    result = 0;
                }
            } else if (resp != null && resp.getErrorcode() != null) {
                result = Integer.parseInt(resp.getErrorcode());
            }
            
            Bundle bundle = new Bundle();
            bundle.putString("mytype", myUserType);
            bundle.putSerializable("resp", resp);
            bundle.putString("start", req.getStart());
            
            // The master id and start index travel with the page so the main thread can ignore
            // stale rooms and know whether to replace or append.
            sendMessageToMainThread(MSG_LISTENERS_LOADED, req.getMasterId(), result, bundle);
            break;
            
        case 216:
            RoomRank.RankResponse rankResp = (RoomRank.RankResponse) response;
            RoomRank.RankRequest rankReq = (RoomRank.RankRequest) request;
            
            bundle = new Bundle();
            bundle.putSerializable("resp", rankResp);
            bundle.putSerializable("req", rankReq);
            
            sendMessageToMainThread(MSG_ROOM_TOP_RESULT, 0, result, bundle);
            break;
            
        case 223:
            CrGuestEvent.CrGuestRequest guestReq = (CrGuestEvent.CrGuestRequest) request;
            CrGuestEvent.CrStatusResponse guestResp = (CrGuestEvent.CrStatusResponse) response;
            String guestId = guestReq != null ? guestReq.getGuestid() : null;
            int event = guestReq != null ? guestReq.getEvent() : 0; 
            // The new user type follows from the event sent: joining as guest (1) gives "3",
            // anything else "2".
            String type = event == 1 ? "3" : "2";
            
            if (result != 1 && guestResp != null && guestResp.getErrorcode() != null) {
                result = Integer.parseInt(guestResp.getErrorcode());
            }
            
            bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("guester", guestId);
            bundle.putString("errinfo", guestResp != null ? guestResp.getErrorinfo() : null);
            
            sendMessageToMainThread(MSG_GUEST_EVENT_RESULT, 0, result, bundle);
            break;
            
        case 226:
            RoomKickProtocol.RoomKickRequest kicReq = (RoomKickProtocol.RoomKickRequest) request;
            RoomKickProtocol.RoomKickResponse kicResp = (RoomKickProtocol.RoomKickResponse) response;
            
            // Same id and error handling as protocol 203, with the server's error text added to
            // the Bundle.
            if (kicReq != null) {
                if (kicReq.getKickuserid() != null) {
                    errno = Integer.parseInt(kicReq.getKickuserid());
                } else {
                    errno = 0;
                }
            } else {
                errno = 0;
            }
            
            if (result != 1 && kicResp != null && kicResp.getErrorcode() != null) {
                result = Integer.parseInt(kicResp.getErrorcode());
            }
            
            bundle = new Bundle();
            bundle.putString("erroinfo", kicResp != null ? kicResp.getErrorinfo() : null);
            
            sendMessageToMainThread(MSG_LISTENER_KICKED, errno, result, bundle);
            
            break;
            
        case 201:
            RoomCreateProtocol.RoomCreateResponse createResp = (RoomCreateProtocol.RoomCreateResponse) response;
            RoomCreateProtocol.RoomCreateRequest createReq = (RoomCreateProtocol.RoomCreateRequest) request;
            
            bundle = new Bundle();
            // The subject is taken from the request and not the answer, so on success the cache
            // gets exactly the text that was sent.
            if (result == 1) {
                if (createReq != null) {
                    bundle.putString("subject", createReq.getCrdesc());
                }
            } else if (createResp != null && createResp.getErrorcode() != null) {
                result = Integer.parseInt(createResp.getErrorcode());
            }
            
            sendMessageToMainThread(MSG_SUBJECT_UPDATED, createReq != null ? createReq.getMasterId() : 0, result, bundle);
            
            break;
            
        case 242:
            ChatRoomInfo.ChatRoomInfoResponse queryResponse = (ChatRoomInfo.ChatRoomInfoResponse) response;
            ChatRoomInfo.ChatRoomInfoRequest queryReq = (ChatRoomInfo.ChatRoomInfoRequest) request;
            
            // Error answers are routed to handleRoomError, which may end the session. Only answers
            // with no error become a meta update.
            if (!handleRoomError(
                    result, 
                    queryResponse != null ? queryResponse.getErrorcode() : null, 
                    queryReq != null ? queryReq.getCrid() : null,
                    queryResponse != null ? queryResponse.getErrorinfo() : null)) {
                
                // update meta info: the answer's plain fields become the params, as a status
                // push carries them
                ProtocolStruct.Meta meta = new ProtocolStruct.Meta();
                meta.extra_params = new HashMap<String, String>();
                if (queryResponse != null) {
                    for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(queryResponse).getAsJsonObject().entrySet()) {
                        // Only primitive fields become params; nested objects, arrays and JSON
                        // nulls are skipped.
                        if (field.getValue().isJsonPrimitive()) {
                            meta.addExtraParam(field.getKey(), field.getValue().getAsString());
                        }
                    }
                }
                bundle = new Bundle();
                
                bundle.putSerializable("req", queryReq);
                bundle.putSerializable("resp", queryResponse);
                bundle.putSerializable("meta", meta);
                sendMessageToMainThread(MSG_META_ARRIVED, 0, 0, bundle);
            }
            
            break;
            
            // lightapp
        case 402:
            LightAppClose.LightAppCloseRequest rec_req = (LightAppClose.LightAppCloseRequest) request;
            
            // Only successful closes are posted; the Bundle names the history id and room that
            // were closed.
            if ( result == 1 ) {
                bundle = new Bundle();
                bundle.putString("his_id", rec_req != null ? rec_req.getAct_his_id() : null);
                bundle.putString("crid", rec_req != null ? rec_req.getCrid() : null);
                
                sendMessageToMainThread(MSG_LIGHT_APP_HISTORY, 0, result, bundle);
            }
            break;
            
        case 401:
            LightAppQuery.LightAppInfoRequest app_req = (LightAppQuery.LightAppInfoRequest) request;
            LightAppQuery.LightAppInfoResponse app_resp = (LightAppQuery.LightAppInfoResponse) response;
            
            // Posted only when the request, the answer and its app info are all present; the main
            // thread then checks the room id.
            if ( result == 1 
                    && app_req != null 
                    && app_resp != null 
                    && app_resp.getLigthAppInfo() != null ) {
                
                Bundle mainBundle = new Bundle();
                mainBundle.putString("crid", app_req.getCrid());
                mainBundle.putSerializable("info", app_resp.getLigthAppInfo());
                
                sendMessageToMainThread(MSG_LIGHT_APP_INFO, 0, 0, mainBundle);
            }
            break;
        }
    }
    
    /**
     * Number of recent texts isRepeatedMsg compares against.
     */
    private int maxRecentMessages = 3;
    
    @Override
    protected void resUploadPercentChanged(UMessage msg, int percent) {
        
    }
    
    @Override
    protected void asyncActiveOver() {
        DebugLog.log("active ok. start light app info getting.");
        
        LightAppQuery.LightAppInfoRequest req = new LightAppQuery.LightAppInfoRequest();
        req.setCrid(asyncCurOwnerId);
        
        ProtocolManager.getInstance().dispatch(req);
    }
    
    @Override
    protected void showAnim(UMessage msg) {
        if ( observer != null ) {
            if ( msg.getMsgType() == MessageCenter.MSGTYPE_GIFT ) {
                observer.onAnimShown(false, msg.getThumbnailUrl());
            } else {
                observer.onAnimShown(true, msg.getContent());
            }
        }
    }

    /**
     * Last system message posted for display; scheduleSystemMessage finds the next one by its
     * position in the list.
     */
    private UMessage lastSystemMessage = null;
    
    /**
     * The first call posts the first system message at once. Later calls return while a display
     * message is still queued, so only one timer runs. Otherwise they post the message after the
     * last one, with a 6000 ms delay, wrapping to the start. With three messages and the last at
     * index 2, index goes to 3 and wraps to 0. A last message no longer in the list also wraps to
     * 0. An empty list resets the rotation.
     */
    private void scheduleSystemMessage() {
    
        List<UMessage> list = getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_SYSTEM);
        if (list == null || list.size() == 0) {
            lastSystemMessage = null;
            return;
        }
        
        int index = 0;
        if (lastSystemMessage != null) {
            if (isMainMessageExsit(MSG_SYSTEM_MESSAGE)) {
                return;
            }
            
            for (index = 0; index < list.size() && !lastSystemMessage.equals(list.get(index)); index ++) { }
            
            index ++;
            if (index >= list.size()) {
                index = 0;
            }
        }
        
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", list.get(index));
            sendMessageToMainThreadDelayed(MSG_SYSTEM_MESSAGE, 0, 0, bundle, 
                    lastSystemMessage != null ? 6000 : 0);
            
            lastSystemMessage = list.get(index);
        }
    }

    @Override
    protected void localMessageListChanged(String ownderId, int listType, UMessage lastMessage) {
        // Changes to another owner's lists are ignored, so stale sessions do not redraw this room.
        if (ownderId == null || !ownderId.equals(roomId)) {
            return;
        }
        
        if (observer != null) {
            // List type 1 is the chat list and 3 the action list; any other type is the system
            // list, whose change restarts the rotation.
            if (1 == listType) {
                observer.onChatListChanged();
            } else if (3 == listType) {
                observer.onActionListChanged();
            } else {
                scheduleSystemMessage();
            }
        }
    }
    
    @Override
    protected void newMessageReceived(int listType, List<UMessage> newMessages) {
        // Auto-play for chat list type 1: when nothing is playing, the first unread audio message
        // in the new batch is started. Later ones follow through LogicAudioGetter_getNextAudioId.
        if (1 == listType) {
            if (isAudioMessagePlaying()) {
                return;
            }
            
            if (newMessages == null || newMessages.size() == 0) {
                return;
            }
            
            for ( UMessage msg : newMessages ) {
                if ( msg.getType() == MessageCenter.MSGTYPE_AUDIO ) {
                    if (!msg.isReaded()) {
                        startPlayAudioMessage(msg);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void editStatusChanged() {
        if (observer != null) {
            observer.onEditStatusChanged();
        }
    }

    @Override
    protected void prevMessageGetted(int listType, boolean isOnePageFull) {
        if (observer != null) {
            observer.onPrevMessagesLoaded(1, listType == 1);
        }
    }
    
    /**
     * A missing or empty join count is replaced by "0" on the stored object itself, so callers can
     * show or parse it directly.
     */
    public LightAppInfo getLightAppInfo() {
        if (lightAppInfo != null 
                    && (lightAppInfo.join_count == null
                            || lightAppInfo.join_count.length() == 0)) {
            lightAppInfo.join_count = "0";
        }
            
        return lightAppInfo;
    }
    
    private LightAppInfo lightAppInfo = null;
    
    /**
     * Posts the close request with the current app and room, then drops the local app at once,
     * without waiting for the server. Does nothing when no app is shown.
     */
    public void closeLightApp() {
        if (lightAppInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("app", lightAppInfo);
            bundle.putString("crid", roomId);
            sendMessageToAsyncThread(MSG_LIGHT_APP_HISTORY_ASYNC, 0, 0, bundle);
            
            lightAppInfo = null;
        }
    }
    
    @Override
    protected boolean asyncIsMessageCorrect(UMessage msg) {
        return msg != null && msg.getSender() != null && msg.getOwnerId() != null
                && msg.getOwnerId().length() != 0 && !"0".equals(msg.getOwnerId())
                && msg.getSender().userId != null 
                && msg.getSender().userId.length() != 0 && ! "0".equals(msg.getSender().userId);
    }
}
