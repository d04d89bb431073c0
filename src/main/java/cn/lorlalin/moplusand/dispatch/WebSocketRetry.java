/*
 * Coordinates three connection kinds, identified by socket types 3, 4 and 5, with the shared
 * RequestCache. It sends each cached packet that is still unsent over its connection, and fails
 * pending packets of a type when that connection closes. When needed it starts a websocket
 * reconnect by raising an AckProtocol393 request. The three listener classes route incoming data
 * to PkgDispatcher and react to open and close. Static volatile flags keep a reconnect or a
 * sign-in prompt from being started again while one is already under way.
 */
package cn.lorlalin.moplusand.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.lorlalin.moplusand.cache.RequestCache;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.AccountLoginRequests;
import cn.lorlalin.moplusand.social.NoOp;
import cn.lorlalin.moplusand.social.AckProtocol393;
import cn.lorlalin.moplusand.social.AckProtocol394;
import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.net.BaseConnection;
import cn.lorlalin.moplusand.net.ConnectionListener;
import cn.lorlalin.moplusand.net.ConnectionManager;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketRetry {

	/**
	 * Set when a websocket reconnect is started, in WsStateCallback.onClose or reconnectWebSocket.
	 * Cleared on open or after an actively requested close.
	 */
	private static volatile boolean wsRetrying = false;
	/**
	 * Set when connectAndSend dispatches result 382 for a user who is not logged in. Cleared by
	 * the next logged-in send, so the prompt is raised at most once until then.
	 */
	private static volatile boolean signInRetrying = false;
	/**
	 * -1 means no connected network, matching getNetworkType's fallback; otherwise it holds a
	 * ConnectivityManager network type.
	 */
	private static volatile int lastConnectNet = -1;
	
	public static int getLastConnectNet(){
		return lastConnectNet;		
	}
	
	public static void setLastConnectNet(int type){
		lastConnectNet = type;
	}
	
	public static boolean isWsRetrying() {
		return wsRetrying;
	}

	public static void setWsRetrying(boolean isSendingRetryWebSocket) {
		wsRetrying = isSendingRetryWebSocket;
	}
	
	public static boolean isSignInRetrying() {
		return signInRetrying;
	}

	public static void setSignInRetrying(boolean isSendingRetrySignIn) {
		signInRetrying = isSendingRetrySignIn;
	}
	
	public static class NetErrorCallback implements ConnectionListener {
		
		@Override
		public void onText(String txt) throws Exception {
			onPacket(txt.getBytes());
			String subStr[] = txt.split("!Delimiter!", 2);
			String text = subStr[1];
			if (!text.equalsIgnoreCase("null")) {
				if (text.equalsIgnoreCase("NETERROREXCEPTION")) {
					new NoOp.NoOpRequest().makeServerToClientData(null);
				} else {
					WebSocketRetry.reconnectWebSocket();
				}
			}

		}

		@Override
		public void onPacket(byte[] buffer) throws Exception {
			PkgDispatcher.getInstance().dispatchHttp(buffer);
		}

		@Override
		public void onClose() {
			WebSocketRetry.failRequestsOfSocketType(4);
		}
		
		@Override
		public void onOpen() {
			
		}		
	}	
	
	public static class WsStateCallback implements ConnectionListener {

		@Override
		public void onText(String txt) throws Exception {
			// Any incoming text or packet marks the websocket login as successful (1) before
			// dispatch.
			MoplusApp
							.setWebsocketLoginSuccess(1);
			onPacket(txt.getBytes());
		}

		@Override
		public void onPacket(byte[] buffer) throws Exception {
			MoplusApp
							.setWebsocketLoginSuccess(1);
			PkgDispatcher.getInstance().dispatchWs(buffer);
		}

		@Override
		public void onClose() {
			// Order matters: pending type-3 packets are failed and the login flag and handler are
			// cleared before the retry decision. An active close only resets the flags. An
			// unexpected close starts a single AckProtocol393 reconnect unless one is already
			// running.
			ProtocolHelper.logMessage("ws callback close");
			WebSocketRetry.failRequestsOfSocketType(3);
			MoplusApp.setWebsocketLoginSuccess(0);
			PkgDispatcher.getInstance().setWsHandler(null);
			if (DataCenter.isActiveWsClose()) {
				DataCenter.setActiveWsClose(false);
				wsRetrying = false;
				ProtocolHelper.logMessage("wsclose commandid activity");
			} else {
				if (!wsRetrying) {
					wsRetrying = true;
					AckProtocol393.Request reObj = new AckProtocol393.Request();
					reObj.makeServerToClientData(null);
					ProtocolHelper.logMessage("wsclose commandid sending");
				}
				ProtocolHelper.logMessage("wsclose commandid ");
			}
		}

		@Override
		public void onOpen() {
			// Opening clears the retry flag so a later close can start a new reconnect. It records
			// the current network type and raises an AckProtocol394 request.
			MoplusApp
							.setWebsocketLoginSuccess(1);
			wsRetrying = false;
			setLastConnectNet(getNetworkType());
			AckProtocol394.Request p = new AckProtocol394.Request();
			p.makeServerToClientData(null);
			ProtocolHelper.logMessage("ws callback open");

		}

	}
	
	public static class CommandCallback implements ConnectionListener {

		@Override
		public void onText(String txt) throws Exception {
			onPacket(txt.getBytes());
			// The last digits after "ret": are extracted, e.g. {"ret":0,...} gives "0", which
			// triggers a reconnect; a missing match gives null and nothing happens.
			String tag = ProtocolHelper.findLastGroup("(\"ret\":)(\\d+)", txt);
			if (tag != null && tag.equals("0")) {
				WebSocketRetry.reconnectWebSocket();
			}

		}

		@Override
		public void onPacket(byte[] buffer) throws Exception {
			PkgDispatcher.getInstance().dispatchAsync(buffer);
		}

		@Override
		public void onClose() {
			WebSocketRetry.failRequestsOfSocketType(5);
		}
		
		@Override
		public void onOpen() {
			
		}
	}
	
	/**
	 * Each cached request is first passed to dispatchPacket, so unsent ones go out. Among type-5
	 * packets, treated as DownloadPacket, the first whose URL contains resource is flagged
	 * isCancel and the loop stops.
	 */
	public static void cancelRequestByUrl(String resource) {

		RequestCache cache = DataCenter.getInstance().getCache();
		ConcurrentHashMap<Integer, Serializable> dataset = cache
				.getRequestMap();
		for (Map.Entry<Integer, Serializable> e1 : dataset.entrySet()) {
			Serializable obj = e1.getValue();
			if (obj != null) {
				dispatchPacket(obj);
				PacketBase info = (PacketBase) obj;
				if (info != null) {
					if (info.getSocketType() == 5) {
						DownloadPacket reqInfo = (DownloadPacket) info;
						if (reqInfo != null && reqInfo.getRequestUrl() != null
								&& reqInfo.getRequestUrl().contains(resource)) {
							reqInfo.isCancel = true;
							break;
						}
					}

				}
			}
		}
	}

	/**
	 * Only packets in STATE_NOSEND are sent. Types 4 and 5 go straight to their connection, type 3
	 * goes through the login-aware connectAndSend, and other types are ignored.
	 */
	public static void dispatchPacket(Object obj) {
		PacketBase info = (PacketBase) obj;
		if (info != null) {
			if (info.getPkgState() == PacketBase.STATE_NOSEND) {
				BaseConnection socket = ConnectionManager.getInstance()
						.getConnection(info.getSocketType());
				if (info.getSocketType() == 4) {
					sendToSocket(socket, obj);
				} else if (info.getSocketType() == 5) {
					sendToSocket(socket, obj);
				} else if (info.getSocketType() == 3) {
					connectAndSend(socket, obj);
				}
			}
		}
	}

	/**
	 * Sends the serialized packet without checking the connection state.
	 */
	private static void sendToSocket(final BaseConnection socket, Object obj) {
		PacketBase info = (PacketBase) obj;
		socket.sendBytes(info.makeClientToServerData());
	}

	private static void sendViaWebSocket(final BaseConnection socket,	Object obj) {
		// Nothing is sent without a cookie token. In state 0 a reconnect is tried and open is
		// called. The packet goes out only if the state is then 2, with a timeout 30000 ms (30 s)
		// ahead.
		String tid = AppPrefs.getCookiesToken();
		if (tid != null && tid.length() > 0) {

			if (socket.getState() == 0) {
				ProtocolHelper.logMessage("retryWebSocketConnect  sendDataToNetWs");
				WebSocketRetry.reconnectWebSocket();
			}
			socket.open();
			if (socket.getState() == 2) {
				PacketBase info = (PacketBase) obj;
				socket.sendBytes(info.makeClientToServerData());
				info.setTimeOut(System.currentTimeMillis() + 30000L);
			}
		}
	}

	/**
	 * With a non-zero user id and a logged-in app, it fills ApiUrls.wsLoginUrl with client key,
	 * user id and device info and sends. Otherwise result 382 is dispatched once, but only if no
	 * AccountLoginRequest is pending and no sign-in prompt is outstanding.
	 */
	private static void connectAndSend(final BaseConnection socket, Object obj) {
		if (MoplusApp.getMyUserId() != 0 && MoplusApp.isLoggedIn()) {
			String cmd = String.format(ApiUrls.wsLoginUrl,
					ProtocolHelper.getClientKey(), MoplusApp.getMyUserId() + "",
					MoplusApp.getDeviceInfo());
			socket.setUrl(cmd);
			WebSocketRetry.sendViaWebSocket(socket, obj);
			if (signInRetrying)
				signInRetrying = false;
		} else if (!hasRequestOfClass(AccountLoginRequests.AccountLoginRequest.class) && !signInRetrying) {
			ProtocolHelper.dispatchResult(0, null, null, 382);
			signInRetrying = true;
		}
		
	}

	/**
	 * True only when an active network exists and is both available and connected; if the lookup
	 * throws, the network is treated as available.
	 */
	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager cManager = (ConnectivityManager) MoplusApp
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info == null || !info.isAvailable() || !info.isConnected()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			ProtocolHelper.logWithException("EXCEPTION", e);
			return true;
		}
	}

	/**
	 * Returns the active network's ConnectivityManager type only when it is available and
	 * connected; otherwise, or on an exception, -1.
	 */
	public static int getNetworkType() {
		try {
			ConnectivityManager cManager = (ConnectivityManager) MoplusApp
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				return info.getType();
			} else {
				return -1;
			}
		} catch (Exception e) {
			ProtocolHelper.logWithException("EXCEPTION", e);
		}
		return -1;
	}
	
	/**
	 * Fails pending packets of all three socket types, stops every protocol task, then raises a
	 * NoOp request.
	 */
	public static void resetAllRequests() {
		failRequestsOfSocketType(3);
		failRequestsOfSocketType(4);
		failRequestsOfSocketType(5);
		ProtocolManager.getInstance().stopAll();
		new NoOp.NoOpRequest().makeServerToClientData(null);
	}

	/**
	 * Without a network everything is reset and false is returned. Otherwise each cached packet is
	 * dispatched, and the result is true if any is still STATE_NOSEND afterwards, e.g. a type-3
	 * packet while logged out. The caller's thread then sleeps 100 ms before returning.
	 */
	public static boolean checkPendingRetry() {
		boolean isRetry = false;
		if (!isNetworkAvailable()) {
			resetAllRequests();
		} else {
			RequestCache cache = DataCenter.getInstance().getCache();
			ConcurrentHashMap<Integer, Serializable> requestMap = cache
					.getRequestMap();
			for (Map.Entry<Integer, Serializable> e1 : requestMap.entrySet()) {
				Serializable obj = e1.getValue();
				if (obj != null) {
					WebSocketRetry.dispatchPacket(obj);
					PacketBase info = (PacketBase) obj;
					if (info != null && info.getPkgState() == PacketBase.STATE_NOSEND) {
						isRetry = true;
					}
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				ProtocolHelper.logWithException("EXCEPTION", e1);
			}
		}
		return isRetry;
	}

	/**
	 * Exact-class check over the shared cache, like RequestCache.hasRequestOfClass but with each
	 * value cast to PacketBase.
	 */
	static boolean hasRequestOfClass(Class<?> className) {
		RequestCache cache = DataCenter.getInstance().getCache();
		ConcurrentHashMap<Integer, Serializable> requestMap = cache
				.getRequestMap();
		Object obj;
		for (Map.Entry<Integer, Serializable> e1 : requestMap.entrySet()) {
			obj = e1.getValue();
			PacketBase info = (PacketBase) obj;
			if (info != null && info.getClass() == className) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For each cached packet of the given socket type that is not yet STATE_REV,
	 * makeServerToClientData is called with null; packets already received are left alone.
	 */
	public static void failRequestsOfSocketType(int socktype) {

		RequestCache cache = DataCenter.getInstance().getCache();
		ConcurrentHashMap<Integer, Serializable> dataset = cache
				.getRequestMap();
		for (Map.Entry<Integer, Serializable> e1 : dataset.entrySet()) {
			Serializable obj = e1.getValue();
			if (obj != null) {
				PacketBase info = (PacketBase) obj;
				if (info != null && info.getSocketType() == socktype
						&& info.getPkgState() != PacketBase.STATE_REV) {
					info.makeServerToClientData(null);
				}
			}
		}
	}

	/**
	 * A reconnect needs a non-zero user id, a non-empty user key, a logged-in app, no websocket
	 * login, and no reconnect in progress. The flag is set before the request is raised, so later
	 * calls return early until onOpen or an active close clears it.
	 */
	public static void reconnectWebSocket() {
		String session = ProtocolHelper.getUserKey();
		if (MoplusApp.getMyUserId() != 0 && session != null && session.length() > 0
				&& !MoplusApp.isWebsocketLoggedIn() && MoplusApp.isLoggedIn()  && !wsRetrying) {
			wsRetrying = true;
			DebugLog.log("UhttpObs start reconnect ws.");
			AckProtocol393.Request reObj = new AckProtocol393.Request();
			reObj.makeServerToClientData(null);
			ProtocolHelper.logMessage("UhttpObs commandid activity");
		}
	}
}
