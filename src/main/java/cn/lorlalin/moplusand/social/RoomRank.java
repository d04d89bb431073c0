/*
 * RankRequest's URL carries only the device info from MoplusApp. masterid and crid go in a JSON
 * body made by serializing the request itself with Gson. The reply is parsed into RankResponse,
 * which adds a topcount string to ResponseModels.BaseResponse. getResult returns 1 when ret is "0"
 * and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 房间排行榜
 */
public class RoomRank {

    /**
     * 排行榜响应包
     */
    public static class RankResponse extends ResponseModels.BaseResponse implements Serializable {

        private static final long serialVersionUID = 188348699802775837L;
        private String topcount;

        public String getTopcount() {
            return topcount;
        }

        public void setTopcount(String top) {
            this.topcount = top;
        }
    }

    /**
     * 排行榜请求包
     */
    public static class RankRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 2532836575631767096L;

        /**
         * The field name, not the getMasterId accessor, becomes the JSON key, so the body carries
         * "masterid".
         */
        int masterid;

        String crid = "";

        public RankRequest() {
            setCommandId(216);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        public int getMasterId() {
            return masterid;
        }

        public void setMasterId(int id) {
            this.masterid = id;
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        @Override
        public String getRequestUrl() {
            // Only the device info fills the template; crid and masterid travel in the body from
            // getHttpEntity.
            return String.format(ApiUrls.showTopUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public Object getDePackageObj(String xml) {

            Gson gson = new Gson();
            return gson.fromJson(xml, RankResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            int ret = 0;
            if (obj != null) {
                // obj must be the RankResponse from getDePackageObj; getRet is inherited from
                // ResponseModels.BaseResponse.
                RankResponse resp = (RankResponse) obj;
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
            Gson g = new Gson();
            // Gson serializes this object's instance fields, including any inherited from
            // HttpPacket, and skips the static serialVersionUID; with default values the body
            // holds masterid 0 and crid "".
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
