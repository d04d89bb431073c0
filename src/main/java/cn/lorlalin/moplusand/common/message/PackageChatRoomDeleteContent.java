/*
 * Sends a delete-content request for a user, a room and a content id, and dispatches the parsed
 * status reply. ChatRoomDeleteContentReq builds the cr_delcontent URL from userid, uucid and crid,
 * sets the method and content type, runs the base step and returns its own bytes. If setting the
 * content type throws, it short-circuits to the reply path with null data. makeServerToClientData
 * parses ChatRoomDeleteContentResp and hands it, with an error flag, to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * delContent
 * 
 */
public class PackageChatRoomDeleteContent extends PackageBase {

    private static final long serialVersionUID = -3601431246017514251L;
    ChatRoomDeleteContentReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // The cast admits only a ChatRoomDeleteContentReq; other Req subtypes raise
        // ClassCastException.
        this.req = (ChatRoomDeleteContentReq) req;
    }

    public static class ChatRoomDeleteContentReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -134993644680567306L;
        private String userid = "";
        /**
         * crid and uucid start null while userid starts empty; the URL step turns either null into
         * an empty value.
         */
        private String crid;
        private String uucid;

        public ChatRoomDeleteContentReq() {
            setCommandId(239);
        }

        @Override
        public byte[] makeClientToServerData() {
            // Query order is userid, uucid, crid: userid "7", uucid "c9" and crid null give
            // "cr_delcontent?userid=7&uucid=c9&crid=".
            setRequestUrl(String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_delcontent?userid=%s&uucid=%s&crid=%s",
                    getUserid() == null ? "" : getUserid(), getUucid() == null ? "" : getUucid(),
                    getCrid() == null ? "" : getCrid()));
            setRequestMethod(0);
            try {
                setContentType("application/json");
            } catch (Exception e) {
                e.printStackTrace();
                // Runs the reply path with null data, so the dispatcher receives error 0 and a
                // null response, and then returns null instead of bytes.
                this.makeServerToClientData(null);
                return null;
            }
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            int error = 0;
            ChatRoomDeleteContentResp comp = null;
            if (data != null) {
                Gson gson = new Gson();
                comp = gson.fromJson(data, ChatRoomDeleteContentResp.class);
                // A parsed reply sets error to 1 unless ret equals "0" ignoring case; null data
                // leaves error 0 and the response null.
                if (!comp.getResult().equalsIgnoreCase("0")) {
                    error = 1;
                }
            }
            ResponseDispatcher.getInstance().dispatch(error, comp, this, getCommand(), getSeqID());
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getUucid() {
            return uucid;
        }

        public void setUucid(String uucid) {
            this.uucid = uucid;
        }
    }

    /**
     * Status-only reply: Gson fills ret, errorcode and errorinfo from keys of the same names, and
     * the request reads ret through getResult.
     */
    public static class ChatRoomDeleteContentResp implements Serializable {

        private static final long serialVersionUID = -6860909872216340865L;
        private String ret;
        private String errorcode;
        private String errorinfo;

        public String getResult() {
            return ret;
        }

        public void setResult(String ret) {
            this.ret = ret;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
        }
    }

}
