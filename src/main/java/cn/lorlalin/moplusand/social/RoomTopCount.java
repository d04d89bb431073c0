/*
 * TopCountRequest sends uucid, crid and userid in a JSON body built by serializing the request
 * itself with Gson. Only the device info from MoplusApp goes into the URL from
 * ApiUrls.showContentTopUrl. The reply is parsed into TopCountResponse, a
 * ResponseModels.BaseResponse that carries a topcount string. getResult returns 1 when ret is "0",
 * and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 房间排行数量
 */
public class RoomTopCount {

    /**
     * 排行数量响应包
     */
    public static class TopCountResponse extends ResponseModels.BaseResponse implements Serializable {

        private static final long serialVersionUID = -6051667470999599673L;

        private String topcount;

        public String getTopcount() {
            return topcount;
        }

        public void setTopcount(String topcount) {
            this.topcount = topcount;
        }
    }

    /**
     * 排行数量请求包
     */
    public static class TopCountRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = -7030173253046387505L;


        /**
         * uucid and crid start as null while userid starts as ""; Gson omits null fields by
         * default, so unset ones are absent from the body rather than sent empty.
         */
        private String uucid;
        private String crid;
        private String userid = "";

        public TopCountRequest() {
            setCommandId(236);
            setMarkUrlHeadType(HEAD_CLEAR);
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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String getRequestUrl() {
            String url = ApiUrls.showContentTopUrl;
            // The template takes a single argument, the device info.
            Object[] objectArrays = new Object[]{
                    MoplusApp.getDeviceInfo()
            };
            return String.format(url, objectArrays);
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, TopCountResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            int ret = 0;
            if (obj != null) {
                // obj must be the TopCountResponse from getDePackageObj; any other type throws
                // ClassCastException.
                TopCountResponse resp = (TopCountResponse) obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            return 1;
        }

        @Override
        public String getHttpEntity() {
            // Example: with only crid set to "12", the body holds crid "12" and userid "" but no
            // uucid key, plus any non-null fields inherited from HttpPacket; the static
            // serialVersionUID is left out.
            Gson g = new Gson();
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
