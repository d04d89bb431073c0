/*
 * Sends the private-chat hung request, command 275 with req name pr_hung, and turns the JSON reply
 * into a PriChatHungResp. The request carries no fields of its own beyond the WebSocket head. Its
 * bytes come from getBytes after the head step, and the reply is parsed with Gson and handed to
 * ResponseDispatcher with a result code, the command and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePriChatHung extends PackageBase {
    private static final long	serialVersionUID	= -5935008282791176341L;
    PriChatHungReq				req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        req = (PriChatHungReq) data;
    }

    public static class PriChatHungReq extends ReqWebSocketHead implements Serializable {
        private static final long	serialVersionUID	= 8153074509424992693L;

        public PriChatHungReq() {
            setCommandId(275);
            req = "pr_hung";
        }

        @Override
        public byte[] makeClientToServerData() {
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            PriChatHungResp responseData = null;
            // retcode is 0 for a null reply and for ret "0" in any case form; any other ret value,
            // such as "3", sets it to 1.
            int retcode = 0;
            if (data != null) {
                Gson gson = new Gson();
                responseData = gson.fromJson(data, PriChatHungResp.class);
                if (!responseData.getRet().equalsIgnoreCase("0")) {
                    retcode = 1;
                }
            }
            ResponseDispatcher.getInstance().dispatch(retcode, responseData, this, getCommand(), getSeqID());
        }
    }

    public static class PriChatHungResp extends ReqWebSocketHead implements Serializable {
        /**
         * Gson fills ecode, einfo and ret from matching JSON keys.
         */
        private static final long	serialVersionUID	= -7623646422680731023L;
        private String				ecode;
        private String				einfo;
        private String				ret;

        public PriChatHungResp() {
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
