/*
 * Fetches a page of chat-room content for a user and room. Besides userid, crid and size it sends
 * uucid, and it reads a richer reply. ChatRoomContentListReq builds the cr_contentlist URL, sets
 * the method and content type, runs the base step and returns its own bytes.
 * makeServerToClientData parses the JSON into ChatRoomContentListResp and dispatches it with an
 * error flag. The reply carries contents, topcontents, a more value, a uuid and a contentcount.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ContentInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 更多直播
 * 
 */
public class PackageChatRoomContentList extends PackageBase {

    private static final long serialVersionUID = -3665002107732505861L;
    ChatRoomContentListReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // The cast admits only a ChatRoomContentListReq; other Req subtypes throw
        // ClassCastException.
        this.req = (ChatRoomContentListReq) req;
    }

    public static class ChatRoomContentListReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -6186755040121792731L;
        private String userid = "";
        private String crid = "";
        /**
         * Unlike userid and crid it has no empty default, but the URL step still turns a null into
         * an empty value.
         */
        private String uucid;
        private int size; //需要获取的直播长度；

        public ChatRoomContentListReq() {
            setCommandId(234);
        }

        @Override
        public byte[] makeClientToServerData() {
            // Parameters are inserted in the order userid, crid, uucid, size; userid "7", crid
            // "3", uucid null and size 10 give "userid=7&crid=3&uucid=&size=10".
            setRequestUrl(String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_contentlist?userid=%s&crid=%s&uucid=%s&size=%d",
                    getUserid() == null ? "" : getUserid(), getCrid() == null ? "" : getCrid(),
                    getUucid() == null ? "" : getUucid(), getSize()));
            setRequestMethod(0);
            try {
                setContentType("application/json");
            } catch (Exception e) {
                e.printStackTrace();
                // On a content-type failure the reply path runs with null data, which dispatches
                // error 0 with a null response, and the method returns null in place of bytes.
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
            ChatRoomContentListResp comp = null;
            if (data != null) {
                Gson gson = new Gson();
                comp = gson.fromJson(data, ChatRoomContentListResp.class);
                // Error is 1 only when a reply was parsed and its ret is not "0" ignoring case;
                // ret "0" keeps it at 0.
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

        public String getUucid() {
            return uucid;
        }

        public void setUucid(String uucid) {
            this.uucid = uucid;
        }

    }

    public static class ChatRoomContentListResp implements Serializable {

        private static final long serialVersionUID = 1762501346159442034L;

        private String ret; // 结果
        private String errorcode;
        private String errorinfo;
        private ContentInfo[] contents; //聊天内容；
        /**
         * Package-private unlike its neighbours, yet Gson still fills it from the key "more"
         * because it sets fields directly.
         */
        String more;
        /**
         * Filled from the JSON key "uuid" but reachable only through getEarliestmsgid and
         * setEarliestmsgid. Renaming the field would change which JSON key fills it.
         */
        private String uuid;
        private String contentcount; //此前直播条数；
        /**
         * Kept apart from contents; it stays null when the reply has no "topcontents" key.
         */
        private ContentInfo[] topcontents;

        
        
        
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

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        /**
         * Returns the uuid field under another name; no getter named after uuid exists.
         */
        public String getEarliestmsgid() {
            return uuid;
        }

        public void setEarliestmsgid(String uuid) {
            this.uuid = uuid;
        }

        public String getContentcount() {
            return contentcount;
        }

        public void setContentcount(String contentcount) {
            this.contentcount = contentcount;
        }

        public ContentInfo[] getTopcontents() {
            return topcontents;
        }

        public void setTopcontents(ContentInfo[] topcontents) {
            this.topcontents = topcontents;
        }

    }

}
