/*
 * Posts a remark name for a target user id. RemarkNameRequest carries the name and the target id
 * and serializes itself with Gson as the request body, while the URL holds only device info. The
 * reply is parsed into RemarkNameResponse, which has no fields beyond BaseResponse, so the only
 * outcome is the 1 or 0 from getResult.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RemarkNameApi {
    public static class RemarkNameResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 2023819398115243181L;
    }

    public static class RemarkNameRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = -7545977306162734220L;

        /**
         * These field names are the JSON keys in the body, so renaming either changes what the
         * server receives.
         */
        private String remark_name;
        /**
         * Written as a JSON number; left unset it is sent as 0 rather than omitted, because Gson
         * skips only null references.
         */
        private long to_user_id;

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }
        public long getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(long to_user_id) {
            this.to_user_id = to_user_id;
        }
        public RemarkNameRequest() {
            super();
            // Command 416 identifies this exchange to the transport layer.
            setCommandId(416);
            setMarkUrlHeadType(HEAD_CLEAR);
        }


        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.remarkNameUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Returns 1, the value used by every request here that builds a JSON body.
            return 1;
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // A null remark_name is left out of the body under Gson's default settings.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, RemarkNameResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Gives 1 only when the parsed reply's ret is "0", ignoring case; a null object gives
            // 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                RemarkNameResponse resp = (RemarkNameResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
}
