/*
 * A singleton that holds the channel, list-type, message-type and protocol constants, and drives
 * the websocket message flow. On its first access it subscribes to dispatcher codes for websocket
 * close and connect. A close schedules a reconnect on the main thread with growing delays. The
 * reconnect reruns initMessages, which resets and resyncs each message manager and starts the
 * heartbeat. Outgoing frames and heartbeats are encoded as Gson JSON of a ProtocolStruct on the
 * async thread, then dispatched through ProtocolManager.
 */
package cn.lorlalin.moplusand.logic.message;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.SocketMessages;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.base.CoreMsgMessenger;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import com.google.gson.Gson;

/**
 * Uses the main-thread and async-thread message methods it inherits from CoreMsgMessenger, and
 * receives dispatcher events through the observer callback.
 */
public class MessageCenter extends CoreMsgMessenger implements MessageDispatcher.ResponseObserver{
    /**
     * Private, so the only instance is the static field below, reached through getSingleton.
     */
    private MessageCenter(){}
    
    /** 通知消息频道 ID */
    public static final String CHANNEL_NOTICE = "1";
    /** 单聊消息频道 ID*/
    public static final String CHANNEL_CHAT   = "2";
    /** 群聊消息频道 ID */
    public static final String CHANNEL_GROUPCHAT = "3";
    /** 大厅消息频道 ID */
    public static final String CHANNEL_HALL   = "4";
    /** 聊天室消息频道 ID */
    public static final String CHANNEL_CR = "5";
    
    /**
     * Generic list slots. Each channel below maps its own list names onto these same values, so a
     * list type only has meaning together with its channel.
     */
    public static final int LISTTYPE_TOP = 1;
    public static final int LISTTYPE_MID = 2;
    public static final int LISTTYPE_BOT = 3;
    public static final int LISTTYPE_EXT1 = 4;
    public static final int LISTTYPE_EXT2 = 5;
    public static final int LISTTYPE_EXT3 = 6;
    
    // 大厅固定消息列表
    public static final int LISTTYPE_HALL_TOP = LISTTYPE_TOP;
    // 大厅普通消息列表
    public static final int LISTTYPE_HALL_NORMAL = LISTTYPE_BOT;
    
    // 单聊消息列表
    public static final int LISTTYPE_CHAT = LISTTYPE_BOT;
    
    // 群聊消息列表
    public static final int LISTTYPE_GROUPCHAT = LISTTYPE_BOT;
    
    // 聊天室用列表也是用这三个id
    public static final int LISTTYPE_CR_MASTER = LISTTYPE_TOP;
    public static final int LISTTYPE_CR_SYSTEM = LISTTYPE_MID;
    public static final int LISTTYPE_CR_VIEWER = LISTTYPE_BOT;
    
    // 通知消息列表
    public static final int LISTTYPE_NOTICE_DATACHANGE = -1;
    public static final int LISTTYPE_NOTICE_SYSTEM = LISTTYPE_TOP;
    public static final int LISTTYPE_NOTICE_GIFT = LISTTYPE_MID;
    public static final int LISTTYPE_NOTICE_LIKEME = LISTTYPE_BOT;
    public static final int LISTTYPE_NOTICE_SEEME = LISTTYPE_EXT1;
    public static final int LISTTYPE_NOTICE_OTHER = LISTTYPE_EXT2;
    public static final int LISTTYPE_NOTICE_DYN = LISTTYPE_EXT3;
    
    
    /**
     * Content types of a message. They are numbered separately from the control types below, which
     * reuse the same small integers.
     */
    public static final int MSGTYPE_SYSTEM    = 0;
    public static final int MSGTYPE_TEXT      = 1;
    public static final int MSGTYPE_IMAGE     = 2;
    public static final int MSGTYPE_AUDIO     = 3;
    public static final int MSGTYPE_VIDEO     = 4;
    public static final int MSGTYPE_MULTI     = 5;
    public static final int MSGTYPE_DYNCEXP   = 6;
    /** 礼物消息 */
    public static final int MSGTYPE_GIFT      = 7;
    /** 位置消息 */
    public static final int MSGTYPE_LOCATION  = 8;
    /** 进出场等行为消息 */
    public static final int MSGTYPE_ACTION    = 9;
    /** 游戏消息 */
    public static final int MSGTYPE_GAME      = 10;
    /** 网页游戏 */
    public static final int MSGTYPE_WEBGAME   = 11;
    
    
    /** 未发送　*/
    public static final int MSGSTATE_ASYN = 0;
    /** 发送失败 */
    public static final int MSGSTATE_FAIL = 1;
    /** 发送成功 */
    public static final int MSGSTATE_SUCC = 2;
    
    /**
     * 向服务器注册 Channel
     */
    public static final int MSGTYPE_CONTROLL_LOGIN   = 0;
    /**
     * Channel 激活
     */
    public static final int MSGTYPE_CONTROLL_ACTIVE = 1;
    /**
     * Channel 去激活
     */
    public static final int MSGTYPE_CONTROLL_DEACTIVE = 2;
    /**
     * Channel 同步消息
     */
    public static final int MSGTYPE_CONTROLL_SYNC   = 3;
    /**
     * Channel 主动拉取消息(用户发起)
     */
    public static final int MSGTYPE_CONTROLL_PULL   = 4;
    /**
     * Channel 消息推送
     */
    public static final int MSGTYPE_CONTROLL_PUSH   = 5;
    /**
     * Channel 消息同步状态(异步消息同步成功给前端回调)
     */
    public static final int MSGTYPE_CONTROLL_CALLBACK_S2C   = 6;
    /**
     * Channel 前端同步消息
     */
    public static final int MSGTYPE_CONTROLL_CALLBACK_C2S   = 7;
    /**
     * Channel 退出登录
     */
    public static final int MSGTYPE_CONTROLL_EXIT   = 8;
    /**
     * Channel 消息撤回通知
     */
    public static final int MSGTYPE_CONTROLL_RECALL   = 9;
    /**
     * Channel 消息转发
     */
    public static final int MSGTYPE_CONTROLL_FORWARD   = 10;
    /**
     * Channel 心跳, 长连接是否存活
     */
    public static final int MSGTYPE_CONTROLL_HEARTBEAT   = 11;
    /**
     * Channel 系统动态配置
     */
    public static final int MSGTYPE_CONTROLL_SYSCONFIG   = 12;
    
    
    public static final int MSGTYPE_CONTROLL_LIGHTAPP   = 102;
    
    /**
     * Channel 编辑状态信息
     */
    public static final int MSGTYPE_CONTROLL_EDITSTATE   = 104;
    /**
     * Channel 踢人通知
     */
    public static final int MSGTYPE_CONTROLL_KICKOUT   = 105;
    public static final int MSGTYPE_CONTROLL_MYCRNEWMSG   = 107;
    /**
     * Channel 状态更新
     */
    public static final int MSGTYPE_CONTROLL_STATUSUPDATE   = 106;
    
    
    /**
     * Outgoing heartbeats are typed PROTOCOL_TYPE_HEARTBEAT, and frames sent through
     * sendWebsocketMessage are typed PROTOCOL_TYPE_WSMSG, as set in handleAsyncThreadMessage.
     */
    public static final int PROTOCOL_TYPE_EXPAND_BASE            = -100000;
    /**
     * <pre>
     * WebSocket
     * 全部长连接通信请求 Type
     * </pre>
     */
    public static final int PROTOCOL_TYPE_WSMSG                  = -10011;
    /**
     * <pre>
     * WebSocket
     * 心跳, 长连接是否存活
     * </pre>
     */
    public static final int PROTOCOL_TYPE_HEARTBEAT              = -10010;
    /**
     * <pre>
     * WebSocket 消息撤回通知
     * </pre>
     */
    public static final int PROTOCOL_TYPE_RECALL                 = -10008;
    /**
     * WebSocket 消息同步状态(异步消息同步成功给前端回调)
     */
    public static final int PROTOCOL_TYPE_MSGCALLBACK            = -10007;
    /**
     * <pre>
     * WebSocket
     * 游客同步
     * Req(-10006)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_GUEST_SYNC             = -10006;
    /**
     * <pre>
     * WebSocket
     * Req(-10005)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_MESSAGE                = -10005;
    /**
     * <pre>
     * WebSocket
     * 编辑状态回调
     * Req(-10004)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_EDITSTATE              = -10004;
    /**
     * <pre>
     * WebSocket
     * 消息回取
     * Req(-10003)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_PULL                   = -10003;
    /**
     * <pre>
     * WebSocket
     * 消息同步
     * Req(-10000)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_SYNC                   = -10000;
    /**
     * <pre>
     * WebSocket
     * 注册 Channel
     * Req(-10002)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_ACTIVE                 = -10002;
    /**
     * <pre>
     * WebSocket
     * Channel 去激活
     * Req(-10009)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_DEACTIVE               = -10009;
    /**
     * <pre>
     * WebSocket
     * 消息推送
     * Req(-10001)
     * </pre>
     */
    public static final int PROTOCOL_TYPE_PUSH                   = -10001;
    
    
    /**
     * Async-queue codes. The heartbeat reschedules itself each time it runs, and WSMSG carries one
     * ProtocolStruct in its bundle under the key ps.
     */
    private static final int MSG_ASYNC_HEART                   = 1;
    private static final int MSG_ASYNC_WSMSG                   = 2;
    
    
    /**
     * Heartbeat period in milliseconds: 3 * 60 * 1000 = 180000, which is three minutes.
     */
    private final int INTERVAL_HEARTBEART = 3 * 60 * 1000;
    /**
     * Delay before a reconnect, in milliseconds. It grows by 10000 on each back-to-back close, up
     * to 60000, and returns to 0 on connect.
     */
    private int reconnectInterval = 0;
    /**
     * True after a close with no connect since. Only then does the next close lengthen
     * reconnectInterval.
     */
    private boolean isContiguous = false;
    
    /**
     * Main-thread code, handled in handleMainThreadMessage, apart from the async codes that go to
     * handleAsyncThreadMessage.
     */
    private final int MSG_MAIN_RECONNECT               = 1;
    
    /**
     * Created eagerly when the class loads, while observer registration waits for the first
     * getSingleton call.
     */
    private static MessageCenter single = new MessageCenter();
    
    /**
     * Set after the first registration so later getSingleton calls skip it.
     */
    private static boolean isCorehandleObsAdded = false;
    
    /**
     * The first call subscribes the singleton to codes 393 and 394, so
     * coreHandlerObserver_responceArrived receives both events.
     */
    public static MessageCenter getSingleton(){
        if(!isCorehandleObsAdded){
            // 393: websocket 断开, 394: websocket 连接
            MessageDispatcher.getInstance().registerMsgObservers(new int[]{393, 394}, single);
            isCorehandleObsAdded = true;
        }
        return single;
    }
    
    /**
     * Notice and hall channels map to one fixed ID each. Chat, group chat and chat room prefix the
     * owner ID with c, g or cr, so channel 2 with owner 42 gives c42. An unknown channel returns
     * null.
     */
    public static synchronized String getStorageID(String channelId, String ownerId){
        if (CHANNEL_NOTICE.equals(channelId)) return "notice";
        else if(CHANNEL_CHAT.equals(channelId)) return "c"+ownerId;
        else if(CHANNEL_GROUPCHAT.equals(channelId)) return "g"+ownerId;
        else if(CHANNEL_HALL.equals(channelId)) return "hall";
        else if(CHANNEL_CR.equals(channelId)) return "cr"+ownerId;
        return null;
    }
    
    /**
     * All four managers' flags are cleared before any request is issued. Then hall data is
     * requested and private, group and unread messages are synced, in that order.
     */
    public void initMessages(){
        HallMessageManager.getInstance().clearFlags();
        PrivateChatManager.getInstance().clearFlags();
        GroupMessageLogic.getInstance().clearFlags();
        UnreadMessageManager.getInstance().clearFlags();
        
        HallMessageManager.getInstance().requestHallData();
        PrivateChatManager.getInstance().syncMessages();
        GroupMessageLogic.getInstance().syncMessages();
        UnreadMessageManager.getInstance().syncMessages();
        
        // Re-forces the chat room master only when a chat room owner is currently set.
        if(ChatRoomOperator.hasOwner()){
            UserActionManager.getInstance().forceMaster(ChatRoomOperator.getInstance().getOwnerId());
        }
        
        // Runs on every reconnect as well. startHeartbeatLooper queues nothing if a heartbeat is
        // already pending.
        startHeartbeatLooper();
    }
    
    /**
     * Only packs the struct into a Bundle under the key ps; the JSON encoding and dispatch happen
     * later in handleAsyncThreadMessage.
     */
    public void sendWebsocketMessage(ProtocolStruct ps){
        Bundle bundle = new Bundle();
        bundle.putSerializable("ps", ps);
        sendMessageToAsyncThread(MSG_ASYNC_WSMSG, 0, 0, bundle);
    }
    
    /**
     * Synchronized on the same object as the reschedule block in the heartbeat handler, so this
     * check-then-send cannot interleave with it.
     */
    public synchronized void startHeartbeatLooper(){
        if(!isAsyncMessageExsit(MSG_ASYNC_HEART)){
            sendMessageToAsyncThreadDelayed(MSG_ASYNC_HEART, 0, 0, null, INTERVAL_HEARTBEART);
        }
    }
    
    /**
     * Removing the pending message ends the loop, because each heartbeat schedules the next one
     * only when it runs.
     */
    public void stopHeartbeatLooper(){
        removeAsyncMessage(MSG_ASYNC_HEART);
    }
    
    @Override
    public void coreHandlerObserver_responceArrived(int what, int result,
            Object request, Object response) {
        // Back-off trace: the first close after a connect waits 0 ms. Further consecutive closes
        // wait 10000, 20000, and so on up to 60000 ms. The delay stops growing there, because the
        // increase requires reconnectInterval below 60000.
        if(what == 393){
            DebugLog.log("MSG_WEBSOCKET_CLOSE! isContiguous="+isContiguous+" reconnectInterval="+reconnectInterval);
            if(isContiguous && reconnectInterval < 60000){
                reconnectInterval += 10*1000;
            }
            isContiguous = true;
            sendMessageToMainThreadDelayed(MSG_MAIN_RECONNECT, 0, 0, null, reconnectInterval);
        }else{
            DebugLog.log("MSG_WEBSOCKET_CONNECTED!");
            reconnectInterval = 0;
            isContiguous = false;
        }
    }
    
    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2,
            Bundle bundle) {
        // Reconnect handling is just a call to initMessages; any other main-thread code is
        // ignored.
        if(what == MSG_MAIN_RECONNECT){
            initMessages();
        }
        
    }

    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
            Bundle bundle) {
        ProtocolStruct ps;
        SocketMessages.WsMainMessageReq wsreq;
        Gson gson;
        switch(what){
            // Builds a channel-0 control frame whose header type is the heartbeat control type.
            // The whole struct is serialized to JSON as the request message and dispatched. The
            // next heartbeat is then scheduled 180000 ms later.
            case MSG_ASYNC_HEART:
                ps = new ProtocolStruct();
                ps.channel = 0;
                ps.header = new ProtocolStruct.Header();
                ps.header.tag = 2;
                ps.header.type = MessageCenter.MSGTYPE_CONTROLL_HEARTBEAT;
                ps.meta = new ProtocolStruct.Meta();
                wsreq = new SocketMessages.WsMainMessageReq();
                // seq is set from the request class's SEQ value before encoding, so it is carried
                // inside the JSON.
                ps.seq = SocketMessages.WsMainMessageReq.SEQ;
                gson = new Gson();
                wsreq.setMessage(gson.toJson(ps));
                wsreq.setType(MessageCenter.PROTOCOL_TYPE_HEARTBEAT);
                ProtocolManager.getInstance().dispatch(wsreq);
                // Removing and then resending under the lock shared with startHeartbeatLooper
                // leaves a single pending heartbeat.
                synchronized (this) {
                    removeAsyncMessage(MSG_ASYNC_HEART);
                    sendMessageToAsyncThreadDelayed(MSG_ASYNC_HEART, 0, 0, null, INTERVAL_HEARTBEART);
                }
                break;
            case MSG_ASYNC_WSMSG:
                // Reads the struct that sendWebsocketMessage put under ps, and overwrites its seq
                // before encoding.
                ps = (ProtocolStruct) bundle.getSerializable("ps");
                wsreq = new SocketMessages.WsMainMessageReq();
                ps.seq = SocketMessages.WsMainMessageReq.SEQ;
                gson = new Gson();
                wsreq.setMessage(gson.toJson(ps));
                wsreq.setType(PROTOCOL_TYPE_WSMSG);
                ProtocolManager.getInstance().dispatch(wsreq);
                break;
        }
    }
    
    /**
     * Only stops the heartbeat loop.
     */
    public void release(){
        stopHeartbeatLooper();
    }
}
