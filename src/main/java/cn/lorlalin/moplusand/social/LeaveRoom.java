/*
 * LeaveRoomRequest builds its URL from ApiUrls.showQuitUrl, filled with the device info from
 * MoplusApp and the crid. It parses the JSON reply into LeaveRoomResponse with Gson and turns that
 * reply's ret into an int. Unlike CountRequest, getResult here returns 1 when ret is "0". It
 * returns 0 for any other ret and when no reply object is given.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 离开房间请求
 */
public class LeaveRoom {

    /**
     * 离开房间响应包
     */
    public static class LeaveRoomResponse implements Serializable {

        private static final long serialVersionUID = -4222985589599858248L;
        /**
         * Gson maps the reply's ret key onto this field; the accessors are named
         * getResult/setResult.
         */
        private String ret;
        private String errorcode;
        private String errorinfo;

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
     * 离开房间请求包
     */
    public static class LeaveRoomRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = -6745271231963471987L;


        private String crid = "";
        private String userid = "";

        public LeaveRoomRequest() {
            setCommandId(212);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String getRequestUrl() {
            String url = ApiUrls.showQuitUrl;
            // Template arguments are device info, then crid; a null crid becomes "" so the literal
            // "null" never lands in the URL.
            return String.format(url, MoplusApp.getDeviceInfo(), getCrid() == null ? "" : getCrid()
            );
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, LeaveRoomResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            int ret = 0;
            if (obj != null) {
                // obj must be the LeaveRoomResponse from getDePackageObj, otherwise the cast
                // throws ClassCastException.
                LeaveRoomResponse resp = (LeaveRoomResponse) obj;
                // Example: ret "0" gives 1 and ret "3" gives 0; the comparison ignores case.
                if (resp.getResult().equalsIgnoreCase("0")) {
                    ret = 1;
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
            // The request carries no body, so crid reaches the server only through the URL.
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
