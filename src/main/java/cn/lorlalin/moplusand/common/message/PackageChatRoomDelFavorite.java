/*
 * Sends a request built from a user id and a room id and dispatches the parsed reply, which
 * carries only ret, errorcode and errorinfo. The outer package holds one ChatRoomDelFavoriteReq.
 * Its makeClientToServerData sets the URL, method and content type, runs the base step and returns
 * its own bytes. makeServerToClientData reads the JSON reply into ChatRoomDelFavoriteResp and
 * passes it with an error flag to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 删除收藏的聊天室
 * 
 */
public class PackageChatRoomDelFavorite extends PackageBase {

    private static final long serialVersionUID = 8379945007783120830L;
    ChatRoomDelFavoriteReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // Only a ChatRoomDelFavoriteReq survives this cast; any other Req subtype throws
        // ClassCastException.
        this.req = (ChatRoomDelFavoriteReq) req;
    }

    public static class ChatRoomDelFavoriteReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -5960324757689842000L;
        private String userid = "";
        /**
         * Both ids start empty, so an unset one is sent as an empty value.
         */
        private String crid = "";

        public ChatRoomDelFavoriteReq() {
            // Fixes the command id at construction, before either data method runs.
            setCommandId(210);
        }

        @Override
        public byte[] makeClientToServerData() {
            // userid and crid go into this query. A null id is sent as an empty value.
            setRequestUrl(String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_change?userid=%s&crid=%s",
                    getUserid() == null ? "" : getUserid(), getCrid() == null ? "" : getCrid()));
            setRequestMethod(0);
            setContentType("application/json");
            // Comes after the URL, method and content type are set, so the base step sees this
            // request's values.
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            int error = 0;
            ChatRoomDelFavoriteResp comp = null;
            // With data, the ret field decides the flag: "0" in any case keeps 0 and any other
            // value gives 1. With null data no parsing happens, and the dispatch carries error 0
            // and a null response.
            if (data != null) {
                Gson gson = new Gson();
                comp = gson.fromJson(data, ChatRoomDelFavoriteResp.class);
                if (!comp.getResult().equalsIgnoreCase("0")) {
                    error = 1;
                }
            }
            // Passes the flag, the response or null, this request, and its command and sequence id
            // together.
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
    }

    /**
     * The reply holds only status fields; getResult, which reads ret, is what the request path
     * checks.
     */
    public static class ChatRoomDelFavoriteResp implements Serializable {

        private static final long serialVersionUID = -981651445007342778L;
        private String ret; //0：成功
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
