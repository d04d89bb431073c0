/*
 * Builds a request from crid, start and end. StatsRequest fills ApiUrls.showListenerListUrl with
 * the device info from MoplusApp followed by those three values. It parses the JSON reply into
 * StatsResponse, which extends ResponseModels.BaseResponse with count strings, start and end
 * strings, and a ChatRoomViewer array. getResult returns 1 when the reply's ret is "0", and 0
 * otherwise or when no reply is given. No body is sent; every input is in the URL.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatRoomViewer;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 房间统计信息
 */
public class RoomStats {

    /**
     * 房间统计响应包
     */
    public static class StatsResponse extends ResponseModels.BaseResponse implements Serializable {

        private static final long serialVersionUID = -6191168451948859101L;

        private String topguestcount;
        private String guestcount;
        private String listenercount;
        private String start;
        private String end;
        /**
         * Package-private, yet Gson fills it from the listeners key; an absent key leaves it null,
         * not an empty array.
         */
        ChatRoomViewer[] listeners;
        private String listenertop;

        public String getTopguestcount() {
            return topguestcount;
        }

        public void setTopguestcount(String topguestcount) {
            this.topguestcount = topguestcount;
        }

        public String getGuestcount() {
            return guestcount;
        }

        public void setGuestcount(String guestcount) {
            this.guestcount = guestcount;
        }

        public String getListenercount() {
            return listenercount;
        }

        public void setListenercount(String listenercount) {
            this.listenercount = listenercount;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public ChatRoomViewer[] getListeners() {
            // Returns Gson's array itself, so callers must handle null when the reply has no
            // listeners key.
            return listeners;
        }

        public void setListeners(ChatRoomViewer[] listeners) {
            this.listeners = listeners;
        }

        public String getListenertop() {
            return listenertop;
        }

        public void setListenertop(String listenertop) {
            this.listenertop = listenertop;
        }
    }

    /**
     * 房间统计请求包
     */
    public static class StatsRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = -909112241008021L;


        /**
         * Fields default to "" so an unset start or end formats as an empty URL segment.
         */
        private String userid = "";
        private String crid = "";
        private String start = "";
        private String end = "";

        private int masterId = 0;

        public int getMasterId() {
            return masterId;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public StatsRequest() {
            // The command id and head type are fixed at construction, so a new StatsRequest needs
            // only its fields set.
            setCommandId(211);
            setMarkUrlHeadType(HEAD_CLEAR);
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

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }


        @Override
        public String getRequestUrl() {
            String url = ApiUrls.showListenerListUrl;
            // Template order is device info, crid, start, end; nulls become "" so String.format
            // never writes "null".
            return String.format(url,
                    MoplusApp.getDeviceInfo(),
                    getCrid() == null ? "" : getCrid(),
                    getStart() == null ? "" : getStart(),
                    getEnd() == null ? "" : getEnd()
            );
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            // Parses the reply text as JSON into StatsResponse; inherited BaseResponse fields are
            // filled too, since Gson includes superclass fields.
            return gson.fromJson(xml, StatsResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            int ret = 0;
            if (obj != null) {
                // obj must be the StatsResponse from getDePackageObj; any other type throws
                // ClassCastException.
                StatsResponse resp = (StatsResponse) obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    // Example: ret "0" gives 1 and ret "2" gives 0.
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
            // No body is supplied; every input goes into the URL.
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
