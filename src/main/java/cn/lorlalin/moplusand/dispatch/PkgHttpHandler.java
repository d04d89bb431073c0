/*
 * Completes pending HTTP requests from callback text of the form seq!Delimiter!body. The seq
 * selects the request from the shared RequestCache. A body with no matching request goes to a
 * fresh AttachRequest with seq -1. Requests in STATE_REV or with command 13 are skipped, and the
 * rest receive the body, or null, through makeServerToClientData.
 */
package cn.lorlalin.moplusand.dispatch;

import cn.lorlalin.moplusand.cache.RequestCache;
import cn.lorlalin.moplusand.model.packet.attach.AttachRequest;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

/**
 * HTTP请求分发类HTTP包的回调处理，根据数据包进行分派
 * 
 * 
 */
public class PkgHttpHandler implements PkgHandler {
    @Override
    public void handlePack(byte[] pack) throws Exception {
        String content = new String(pack);
        handleContent(content);
    }

    @Override
    public void handleContent(String content) throws Exception {

        // Limit 2 keeps any later delimiter inside the body: "7!Delimiter!a!Delimiter!b" gives seq
        // 7 and body "a!Delimiter!b". The text must contain the delimiter and start with an
        // integer, or the parse or the index below throws.
        String[] splitPkgs = content.split("!Delimiter!",2);
        int seqID = Integer.parseInt(splitPkgs[0]);
        RequestCache cache = DataCenter.getInstance().getCache();
        PacketBase req = (PacketBase) cache.getRequest(seqID);
        ProtocolHelper.logMessage("reqinfo req = " + req);
        // 判断响应的包是否有效
        if (req == null || req.getPkgState() == PacketBase.STATE_REV) {
            if(req == null) {
                // 没有对应请求的包以seq -1处理
                AttachRequest attachReq = new AttachRequest();
                attachReq.setSeqID(-1);
                attachReq.makeServerToClientData(splitPkgs[1]);
            }
            return;
        }

        PacketBase httpReq = req; // an HttpPacket, or a common/message ReqHttpHead

        // 命令13不需处理回调
        if(httpReq.getCommand() == 13){
            return;
        }

        String detail = splitPkgs[1];
        ProtocolHelper.logMessage("http callback req class = "+String.valueOf(req.getClass())+detail);
        try {

            // The literal strings null and NETERROREXCEPTION, in any letter case, are delivered as
            // null instead of as body text.
            if(detail.equalsIgnoreCase("null") || detail.equalsIgnoreCase("NETERROREXCEPTION"))
            {
                req.makeServerToClientData(null);
            } else {
                req.makeServerToClientData(detail);
            }


        } catch (Exception e1) {
            // A failure while the request parses the body still completes it, with null.
            ProtocolHelper.logWithException("EXCEPTION", e1);
            req.makeServerToClientData(null);
        }
    }
}
