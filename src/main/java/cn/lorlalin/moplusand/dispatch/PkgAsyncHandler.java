/*
 * Handles asynchronous response packets. The bytes are decoded to a string, parsed with Gson into
 * a CommonResponse, and the pending request with the same seqid is looked up in the shared
 * RequestCache held by DataCenter. Three command values are treated as progress notices and turned
 * into a ProgressReport. Every other command completes the cached request with the raw JSON text.
 */
package cn.lorlalin.moplusand.dispatch;

import cn.lorlalin.moplusand.cache.RequestCache;
import cn.lorlalin.moplusand.core.model.CommonResponse;
import cn.lorlalin.moplusand.social.PercentMessages;
import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

import com.google.gson.Gson;

/**
 * 异步请求及进度通知处理
 * 
 */
public class PkgAsyncHandler implements PkgHandler {
    @Override
    public void handlePack(byte[] pack) throws Exception {
        // Decodes with the platform default charset, as the other handlers do.
        String content = new String(pack);
        handleContent(content);
    }

    @Override
    public void handleContent(String content) throws Exception {
        Gson gs = new Gson();
        CommonResponse info = gs.fromJson(content, CommonResponse.class);
        RequestCache cache = DataCenter.getInstance().getCache();
        PacketBase req = (PacketBase) cache.getRequest(info.getSeqid());
        // For commands 88, 310 and 106 the msg field must hold a decimal integer, or
        // Integer.parseInt throws and the exception leaves this method. The cached request is
        // passed on as it is, with no null or state check.
        if (info.getCommand() == 88 || info.getCommand() == 310 || info.getCommand() == 106) {
            PercentMessages.ProgressReport resp = new PercentMessages.ProgressReport();
            resp.setPercent(Integer.parseInt(info.getMsg()));
            resp.makeServerToClientData(req, info.getCommand(), 0);
        } else {
            // 判断响应的包是否有效
            if (req != null && req.getPkgState() != PacketBase.STATE_REV) {
                // If the request cannot parse the content, it is still completed with null, so its
                // callback runs either way.
                try {
                    req.makeServerToClientData(content);
                } catch (Exception e1) {
                    ProtocolHelper.logWithException("EXCEPTION", e1);
                    req.makeServerToClientData(null);
                }

                ProtocolHelper.logMessage("HTTP图片资源网络回调#########################" + content);

            }
        }
    }
}
