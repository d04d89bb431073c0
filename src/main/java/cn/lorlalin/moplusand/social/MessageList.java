/*
 * Builds a message-list request keyed by userid, crid and lastmsgid and models its reply.
 * MessageListRequest fills ApiUrls.crMsgListUrl with those three values. Its getDePackageObj
 * parses the JSON reply into MessageListResponse, whose msgs array holds PrivateMessage entries
 * and whose edit entry is a nested ChatMessage with a sender. getResult takes that parsed object
 * and returns 0 when ret is "0" or no object is given, and 1 otherwise. The response's counters
 * and flags all arrive as strings, and nothing here converts them to numbers.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.PrivateMessage;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 消息列表
 */
public class MessageList {

    /**
     * 消息列表响应包
     */
    public static class MessageListResponse implements Serializable {

        private static final long serialVersionUID = -501371036256936703L;
        /**
         * Package-private, but Gson still fills it because it reads fields regardless of access;
         * the JSON key is "msgs".
         */
        PrivateMessage[] msgs;
        private String ret;
        /**
         * Filled from the reply's edit key and read back through getEditer.
         */
        private ChatMessage edit;
        private String errorcode;
        private String errorinfo;
        /**
         * Counters such as listenercount, guestcount, giftcount and fanscount stay strings for
         * callers to parse; a key missing from the reply leaves its field null.
         */
        private String listenercount;
        private String lastmsgid;
        private String moremsg;
        private String listenertop;
        private String show;
        private String guestcount;
        private String topguestcount;
        private String guest;
        private String guestmsgtype;
        private String pv;
        private String giftcount;
        private String fanscount;
        private String topcount;
        private String lastshow;
        private String avatarbg;

        public String getAvatarbg() {
            return avatarbg;
        }

        public void setAvatarbg(String avatarbg) {
            this.avatarbg = avatarbg;
        }

        public String getFanscount() {
            return fanscount;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
        }

        public String getGiftcount() {
            return giftcount;
        }

        public void setGiftcount(String giftcount) {
            this.giftcount = giftcount;
        }

        public String getGuestcount() {
            return guestcount;
        }

        public void setGuestcount(String guestcount) {
            this.guestcount = guestcount;
        }

        public String getTopguestcount() {
            return topguestcount;
        }

        public void setTopguestcount(String topguestcount) {
            this.topguestcount = topguestcount;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getGuestmsgtype() {
            return guestmsgtype;
        }

        public void setGuestmsgtype(String guestmsgtype) {
            this.guestmsgtype = guestmsgtype;
        }

        /**
         * Here ret uses getRet/setRet, unlike the getResult accessors of the other response
         * classes in this package.
         */
        public String getRet() {
            return ret;
        }

        public ChatMessage getEditer() {
            return edit;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getLastshow() {
            return lastshow;
        }

        public void setLastshow(String lastshow) {
            this.lastshow = lastshow;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public void setRet(String ret) {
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

        public String getListenercount() {
            return listenercount;
        }

        public void setListenercount(String listenercount) {
            this.listenercount = listenercount;
        }

        public String getLastmsgid() {
            return lastmsgid;
        }

        public void setLastmsgid(String lastmsgid) {
            this.lastmsgid = lastmsgid;
        }

        public String getMoremsg() {
            return moremsg;
        }

        public void setMoremsg(String moremsg) {
            this.moremsg = moremsg;
        }

        /**
         * Returns the array Gson built, not a copy, so changes made by a caller show through in
         * this response.
         */
        public PrivateMessage[] getMsgs() {
            return msgs;
        }

        public void setMsgs(PrivateMessage[] msgs) {
            this.msgs = msgs;
        }

        public String getListenertop() {
            return listenertop;
        }

        public void setListenertop(String listenertop) {
            this.listenertop = listenertop;
        }

        public String getTopcount() {
            return topcount;
        }

        public void setTopcount(String topcount) {
            this.topcount = topcount;
        }

        /**
         * Plain holder that Gson fills from the edit object; its fields are public and have no
         * accessors.
         */
        public static class ChatMessage {
            public String msgtype;
            public String status;
            public MessageSender user;

            public static class MessageSender {
                public String userid;
                public String nickname;
                public String avatarid;
                public String vip;
            }

            /**
             * Two ChatMessage values are equal when msgtype, status and the sender's userid match;
             * the sender's other fields are not compared.
             */
            @Override
            public boolean equals(Object info) {
                if (info == null || !(info instanceof ChatMessage)) {
                    return false;
                }
                if (info == this) {
                    return true;
                }
                ChatMessage thatInfo = (ChatMessage) info;
                // The other side is prefixed with "", so its null becomes the text "null". If
                // this.msgtype is null the check is "null".equals(null), which is false, so two
                // messages with null msgtype are unequal.
                return (("" + thatInfo.msgtype).equals(this.msgtype)
                        && ("" + thatInfo.status).equals(this.status)
                        && ("" + thatInfo.user.userid).equals(this.user.userid));
            }
        }
    }

    /**
     * 消息列表请求包
     */
    public static class MessageListRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 6782612588665745199L;

        private String userid = "";
        private String crid = "";
        private String lastmsgid = "";

        private boolean isNeedClearOldSendedMsg = false;

        private int masterId = 0;

        public int getMasterId() {
            return masterId;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public MessageListRequest() {
            // The command id is fixed at construction, so every instance carries the same id
            // without further setup.
            setCommandId(207);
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

        public String getLastmsgid() {
            return lastmsgid;
        }

        public void setLastmsgid(String lastmsgid) {
            this.lastmsgid = lastmsgid;
        }

        public boolean isNeedClearOldSendedMsg() {
            return isNeedClearOldSendedMsg;
        }

        public void setNeedClearOldSendedMsg(boolean isNeedClearOldSendedMsg) {
            this.isNeedClearOldSendedMsg = isNeedClearOldSendedMsg;
        }

        @Override
        public String getRequestUrl() {
            String url = ApiUrls.crMsgListUrl;
            // Arguments are passed as an Object[] in template order userid, crid, lastmsgid; nulls
            // become "" so String.format does not write "null".
            Object[] objectArrays = new Object[]{
                    getUserid() == null ? "" : getUserid(),
                    getCrid() == null ? "" : getCrid(),
                    getLastmsgid() == null ? "" : getLastmsgid()
            };
            return String.format(url, objectArrays);
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            // Parses the reply text as JSON into MessageListResponse; keys without a matching
            // field are skipped.
            return gson.fromJson(xml, MessageListResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // 无响应或 ret 为 "0" 时返回 0，否则返回 1
            int ret = 0;
            if (obj != null) {
                ret = 1;
                // obj must be the MessageListResponse from getDePackageObj; any other type throws
                // ClassCastException.
                MessageListResponse resp = (MessageListResponse) obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 0;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            return 0;
        }

        @Override
        public String getHttpEntity() {
            // No body is supplied; all three inputs travel in the URL.
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
