/*
 * Common base for the connection types, holding a volatile state flag and abstract open, send,
 * listener and URL hooks; close just delegates to disconnect.
 */
package cn.lorlalin.moplusand.net;

/**
 * [基础连接类]
 */
public abstract class BaseConnection {
    volatile int state = 0;
    /*0 CLOSE  1 CONNECTING  2 OPEN*/
    public int getState() {
        return state;
    }

    public abstract void disconnect();
    public abstract void setListener(ConnectionListener obs);
    public abstract void send(String content);
    public abstract void sendBytes(byte[] packet);
    public abstract void open();
    public abstract void setUrl(String linkUrl);

    public void close() {
        disconnect();
    }

}
