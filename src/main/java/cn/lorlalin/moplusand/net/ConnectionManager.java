/*
 * Lazily created singleton that hands out connections by numeric id. Id 3 gets one shared
 * WebSocket connection. Ids 4 and 5 each get a newly built queued HTTP connection, wired to its
 * own callback.
 */
package cn.lorlalin.moplusand.net;

import cn.lorlalin.moplusand.dispatch.WebSocketRetry.CommandCallback;
import cn.lorlalin.moplusand.dispatch.WebSocketRetry.NetErrorCallback;

public class ConnectionManager {
    static ConnectionManager instance = null;
    BaseConnection websocketConnection = null;
    BaseConnection httpConnection = null;
    BaseConnection tcpConnection = null;
    ConnectionListener httpListener = new NetErrorCallback();
    ConnectionListener tcpListener = new CommandCallback();
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ConnectionManager getInstance() {
        if (instance != null) return instance;
        instance = new ConnectionManager();
        return instance;
    }

    public ConnectionManager() {

    }
    public BaseConnection getConnection(int cid) {
        BaseConnection conn = null;
        // Id 3 builds the WebSocket connection once and then reuses it. Ids 4 and 5 build a new
        // connection and listener on every call and overwrite the stored field. Any other id
        // returns null.
        if (cid == 3) {
            if (websocketConnection == null) {
                websocketConnection = new WebSocketConnection();
            }
            conn = websocketConnection;
        } else if (cid == 4) {
            httpConnection = new HttpConnection();
            httpConnection.setListener(new NetErrorCallback());
            conn = httpConnection;
        } else if (cid == 5){
            tcpConnection = new HttpTransferTask();
            tcpConnection.setListener(new CommandCallback());
            conn = tcpConnection;
        }
        return conn;
    }
}
