/*
 * Requests a chat room's content for a user, room and size, and dispatches the parsed reply.
 * ChatRoomContentReq builds the cr_content URL from userid, crid and size, sets the method and
 * content type, runs the base step and returns its own bytes. makeServerToClientData parses the
 * JSON into ChatRoomContentResp, whose contents array holds ContentInfo items, and passes it with
 * an error flag to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ContentInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取聊天室内容
 * 
 */
public class PackageChatRoomContent extends PackageBase {

    private static final long serialVersionUID = -3665002107732505861L;
    ChatRoomContentReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // Only a ChatRoomContentReq passes this cast; any other Req subtype throws
        // ClassCastException.
        this.req = (ChatRoomContentReq) req;
    }

    public static class ChatRoomContentReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -6186755040121792731L;
        private String userid = "";
        private String crid = "";
        /**
         * An int that defaults to 0, so an unset size goes out as "size=0".
         */
        private int size;

        public ChatRoomContentReq() {
            setCommandId(233);
        }

        @Override
        public byte[] makeClientToServerData() {
            // Null ids become empty values: userid "7", crid null and size 20 give
            // "cr_content?userid=7&crid=&size=20".
            setRequestUrl(String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_content?userid=%s&crid=%s&size=%d",
                    getUserid() == null ? "" : getUserid(), getCrid() == null ? "" : getCrid(), getSize()));
            setRequestMethod(0);
            try {
                setContentType("application/json");
            } catch (Exception e) {
                // If setting the content type throws, the request ends here. The trace is printed,
                // the reply path runs with null data so the dispatcher receives error 0 and a null
                // response, and null is returned instead of bytes.
                e.printStackTrace();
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
            ChatRoomContentResp comp = null;
            // A parsed reply whose ret is anything but "0" (case ignored) sets error to 1. No data
            // leaves the response null and the error at 0.
            if (data != null) {
                Gson gson = new Gson();
                comp = gson.fromJson(data, ChatRoomContentResp.class);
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

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

    }

    public static class ChatRoomContentResp implements Serializable {

        private static final long serialVersionUID = 1762501346159442034L;

        private String ret; // 结果
        private String errorcode;
        private String errorinfo;
        /**
         * Gson builds this array from the JSON key "contents"; when the key is absent it stays
         * null, not empty.
         */
        private ContentInfo[] contents; //聊天内容；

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

        public ContentInfo[] getContents() {
            return contents;
        }

        public void setContents(ContentInfo[] contents) {
            this.contents = contents;
        }

    }

}
