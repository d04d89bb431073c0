package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.dispatch.WebSocketRetry;
import cn.lorlalin.moplusand.net.BaseConnection;
import cn.lorlalin.moplusand.net.ConnectionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.Serializable;

/**
 * Entry of the request path: a request is queued in DataCenter, which gives it a seq id and
 * sends it on its socket type; the reply reaches the observers through MessageDispatcher.
 */
public class ProtocolManager {
	private static ProtocolManager instance = null;

	public synchronized static ProtocolManager getInstance() {
		if (instance == null) {
			instance = new ProtocolManager();
		}
		return instance;
	}

	/** Queues the request; true means it is on its way (the callers keep it as "loading"). */
	public boolean dispatch(Object req) {
		DataCenter.getInstance().sendRequest((Serializable) req);
		return true;
	}

	public boolean sendRequest(Object req) {
		return dispatch(req);
	}

	/**
	 * Fails every pending request, closes the websocket as a close the app asked for (so it is not
	 * reconnected) and clears the reconnect flag. The sign-in flag stays until a signed-in send
	 * clears it: the 382 that a send without a user asks for goes out once, not again on each stop.
	 */
	public void stopAll() {
		WebSocketRetry.failRequestsOfSocketType(3);
		WebSocketRetry.failRequestsOfSocketType(4);
		WebSocketRetry.failRequestsOfSocketType(5);
		BaseConnection ws = ConnectionManager.getInstance().getConnection(3);
		if (ws.getState() != 0) {
			DataCenter.setActiveWsClose(true);
		}
		ws.disconnect();
		WebSocketRetry.setWsRetrying(false);
	}

	/** Forgets the login of this session: login flags and every cached request. */
	public void resetSession() {
		MoplusApp.setLoginSuccess(0);
		MoplusApp.setWebsocketLoginSuccess(0);
		clearAll();
	}

	public static void clearAll() {
		DataCenter.getInstance().getCache().clearRequests();
	}

	/** After a login: opens the websocket again (command 393 starts the message sync). */
	public void reconnectWebSocket() {
		WebSocketRetry.setSignInRetrying(false);
		WebSocketRetry.reconnectWebSocket();
	}

	/** Cancels the download of a resource (its id is part of the download URL). */
	public void notifyResource(String resource) {
		WebSocketRetry.cancelRequestByUrl(resource);
	}

	/** Cancels the upload of a local file. */
	public void cancelUpload(String path) {
		if (path == null) {
			return;
		}
		for (Serializable obj : DataCenter.getInstance().getCache().getRequestMap().values()) {
			if (((PacketBase) obj).getSocketType() == 5) {
				DownloadPacket p = (DownloadPacket) obj;
				if (p.getGson() != null && p.getGson().contains(path)) {
					p.isCancel = true;
				}
			}
		}
	}
}
