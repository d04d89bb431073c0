/*
 * Routes responses to registered observers and decides which thread delivers them. Observers are
 * kept in three registries, keyed by message type, target id or channel name, all guarded by one
 * lock. findObserver picks the registry from the message type, and in the target and type paths it
 * redirects a MessageOperator to the observer of its channel. createHandler chooses the Handler by
 * the class of the observer found: a MessageOperator gets a new Handler on its own looper, while
 * each other group shares one lazily built handler. Every handler unpacks the request, response
 * and result from the message Bundle, resolves the observer again, queues any attachment for the
 * main thread, and then calls the observer.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.lorlalin.moplusand.social.DownloadMessages;
import cn.lorlalin.moplusand.social.SocketMessages;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.social.UploadMessages;
import cn.lorlalin.moplusand.logic.base.CommonThreadHandler;
import cn.lorlalin.moplusand.logic.base.CoreMsgHandler;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.logic.base.ResourceThreadHandler;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.util.HashMap;

public class MessageDispatcher{

    /**
     * Built eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static MessageDispatcher INSTANCE = new MessageDispatcher();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Each registry is created on first registration; lookups treat a null registry as having no
     * observer.
     */
    private SparseArray<ResponseObserver> msgObservers = null;
    private SparseArray<ResponseObserver> targetObservers = null;
    /**
     * Also the destination when a MessageOperator found by type or target is redirected by its
     * channel id.
     */
    private HashMap<String, ResponseObserver> channelObservers = null;
    private MainThreadHandler defaultHandler = null;
    private CommonThreadHandler chatHandler = null;
    private CoreMsgHandler centerHandler = null;
    private ResourceThreadHandler threadHandler = null;
    /**
     * Guards registry creation, registration and lookups. Each lookup takes the lock separately,
     * so registries may change between findObserver's steps.
     */
    private Object lock = new Object();

    public void registerMsgObserver(int msgType, ResponseObserver obs) {
        // A type of 0 or below and a null observer are ignored. Only one observer is kept per
        // type: the earlier one is deleted before the new one is appended, so the last
        // registration wins.
        if (msgType <= 0 || obs == null) {
            return;
        }
        synchronized (lock) {
            if (msgObservers == null) {
                msgObservers = new SparseArray<ResponseObserver>();
            }
            msgObservers.delete(msgType);
            msgObservers.append(msgType, obs);
        }
    }

    public void registerTargetObserver(int targetId, ResponseObserver obs) {
        // Same rules as registerMsgObserver, keyed by target id.
        if (targetId <= 0 || obs == null) {
            return;
        }
        synchronized (lock) {
            if (targetObservers == null) {
                targetObservers = new SparseArray<ResponseObserver>();
            }

            targetObservers.delete(targetId);

            targetObservers.append(targetId, obs);

        }
    }

    public void registerChannelObserver(String channel, ResponseObserver obs) {
        // Null or empty channel names are ignored; the last registration for a channel replaces
        // the earlier one.
        if (channel == null || channel.length() == 0 || obs == null) {
            return;
        }
        synchronized (lock) {
            if (channelObservers == null) {
                channelObservers = new HashMap<String, ResponseObserver>();
            }
            channelObservers.remove(channel);
            channelObservers.put(channel, obs);
        }
    }

    public void unregisterTargetObserver(int targetId) {
        synchronized (lock) {
            if (targetObservers != null) {
                targetObservers.delete(targetId);
            }
        }
    }

    /**
     * Each type goes through registerMsgObserver, so invalid types in the array are skipped one by
     * one and the same observer serves all valid types.
     */
    public void registerMsgObservers(int[] msgTypes, ResponseObserver obs) {
        if (msgTypes == null || obs == null) {
            return;
        }
        for (int what : msgTypes) {
            registerMsgObserver(what, obs);
        }
    }

    /**
     * Returns null when no observer matches, leaving the caller nothing to post to. The observer
     * found here only chooses the thread. The handler looks it up again when the message arrives,
     * so a registration change in between decides who is called.
     */
    public Handler createHandler(final int what, Object request, Object response) {
        ResponseObserver obs = findObserver(what, request, response);
        Handler handler = null;
        if (obs == null) {// 这个Handler不处理
            handler = null;
        } else if (obs instanceof MessageOperator) {
            MessageOperator op = (MessageOperator) obs;
            // A new Handler on each call, bound to the observer's own async looper; the handlers
            // below are created once and reused.
            handler = new Handler(op.getAsyncThreadLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Message.getData never returns null, and Bundle.getInt returns 0 for a
                    // missing "result", so a message without extras is delivered with a null
                    // request and response and result 0.
                    Object request = null, response = null;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        request = bundle.getSerializable("req");
                    }
                    if (bundle != null) {
                        response = bundle.getSerializable("resp");
                    }
                    int result = 0;
                    if (bundle != null) {
                        result = bundle.getInt("result");
                    }
                    // Resolved from msg.what rather than the what passed to createHandler, so the
                    // code of the posted message decides the observer.
                    ResponseObserver obs = findObserver(msg.what, request, response);
                    if (obs != null) {
                        // The attachment check runs before the observer callback, but the
                        // broadcast itself is queued on the main thread and runs later.
                        showAttachDialog(response);
                        obs.coreHandlerObserver_responceArrived(msg.what, result, request, response);
                    }
                }

            };
        } else if (obs instanceof GroupListLogic || obs instanceof MessageCenter) {
            // Check-and-create under the lock so concurrent callers share one handler instance.
            synchronized (lock) {
                if (centerHandler == null) {
                    centerHandler = new CoreMsgHandler() {

                        @Override
                        public void handleMessage(Message msg) {
                            Object request = null, response = null;
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                request = bundle.getSerializable("req");
                            }
                            if (bundle != null) {
                                response = bundle.getSerializable("resp");
                            }
                            int result = 0;
                            if (bundle != null) {
                                result = bundle.getInt("result");
                            }
                            ResponseObserver obs = findObserver(msg.what, request, response);
                            if (obs != null) {
                                showAttachDialog(response);
                                obs.coreHandlerObserver_responceArrived(msg.what, result, request, response);
                            }
                        }

                    };
                }
                handler = centerHandler;
            }
        } else if (obs instanceof ImageLoader) {// 资源加载类
            synchronized (lock) {
                if (threadHandler == null) {
                    threadHandler = new ResourceThreadHandler() {

                        @Override
                        public void handleMessage(Message msg) {
                            Object request = null, response = null;
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                request = bundle.getSerializable("req");
                            }
                            if (bundle != null) {
                                response = bundle.getSerializable("resp");
                            }
                            int result = 0;
                            if (bundle != null) {
                                result = bundle.getInt("result");
                            }
                            ResponseObserver obs = findObserver(msg.what, request, response);
                            if (obs != null) {
                                showAttachDialog(response);
                                obs.coreHandlerObserver_responceArrived(msg.what, result, request, response);
                            }
                        }
                    };
                }
                handler = threadHandler;
            }
        } else if (obs instanceof TopListManager
                || obs instanceof UserActionManager || obs instanceof TopListCache
                || obs instanceof CommentManager || obs instanceof ThemeManager
                || obs instanceof LabelManager || obs instanceof ProfileManager) {
            // Observers from this set of manager classes share one handler.
            synchronized (lock) {
                if (chatHandler == null) {
                    chatHandler = new CommonThreadHandler() {

                        @Override
                        public void handleMessage(Message msg) {
                            Object request = null, response = null;
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                request = bundle.getSerializable("req");
                            }
                            if (bundle != null) {
                                response = bundle.getSerializable("resp");
                            }
                            int result = 0;
                            if (bundle != null) {
                                result = bundle.getInt("result");
                            }
                            ResponseObserver obs = findObserver(msg.what, request, response);
                            if (obs != null) {
                                showAttachDialog(response);
                                obs.coreHandlerObserver_responceArrived(msg.what, result, request, response);
                            }
                        }
                    };
                }
                handler = chatHandler;
            }
        } else {
            // Fallback for every observer class not matched above.
            synchronized (lock) {
                if (defaultHandler == null) {
                    defaultHandler = new MainThreadHandler() {

                        @Override
                        public void handleMessage(Message msg) {
                            Object request = null, response = null;
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                request = bundle.getSerializable("req");
                            }
                            if (bundle != null) {
                                response = bundle.getSerializable("resp");
                            }
                            int result = 0;
                            if (bundle != null) {
                                result = bundle.getInt("result");
                            }
                            ResponseObserver obs = findObserver(msg.what, request, response);
                            if (obs != null) {
                                showAttachDialog(response);
                                obs.coreHandlerObserver_responceArrived(msg.what, result, request, response);
                            }
                        }
                    };
                }
                handler = defaultHandler;
            }
        }
        return handler;
    }
    /**
     * Created by the first showAttachDialog call on a BaseResponse and bound to the main looper.
     */
    private Handler mainHandler = null;

    /** A response made on the device (no network) goes the same way as one with an attachment. */
    public void dispatchLocalMessage(Object response) {
        showAttachDialog(response);
    }

    /**
     * Only BaseResponse objects go further; anything else, including null, is ignored. On the main
     * thread, a non-null attachment is broadcast with action
     * "cn.lorlalin.receiver.action.show_dialog" and the attachment under the extra "attach".
     */
    public void showAttachDialog(Object response) {
        if (response instanceof ResponseModels.BaseResponse) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // 100 is the only code this handler acts on, and the same code is used
                        // when sending below.
                        if (msg.what == 100) {
                            ResponseModels.BaseResponse resp = (ResponseModels.BaseResponse) msg.obj;
                            if (resp != null && resp.getAttach() != null) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("attach", resp.getAttach());
                                intent.setAction("cn.lorlalin.receiver.action.show_dialog");
                                intent.putExtras(bundle);
                                MoplusApp.getAppContext().sendBroadcast(intent);
                            }
                        }
                    }
                };
            }
            Message msg = new Message();
            msg.obj = response;
            msg.what = 100;
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Picks the registry by message type: 388 uses channels, 310 and 306 use the target of an
     * UploadRequest, 307 and 88 use the target of a DownloadRequest, and every other type uses the
     * type registry. Returns null when the chosen registry does not exist yet or nothing matches.
     */
    private ResponseObserver findObserver(int what, Object request, Object resp) {
        ResponseObserver obs = null;
        if (what == 388) {
            synchronized (lock) {
                if (channelObservers == null) {
                    return null;
                }
            }
            String channel = null;
            SocketMessages.WsMainMessageReq req = (SocketMessages.WsMainMessageReq) request;
            SocketMessages.XmlContent response = (SocketMessages.XmlContent) resp;
            if (req != null) {
                // The request's channel id is used first; the response content is parsed only when
                // the request is null or carries no channel id.
                channel = req.getChannelId();
            }

            if (channel == null && response != null) {
                Gson gson = new Gson();
                // Gson returns null for null or empty JSON, which ends the lookup with no
                // observer.
                ProtocolStruct cs = gson.fromJson(response.getContent(), ProtocolStruct.class);
                if (cs == null) {
                    return null;
                }
                if (cs != null) {
                    // The channel value is truncated to int and turned into decimal text, for
                    // example 7 becomes "7", to match registered channel names.
                    channel = "" + (int) cs.channel;
                }
            }
            synchronized (lock) {
                obs = channelObservers.get(channel);
            }


        } else if (what == 310 || what == 306
                || what == 307
                || what == 88) {
            synchronized (lock) {
                if (targetObservers == null) {
                    return null;
                }
            }

            // The target id is read from the request, so a null request means no observer.
            if (request == null) {
                return null;
            }

            int target = 0;

            // The request is cast according to the type, so a request of another class for these
            // codes throws ClassCastException.
            if (what == 310 || what == 306) {
                UploadMessages.UploadRequest upreq = (UploadMessages.UploadRequest) request;
                target = upreq.getTarget();
            } else if (what == 307
                    || what == 88) {
                DownloadMessages.DownloadRequest downreq = (DownloadMessages.DownloadRequest) request;
                target = downreq.getTarget();
            }

            synchronized (lock) {
                obs = targetObservers.get(target);
            }

            // A MessageOperator found by target is not called directly; the observer registered
            // under its channel id is used instead, and that may be null.
            if (obs instanceof MessageOperator) {
                String channel = ((MessageOperator) obs).getChannelId();
                synchronized (lock) {
                    obs = channelObservers.get(channel);
                }
            }

        } else {
            synchronized (lock) {
                if (msgObservers == null) {
                    return null;
                }
                // SparseArray.get returns null for an unregistered type.
                obs = msgObservers.get(what);
            }

            if (obs instanceof MessageOperator) {
                String channel = ((MessageOperator) obs).getChannelId();
                synchronized (lock) {
                    obs = channelObservers.get(channel);
                }
            }
        }

        return obs;
    }

    /**
     * Called with the delivered response on the thread of the handler that createHandler chose.
     */
    public interface ResponseObserver {
        /** 网络消息回调函数 */
        public void coreHandlerObserver_responceArrived(int msgType, int result, Object request,
                Object response);

    }

}
