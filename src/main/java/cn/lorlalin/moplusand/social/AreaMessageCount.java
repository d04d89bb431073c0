/*
 * Describes one request and reply over the HttpPacket protocol. CountRequest holds the query
 * values, formats them into ApiUrls.crAreaCountUrl and parses the JSON reply into CountResponse
 * with Gson. getResult then reduces that parsed reply to an int, so callers pass it exactly what
 * getDePackageObj returned. The request has no body. The reply's crid, area, lastmsgid and
 * msgcount come back as raw strings for the caller to interpret.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 区域消息数
 */
public class AreaMessageCount {

    /**
     * 区域消息数响应包
     */
    public static class CountResponse implements Serializable {

        private static final long serialVersionUID = 6782918411309022090L;

        /**
         * Gson fills fields by name, so each field name here is the JSON key it receives; a key
         * missing from the reply leaves its field null.
         */
        private String crid;
        private String area;
        private String lastmsgid;
        private String msgcount;
        /**
         * Holds the reply's ret key; the accessors are named getResult/setResult instead of
         * getRet, and renaming them would not change the JSON mapping.
         */
        private String ret;
        private String errorcode;
        private String errorinfo;

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLastmsgid() {
            return lastmsgid;
        }

        public void setLastmsgid(String lastmsgid) {
            this.lastmsgid = lastmsgid;
        }

        public String getMsgcount() {
            return msgcount;
        }

        public void setMsgcount(String msgcount) {
            this.msgcount = msgcount;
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
    }

    /**
     * 区域消息数请求包
     */
    public static class CountRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = -7027997320158903503L;


        /**
         * Fields start as empty strings so a value that was never set formats as an empty URL
         * segment.
         */
        private String userid = "";
        private String crid = "";
        private String ownerid = "";
        private String area = "";
        private String lastmsgid = "";

        public CountRequest() {
            // The command id is fixed at construction, so every CountRequest carries the same id
            // without further setup.
            setCommandId(220);
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLastmsgid() {
            return lastmsgid;
        }

        public void setLastmsgid(String lastmsgid) {
            this.lastmsgid = lastmsgid;
        }


        @Override
        public String getRequestUrl() {
            // Arguments follow the template order userid, crid, ownerid, area, lastmsgid; a null
            // is swapped for "" because String.format would otherwise print the text "null" into
            // the URL.
            String url = String.format(ApiUrls.crAreaCountUrl,
                    getUserid() == null ? "" : getUserid(),
                    getCrid() == null ? "" : getCrid(),
                    getOwnerid() == null ? "" : getOwnerid(),
                    getArea() == null ? "" : getArea(),
                    getLastmsgid() == null ? "" : getLastmsgid());
            return url;
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            // The xml parameter carries the reply text and is parsed as JSON; keys with no
            // matching field are ignored by Gson.
            return gson.fromJson(xml, CountResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // 无响应或 ret 为 "0" 时返回 0，否则返回 1
            int ret = 0;
            if (obj != null) {
                ret = 1;
                // obj must be the CountResponse built by getDePackageObj; any other type throws
                // ClassCastException.
                CountResponse resp = (CountResponse) obj;
                if (resp.getResult().equalsIgnoreCase("0")) {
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
            // This request supplies no body; every input goes into the URL built by getRequestUrl.
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
