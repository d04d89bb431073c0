/*
 * Requests stored private-chat messages, command 274 with req name pr_offlinemsg, using lastmsgid
 * and count. It turns the JSON reply into a PriChatOfflineMsgResp holding status strings, a more
 * value and an array of PriChatMsg. Callers set the two strings before makeClientToServerData
 * serializes the request with getBytes. The reply is parsed with Gson and dispatched through
 * ResponseDispatcher with a result code, the command and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PriChatMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePriChatOfflineMsg extends PackageBase {
    private static final long	serialVersionUID	= -5935008282791176341L;
    PriChatOfflineMsgReq		req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        req = (PriChatOfflineMsgReq) data;
    }

    public static class PriChatOfflineMsgReq extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 8826786547993454490L;
        /**
         * Both are strings, so the caller must convert a numeric id or count, for example setting
         * count 20 as "20".
         */
        private String				lastmsgid;
        private String				count;

        public PriChatOfflineMsgReq() {
            // Both values start as empty strings, so the getters return null only if a setter was
            // given null.
            lastmsgid = "";
            count = "";
            setCommandId(274);
            req = "pr_offlinemsg";
        }

        public String getCount() {
            return count;
        }

        public String getLastmsgid() {
            return lastmsgid;
        }

        @Override
        public byte[] makeClientToServerData() {
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            PriChatOfflineMsgResp responseData = null;
            // A null reply dispatches null data with retcode 0. A reply with ret "0" keeps 0, and
            // any other ret sets 1.
            int retcode = 0;
            if (data != null) {
                Gson gson = new Gson();
                responseData = gson.fromJson(data, PriChatOfflineMsgResp.class);
                if (!responseData.getRet().equalsIgnoreCase("0")) {
                    retcode = 1;
                }
            }
            ResponseDispatcher.getInstance().dispatch(retcode, responseData, this, getCommand(), getSeqID());
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLastmsgid(String lastmsgid) {
            this.lastmsgid = lastmsgid;
        }
    }

    public static class PriChatOfflineMsgResp extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= -2057643070905179727L;
        private String				ecode;
        private String				einfo;
        private String				ret;
        private String				more;
        /**
         * Gson builds this array from a JSON array under msgs, and it stays null when that key is
         * absent.
         */
        private PriChatMsg[]		msgs;

        public PriChatOfflineMsgResp() {
        }

        public String getEcode() {
            return ecode;
        }

        public String getEinfo() {
            return einfo;
        }

        public String getMore() {
            return more;
        }

        public PriChatMsg[] getMsgs() {
            return msgs;
        }

        public String getRet() {
            return ret;
        }

        public void setEcode(String ecode) {
            this.ecode = ecode;
        }

        public void setEinfo(String einfo) {
            this.einfo = einfo;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setMsgs(PriChatMsg[] msgs) {
            this.msgs = msgs;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }
    }
}
