/*
 * Keeps a single WebSocket client. open rewrites the URL through the DNS hijack detector, installs
 * its own state callback as listener and connects. Outgoing text is encrypted to Base64 with the
 * session key and sent only while state is OPEN (2). Incoming text, binary and fragmented frames
 * all reach the listener's onText, with fragments collected in partialMessage until the final
 * frame. closeSocket is the teardown path, and listener exceptions and server closes both route
 * through it.
 */
package cn.lorlalin.moplusand.net;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.dispatch.WebSocketRetry.WsStateCallback;
import cn.lorlalin.moplusand.protocal.DnsHijackDetector;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.FrameBuilder;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection extends  BaseConnection{

    /**
     * Must be set through setUrl before open; open replaces its host in place.
     */
    String url = null;
    WebSocketImpl webSocketClient = null;

    ConnectionListener listener = null;

    /**
     * Text of a fragmented message received so far. It is reset on open, on OPEN and on close.
     */
    String partialMessage = null;

    Map<String, String> headers = new HashMap<String, String>();


    public WebSocketConnection() {
        state = 0;
    }

    /**
     * Nothing is sent while CONNECTING or CLOSE, so messages sent before onOpen are dropped. Any
     * encryption or send failure tears the connection down.
     */
    public void send(String content) {
        if (webSocketClient != null) {
            ProtocolHelper.logMessage(content);
            if(state == 2){
	            try {
	                String enContent = ProtocolHelper.encryptToBase64(content, SessionCookieManager.getKey());
	                webSocketClient.send(enContent);
	            } catch (Exception e) {
	                ProtocolHelper.logWithException("EXCEPTION", e);
	                ProtocolHelper.logMessage("send error close ws");
	                closeSocket();
	            }
            }
        }
    }

    /**
     * Bytes are decoded with the platform charset and sent as encrypted text, not as a binary
     * frame.
     */
    public void sendBytes(byte[] packet) {
        String message = new String(packet);
        send(message);
    }

    public void disconnect() {
        ProtocolHelper.logMessage("activity close ws");
        DebugLog.log("websocket uClose. ");
        closeSocket();
    }

    /**
     * Acts only from CLOSE (0), so a second open while connecting or open is ignored. state
     * becomes CONNECTING (1) here and reaches OPEN (2) only in WebSocketImpl.onOpen.
     */
    public void open() {
        if (state != 0) {
            return;
        }
        partialMessage = "";
        state = 1;
        try {
            // Uses a new callback on each open, because closeSocket drops the listener after
            // notifying it.
            listener = new WsStateCallback();

            String[] urlsInfo = DnsHijackDetector.getInstance().getHostInfo(url);
            url = url.replaceFirst(urlsInfo[1], urlsInfo[0]);
            ProtocolHelper.logMessage("ws onconnect = " + System.currentTimeMillis() + " url " + url);

            DebugLog.log("websocket connect. url=" + url);
            URI serverURI = new URI(url);
            
            if (this.headers == null) {
            	this.headers = new HashMap<String, String>();
            }
            // These upgrade headers go into the map that the client sends with its handshake.
            this.headers.put("Upgrade", "websocket");
            this.headers.put("Connection", "Upgrade");
            
            // The client keeps a back-reference to this connection so that it can drive state and
            // the listener. connect returns at once, and the handshake runs on the library's own
            // thread.
            webSocketClient = new WebSocketImpl(serverURI, new Draft_17(), this, this.headers);
            this.webSocketClient.connect();

        } catch (Exception e) {
            ProtocolHelper.logWithException("EXCEPTION", e);
            ProtocolHelper.logMessage("connect error close ws");
            closeSocket();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Does nothing when no client exists, so the listener is notified at most once per connection.
     * The listener is dropped afterwards, and only open installs a new one.
     */
    public void closeSocket() {
        if (webSocketClient != null) {
            // The client's close override clears its owner, so callbacks that arrive after this
            // are ignored.
            webSocketClient.close();
            webSocketClient = null;
            state = 0;
            partialMessage = "";
            ProtocolHelper.logMessage("ws error");
            if (listener != null) {
                listener.onClose();
                listener = null;
            }
        }

    }

    /**
     * Ignored; open installs its own listener.
     */
    public void setListener(ConnectionListener obs) {
    }

    /**
     * Library client bound to one WebSocketConnection through owner. owner becomes null once this
     * client is closed or has handed off a failure, which is how later callbacks are ignored.
     */
    class WebSocketImpl extends WebSocketClient
    {
        private WebSocketConnection owner = null ;

        public WebSocketImpl(URI serverUri, Draft draft, WebSocketConnection socket, Map<String, String> map) {
            // The final argument is the connect timeout passed to the library.
            super(serverUri, draft, map, 0);
            this.owner = socket;
        }

        @Override
        public void onClose(int arg0, String arg1, boolean arg2) {
            DebugLog.log("websocket onClose. code=" + arg0 + " reason=" + arg1 + " remote=" + arg2);
            // A server-side close tears the owner down only while owner is still set. After a
            // local close owner is already null, so the teardown does not repeat.
            if (owner != null && owner.webSocketClient != null) {
                ProtocolHelper.logMessage("server close ws");
                owner.closeSocket();
            }
            this.owner = null;
        }

        @Override
        public void onError(Exception arg0) {

        }

        @Override
        public void close() {
            super.close();
            this.owner = null;
        }

        @Override
        public void onMessage(String arg0) {
            // Text frames go to onText unchanged, and a listener exception closes the connection.
            if (owner == null) {
                return;
            }
            if (owner.listener != null) {
                try {
                    owner.listener.onText(arg0);
                } catch (Exception e) {
                    ProtocolHelper.logWithException("EXCEPTION", e);
                    if (owner.webSocketClient != null) {
                        ProtocolHelper.logMessage("onMessage String close ws");
                        owner.closeSocket();
                        this.owner = null;
                    }
                }
            }
        }

        @Override
        public void onOpen(ServerHandshake arg0) {
            ProtocolHelper.logMessage("ws onOpen =" + System.currentTimeMillis());
            // Marking OPEN here is what lets send start transmitting; the listener is notified
            // afterwards.
            owner.state = 2;
            owner.partialMessage = "";
            owner.listener.onOpen();

        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            super.onMessage(bytes);

            if (owner == null) {
                return;
            }
            if (owner.listener != null) {
                // The binary payload is decoded with the platform charset and handed on as text.
                byte[] buf = bytes.array();
                String str = new String(buf);
                try {
                    owner.listener.onText(str);
                } catch (Exception e) {
                    ProtocolHelper.logWithException("EXCEPTION", e);
                    if (owner.webSocketClient != null) {
                        ProtocolHelper.logMessage("onMessage byte close ws");
                        owner.closeSocket();
                        this.owner = null;
                    }
                }
            }


        }

        @Override
        public void onWebsocketMessageFragment(WebSocket conn, Framedata frame) {
            super.onWebsocketMessageFragment(conn, frame);
            ((FrameBuilder)frame).setTransferemasked(true);
            if (frame == null || owner == null ) { return ; }
            ByteBuffer buf = frame.getPayloadData();
            byte[] byteMessage = buf.array();
            String partialString = new String(byteMessage);
            if (!frame.isFin()) {
                owner.partialMessage += partialString;
            } else {
                owner.partialMessage += partialString;
                if (owner.listener != null) {
                    ProtocolHelper.logMessage(owner.partialMessage);
                    try {
                        owner.listener.onText(owner.partialMessage);
                    } catch (Exception e) {
                        ProtocolHelper.logWithException("EXCEPTION", e);
                        if (owner.webSocketClient != null) {
                            ProtocolHelper.logMessage("onWebsocketMessageFragment  close ws");
                            owner.closeSocket();
                            this.owner = null;
                        }
                    }
                }
                // The buffer is reset even when no listener took the message. A close while the
                // message was handled has reset it already and detached the owner.
                if (owner != null) {
                    owner.partialMessage = "";
                }
            }
        }

    }

    public void setUrl(String linkUrl) {
        // Takes effect on the next open, which reads this field.
        this.url = linkUrl;
    }



}
