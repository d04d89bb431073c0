/*
 * Requests data for a crid. PullRequest formats ApiUrls.messagePullUrl from userid, crid and
 * lastmsgid, and getDePackageObj parses the JSON reply into PullResponse with Gson. getResult
 * reduces that object to 0 when it is absent, has no ret, or has ret "0", and to 1 otherwise.
 * PullResponse exposes the msgs array through getMsglist and exposes only the first element of the
 * crinfo array.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatRoomBrief;
import cn.lorlalin.moplusand.model.PrivateMessage;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 信息拉取
 */
public class MessagePull {

    /**
     * 信息拉取响应包
     */
    public static class PullResponse implements Serializable {

        private static final long serialVersionUID = 2656623337172593838L;

        private String actcontent;
        private String ret;
        private String errorcode;
        private String errorinfo;
        private String lastmsgid;
        private String moremsg;
        /**
         * Gson fills this package-private field from the msgs key; the accessors use the name
         * msglist, which does not affect the mapping.
         */
        PrivateMessage[] msgs;
        /**
         * The reply carries crinfo as an array, but getCrinfo exposes only its first entry.
         */
        private ChatRoomBrief[] crinfo;

        public String getActcontent() {
            return actcontent;
        }

        public void setActcontent(String actcontent) {
            this.actcontent = actcontent;
        }

        public String getResult() {
            return ret;
        }

        public void setResult(String result) {
            this.ret = result;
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

        public PrivateMessage[] getMsglist() {
            return msgs;
        }

        public void setMsglist(PrivateMessage[] msglist) {
            this.msgs = msglist;
        }

        public ChatRoomBrief getCrinfo() {
            // Example: a missing key (null) or an empty array yields null; an array of three
            // entries yields entry 0, and the other two are never returned.
            if (crinfo != null && crinfo.length > 0) {
                return crinfo[0];
            }
            return null;
        }

        /**
         * Takes the whole array while the getter returns one element, so a value set here is not
         * read back unchanged.
         */
        public void setCrinfo(ChatRoomBrief[] crinfo) {
            this.crinfo = crinfo;
        }
    }

    /**
     * 信息拉取请求包
     */
    public static class PullRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = -4837085404388676318L;


        private String userid = "";
        private String crid = "";
        private String lastmsgid = "";
        private boolean isFirst;

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public PullRequest() {
            // The command id is fixed at construction, giving every PullRequest the same id.
            setCommandId(205);
        }

        int masterId = 0;
        public int getMasterId() {
            return masterId;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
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


        @Override
        public String getRequestUrl() {
            String url = ApiUrls.messagePullUrl;
            // Template order is userid, crid, lastmsgid; nulls become "" so String.format does not
            // print "null" into the URL.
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
            // Parses the reply text as JSON; keys with no matching field are ignored, and a
            // missing ret leaves the field null, which getResult accepts.
            return gson.fromJson(xml, PullResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // 无响应、缺少 ret 或 ret 为 "0" 时返回 0，否则返回 1
            int ret = 0;
            if (obj != null) {
                ret = 1;
                // obj must be the PullResponse from getDePackageObj; any other type throws
                // ClassCastException.
                PullResponse resp = (PullResponse) obj;
                // A missing ret is reported as 0.
                if (resp.getResult() == null || resp.getResult().equalsIgnoreCase("0")) {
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
            // No body is supplied; the URL carries every input.
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
