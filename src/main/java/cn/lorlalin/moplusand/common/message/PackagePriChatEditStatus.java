/*
 * Sends the private-chat edit-status request, command 278 with req name pr_edit, carrying the edit
 * value and receiverid, and turns the JSON reply into a PriChatEditStatusResp. Callers set edit
 * and receiverid before makeClientToServerData serializes the whole request with getBytes. Replies
 * are parsed with Gson and dispatched through ResponseDispatcher with a result code, the command
 * and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePriChatEditStatus extends PackageBase {
    private static final long	serialVersionUID	= -5935008282791176341L;
    PriChatEditStatusReq		req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        req = (PriChatEditStatusReq) data;
    }

    public static class PriChatEditStatusReq extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 1448367231914309137L;
        /**
         * Both fields stay null until set, and they belong to the object passed to getBytes.
         */
        private String				edit;
        private String				receiverid;

        public PriChatEditStatusReq() {
            setCommandId(278);
            req = "pr_edit";
        }

        public String getEdit() {
            return edit;
        }

        public String getReceiverid() {
            return receiverid;
        }

        @Override
        public byte[] makeClientToServerData() {
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            PriChatEditStatusResp responseData = null;
            // A null reply dispatches null data with retcode 0. Otherwise retcode is 1 unless ret
            // equals "0" ignoring case, so "0" gives 0 and "-1" gives 1.
            int retcode = 0;
            if (data != null) {
                Gson gson = new Gson();
                responseData = gson.fromJson(data, PriChatEditStatusResp.class);
                if (!responseData.getRet().equalsIgnoreCase("0")) {
                    retcode = 1;
                }
            }
            ResponseDispatcher.getInstance().dispatch(retcode, responseData, this, getCommand(), getSeqID());
        }

        public void setEdit(String edit) {
            this.edit = edit;
        }

        public void setReceiverid(String receiverid) {
            this.receiverid = receiverid;
        }
    }

    public static class PriChatEditStatusResp extends ReqWebSocketHead implements Serializable {
        /**
         * Gson maps the reply keys ecode, einfo and ret onto these fields by name, and missing
         * keys leave them null.
         */
        private static final long	serialVersionUID	= -2687618884802614166L;
        private String				ecode;
        private String				einfo;
        private String				ret;

        public PriChatEditStatusResp() {
        }

        public String getEcode() {
            return ecode;
        }

        public String getEinfo() {
            return einfo;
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

        public void setRet(String ret) {
            this.ret = ret;
        }
    }
}
