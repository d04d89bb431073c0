/*
 * Completes pending websocket requests. The seq value is pulled from the message text, and the
 * matching request in the shared RequestCache is given the whole message, or null if it fails to
 * parse it. Messages without a seq go to a new WsMainMessageReq instead.
 */
package cn.lorlalin.moplusand.dispatch;

import cn.lorlalin.moplusand.cache.RequestCache;
import cn.lorlalin.moplusand.social.SocketMessages;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

/**
 * ws包的回调处理，根据seq进行分派
 */
public class PkgWsHandler implements PkgHandler {
    @Override
    public void handlePack(byte[] pack) throws Exception {
        String content = new String(pack);
        handleContent(content);
    }

    @Override
    public void handleContent(String content) throws Exception {
        // The pattern matches the key "seq", then whitespace and non-word characters such as a
        // colon or quote, then captures the word-character token; for {"seq": 42} that token is
        // 42.
        String seq = ProtocolHelper.findLastGroup("(\"seq\"\\s*\\W*)(\\w*)(\\W*)", content);
        if (seq != null) { 
            int seqID = 0;
            // A seq that is not all digits is dropped with no callback, as is one with no pending
            // request or one whose request is in STATE_REV.
            if (ProtocolHelper.isAllDigits(seq)) {
                seqID = Integer.parseInt(seq);
                RequestCache cache = DataCenter.getInstance().getCache();
                PacketBase req = (PacketBase) cache.getRequest(seqID);
                // 判断响应的包是否有效
                if (req != null && req.getPkgState() != PacketBase.STATE_REV) {
                    try {
                        req.makeServerToClientData(content);

                    } catch (Exception e1) {
                        ProtocolHelper.logWithException("EXCEPTION", e1);
                        req.makeServerToClientData(null);
                    }
                } 
            }
        } else {
            // 不带seq的包交给WsMainMessageReq处理
            SocketMessages.WsMainMessageReq req = new SocketMessages.WsMainMessageReq();
            req.makeServerToClientData(content);
        }
    }
}
