/*
 * Queues outgoing protocol packets onto one background HandlerThread, gives them sequence ids, and
 * keeps them in a RequestCache until a reply or a timeout removes them. sendRequest posts
 * MSG_SEND, and the handler numbers and caches the packet. A self-rescheduling MSG_TIMEOUT_CHECK
 * fails expired entries. onResult drops the cached entry before handing the result to
 * ProtocolHelper.dispatchResult. The counters and the thread are static, so the whole process
 * shares one id space.
 */
package cn.lorlalin.moplusand.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.lorlalin.moplusand.cache.RequestCache;
import cn.lorlalin.moplusand.social.AccountLoginRequests;
import cn.lorlalin.moplusand.channel.protocol.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.dispatch.WebSocketRetry;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCenter {
    static DataCenter instance = null;
	/** 服务器方向seqid起始值，客户端seqid小于此值 */
	private final static int SEQ_ID_START_UNUSED = 10000000;
	/**
	 * Server ids run from 10,000,000 up to 49,999,999, so they never overlap client ids.
	 */
	private static final int SEQ_ID_WRAP = SEQ_ID_START_UNUSED * 5;

	public static final int MSG_SEND = 2;

	public static final int MSG_TIMEOUT_CHECK = 5;
	
	public static final String SEQ_ID_KEY = "seqID";
	public static final String OBJ_KEY = "obj";

    static HandlerThread dataThread = null;
	private static volatile Object instanceLock = new Object();

	private static int clientSeqId = 1000;
	private static int serverSeqId = SEQ_ID_START_UNUSED;
	private static Object seqLock = new Object();
	static volatile boolean activeWsClose = false;

    private RequestCache cache = null;
	private DataCenterHandler handler = null;

    private DataCenter() {
        if (null == cache) {
            cache = new RequestCache();
        }
        initHandler();
    }

    public static DataCenter getInstance() {
		// The fast path takes no lock and reuses the instance while its thread is alive. Otherwise
		// a fresh thread is started, and an existing instance gets a new handler on the new looper
		// and a restarted timeout sweep, because the old handler's looper no longer runs.
		if (null != dataThread && dataThread.getState() != Thread.State.TERMINATED && null != instance) {
            return instance;
        }
        synchronized (instanceLock) {
            if (null == dataThread || dataThread.getState() == Thread.State.TERMINATED) {
                dataThread = new HandlerThread("dataCenter");
                dataThread.start();
                if (null != instance) {
                    instance.handler = instance.new DataCenterHandler(dataThread.getLooper());
                    instance.sendDelayedMessage(MSG_TIMEOUT_CHECK, 0);
                }
            }
            if (null == instance) {
                instance = new DataCenter();
            }
        }
        return instance;
    }

	public void initHandler() {
		if (null == handler) {
			// The thread is started only if none exists yet. The sweep is scheduled once per new
			// handler, so calling this while a handler exists adds no second sweep.
			if (null == dataThread) {
				dataThread = new HandlerThread("dataCenter");
				dataThread.start();
			}
			handler = new DataCenterHandler(dataThread.getLooper());
			sendDelayedMessage(MSG_TIMEOUT_CHECK, 0);
		}
	}
	
	class DataCenterHandler extends Handler {
        public DataCenterHandler() {
        }

        public DataCenterHandler(Looper looper) {
            super(looper);
        }

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SEND:
					if(null != msg.obj){
                        storeRequest((Serializable) msg.obj);
                    }
                    // While checkPendingRetry returns true, an empty MSG_SEND is queued again, so
                    // the handler keeps calling it, one message at a time on this thread, until it
                    // returns false.
                    if(WebSocketRetry.checkPendingRetry()){
                    	DataCenter.this.sendEmptyMessage(MSG_SEND);
                    }
					break;
				case MSG_TIMEOUT_CHECK:				//监测消息超时
					ConcurrentHashMap<Integer, Serializable> dataset = cache.getRequestMap();
					Object obj;
					PacketBase info = null;
					int seqID;
					// A ConcurrentHashMap iterator tolerates the removals made inside this loop.
					// An entry expires when it is not in STATE_REV, its timeout is non-zero, and
					// that absolute time has already passed. It is then removed and completed with
					// a null reply through makeServerToClientData.
					for (Map.Entry<Integer, Serializable> e : dataset.entrySet()) {
						try {
							obj = e.getValue();
							seqID = e.getKey();
						} catch (Exception ex){
							continue;
						}
						info = (PacketBase)obj;
						ProtocolHelper.logMessage("timeout lookup ");
						if (null != info && info.getPkgState() != PacketBase.STATE_REV) {
							if (info.getTimeOut() != 0 && info.getTimeOut() < (System.currentTimeMillis())) {
								cache.removeRequest(seqID);
								ProtocolHelper.logMessage("from timeout del = "+ seqID);
								info.makeServerToClientData(null);
							}
						}
					}
					// Reschedules itself, so a sweep runs about every 30 seconds for as long as
					// this handler lives.
					sendDelayedMessage(MSG_TIMEOUT_CHECK, 30000);
					break;
				default:;
			}
		}
	}
		
	private void storeRequest(Serializable obj) {
        // While any AccountLoginRequest is in the cache, each new request is dropped without an id
        // or a cache entry.
        if(cache.hasRequestOfClass(AccountLoginRequests.AccountLoginRequest.class)){
            return;
        }
		int seqID;
		// BaseResponse objects take ids from the server range and everything else from the client
		// range. The packet is then marked STATE_NOSEND and cached under that id.
		if (obj instanceof BaseResponse) {
			seqID = nextServerSeqId();
		}else{
			seqID = nextClientSeqId();
		}
		PacketBase req = ((PacketBase)obj);
		req.setSeqID(seqID);
		req.setPkgState(PacketBase.STATE_NOSEND);
		cache.putRequest(seqID, req);
	}
	
	public RequestCache getCache() {
		return cache;
	}

    public void sendRequest(Serializable obj) {
        sendMessage(MSG_SEND, obj);
    }

	/**
	 * Fails, in their turn on the data thread (one request per 100 ms), the requests handed in
	 * before this call, as a sign-out fails those already stored.
	 */
	public void failQueuedRequests() {
		if (null != handler) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (int type = 3; type <= 5; type++) {
						WebSocketRetry.failRequestsOfSocketType(type);
					}
				}
			});
		}
	}

	public void removeRequest(int seqID) {
		ProtocolHelper.logMessage("from server del = "+ seqID+"   "+getCache().getRequest(seqID));
		getCache().removeRequest(seqID);
	}

    public void sendEmptyMessage(int type) {
        Message msg = new Message();
        msg.what = type;
		if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessage(int type, Serializable obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
		if (null != handler) {
            handler.sendMessage(msg);
        }
    }

	public void sendSeqMessage(int type,int seqID) {
		if (null != handler) {
			Message msg = handler.obtainMessage();
			msg.what =type;
			Bundle bundle = new Bundle();
			bundle.putInt(SEQ_ID_KEY, seqID);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

    public void sendDelayedMessage(int type, int timeout) {
        Message msg = new Message();
        msg.what = type;
        if (null != handler) {
            handler.sendMessageDelayed(msg, timeout);
        }
    }

	public void onResult(int result, Serializable resp, Serializable req, int commandId, int seqID){
		// The entry is removed before dispatch, so a later timeout sweep cannot fail the same
		// request a second time.
		removeRequest(seqID);
		ProtocolHelper.dispatchResult(result, resp, req, commandId);
	}

	public static int nextClientSeqId() {
		synchronized (seqLock) {
			// Client ids stay between 1000 and 9,999,999. From 9,999,999 the next value is
			// 10,000,000 % 10,000,000 = 0, which is raised back to 1000.
			clientSeqId = (clientSeqId + 1) % SEQ_ID_START_UNUSED;
			if (clientSeqId < 1000) {
				clientSeqId = 1000;
			}

			return clientSeqId;
		}
	}

	public static int nextServerSeqId() {
		synchronized (seqLock) {
			// From 49,999,999 the next value is 50,000,000 % 50,000,000 = 0, which is below the
			// start and is reset to 10,000,000.
			serverSeqId = (serverSeqId + 1) % SEQ_ID_WRAP;
			if (serverSeqId < SEQ_ID_START_UNUSED) {
				serverSeqId = SEQ_ID_START_UNUSED;
			}

			return serverSeqId;
		}
	}

	public static boolean isActiveWsClose() {
		return activeWsClose;
	}

	public synchronized static void setActiveWsClose(boolean activeWsClose) {
		DataCenter.activeWsClose = activeWsClose;
	}
}
