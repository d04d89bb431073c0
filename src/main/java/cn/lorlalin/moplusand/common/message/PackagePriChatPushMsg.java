/*
 * Handles server pushes of private-chat messages, command 279 with req name pr_pushmsg, and
 * confirms each one. A non-null push is parsed with Gson into a PriChatPushMsgResp holding a
 * PriChatMsg array. It is passed to ResponseDispatcher with retcode 1, the command and the
 * sequence id, then acknowledged by handing a WebSocketPushConfirmReq built from the command and
 * parsed data to ProtocolManager.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PriChatMsg;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePriChatPushMsg extends PackageBase {
    private static final long	serialVersionUID	= -5935008282791176341L;
    PriChatPushMsgReq			req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        req = (PriChatPushMsgReq) data;
    }

    public static class PriChatPushMsgReq extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 1414419266891468630L;
        private String				ret					= "1";

        public PriChatPushMsgReq() {
            setCommandId(279);
            req = "pr_pushmsg";
        }

        @Override
        public byte[] makeClientToServerData() {
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            // A null push returns at once, with no dispatch and no confirmation.
            if (data != null) {
                super.makeServerToClientData(data);
                PriChatPushMsgResp responseData = null;
                int retcode = 0;
                if (data != null) {
                    retcode = 1;
                    Gson gson = new Gson();
                    responseData = gson.fromJson(data, PriChatPushMsgResp.class);
                }
                ResponseDispatcher.getInstance().dispatch(retcode, responseData, this, getCommand(), getSeqID());
                // Confirmation follows local dispatch and is skipped when Gson returns null, as it
                // does for an empty string.
                if (responseData != null) {
                    PackageWebSocketPushConfirm.WebSocketPushConfirmReq req = new PackageWebSocketPushConfirm.WebSocketPushConfirmReq(getCommand(), responseData);
                    ProtocolManager.getInstance().dispatch(req);
                }
            }
        }
    }

    public static class PriChatPushMsgResp extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 6154029970427162550L;
        /**
         * Filled from a JSON array under msgs, and null when that key is missing.
         */
        private PriChatMsg[]		msgs;

        public PriChatMsg[] getMsgs() {
            return msgs;
        }

        public void setMsgs(PriChatMsg[] msgs) {
            this.msgs = msgs;
        }
    }
}
