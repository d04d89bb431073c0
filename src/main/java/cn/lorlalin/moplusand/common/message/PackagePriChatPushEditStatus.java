/*
 * Handles the server push of edit status, command 280 with req name pr_pushedit, and acknowledges
 * it. Each non-null push is parsed with Gson into a PriChatPushEditStatusResp holding edit and
 * senderid, then dispatched through ResponseDispatcher. The push is answered by building a
 * WebSocketPushConfirmReq from the command and the parsed data and handing it to ProtocolManager.
 * A null push is dropped without any head step, dispatch or confirmation.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePriChatPushEditStatus extends PackageBase {
    private static final long	serialVersionUID	= -5935008282791176341L;
    PriChatPushEditStatusReq	req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        req = (PriChatPushEditStatusReq) data;
    }

    public static class PriChatPushEditStatusReq extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 6154029970427162550L;
        /**
         * Starts as "1" and has no setter, so every instance holds that value.
         */
        private String				ret					= "1";

        public PriChatPushEditStatusReq() {
            setCommandId(280);
            req = "pr_pushedit";
        }

        @Override
        public byte[] makeClientToServerData() {
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            if (data != null) {
                super.makeServerToClientData(data);
                PriChatPushEditStatusResp responseData = null;
                int retcode = 0;
                if (data != null) {
                    // Every parsed push is dispatched with retcode 1.
                    retcode = 1;
                    Gson gson = new Gson();
                    responseData = gson.fromJson(data, PriChatPushEditStatusResp.class);
                }
                ResponseDispatcher.getInstance().dispatch(retcode, responseData, this, getCommand(), getSeqID());
                // The confirmation is sent only after local dispatch, and only when Gson produced
                // an object. Gson returns null for an empty string, so an empty push is dispatched
                // but not confirmed.
                if (responseData != null) {
                    PackageWebSocketPushConfirm.WebSocketPushConfirmReq req = new PackageWebSocketPushConfirm.WebSocketPushConfirmReq(getCommand(), responseData);
                    ProtocolManager.getInstance().dispatch(req);
                }
            }
        }
    }

    public static class PriChatPushEditStatusResp extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 6731110433569216043L;
        private String				edit;
        private String				senderid;

        public String getEdit() {
            return edit;
        }

        public String getSenderid() {
            return senderid;
        }

        public void setEdit(String edit) {
            this.edit = edit;
        }

        public void setSenderid(String senderid) {
            this.senderid = senderid;
        }
    }
}
