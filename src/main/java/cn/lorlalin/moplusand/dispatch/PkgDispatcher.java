/*
 * Routes raw packet bytes to one of three PkgHandler implementations by channel: HTTP callbacks,
 * asynchronous packets and websocket messages. One shared instance holds the handlers, and callers
 * may swap any of them through the setters before dispatching.
 */
package cn.lorlalin.moplusand.dispatch;

/**
 * 负责http,async和ws三个包的分派处理
 * 
 */
public class PkgDispatcher {
    private PkgDispatcher() {
    }
    
    private static PkgDispatcher instance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static PkgDispatcher getInstance() {
        if (instance != null)
            return instance;
        instance = new PkgDispatcher();
        return instance;
    }
    
    PkgHandler httpHandler = new PkgHttpHandler();
    PkgHandler asyncHandler= new PkgAsyncHandler();
    PkgHandler wsHandler = new PkgWsHandler();

    public void dispatchHttp(byte[] data) throws Exception {
        // A handler cleared by passing null to its setter is replaced here by the default
        // implementation, rather than causing a NullPointerException.
        if (httpHandler == null) {
            httpHandler = new PkgHttpHandler();
        }
        httpHandler.handlePack(data);
    }
    
    public void dispatchAsync(byte[] data) throws Exception {
        if (asyncHandler == null) {
            asyncHandler = new PkgAsyncHandler();
        }
        asyncHandler.handlePack(data);
    }
    
    public void dispatchWs(byte[] data) throws Exception {
        if (wsHandler == null) {
            wsHandler = new PkgWsHandler();
        }
        wsHandler.handlePack(data);
    }
    
    public void setHttpHandler(PkgHandler handler){
        this.httpHandler = handler;
    }
    
    public void setAsyncHandler(PkgHandler handler){
        this.asyncHandler = handler;
    }
    
    public void setWsHandler(PkgHandler handler){
        this.wsHandler = handler;
    }
}
