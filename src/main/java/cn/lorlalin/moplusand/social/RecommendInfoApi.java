/*
 * Fetches recommendation info for one user: a show flag, a text and a recommended user's id.
 * RecommendInfoRequest puts device info and the user id into the URL and sends no body. Gson
 * parses the reply into RecommendInfoResponse. getResult reports 1 only when that reply's ret is
 * "0", ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @brief 获取拓展推荐信息
 */
public class RecommendInfoApi {
    public static class RecommendInfoResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 3933647994786632855L;

        /**
         * Integer flag exactly as the server sends it; a reply without it leaves 0.
         */
        int show;
        String text;
        /**
         * The spelling must match the JSON key; if the name differs, Gson never fills it and it
         * stays 0.
         */
        int recmenduid;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getRecmenduid() {
            return recmenduid;
        }

        public void setRecmenduid(int recmenduid) {
            this.recmenduid = recmenduid;
        }
    }

    public static class RecommendInfoRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 6455787824960890109L;
        /**
         * Defaults to 0 when unset, and that 0 is what reaches the URL.
         */
        int userid;


        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public RecommendInfoRequest() {
            super();
            // Command 109, first of the three consecutive recommend command ids.
            setCommandId(109);
            setMarkUrlHeadType(HEAD_CLEAR);
        }


        @Override
        public String getRequestUrl() {
            String url = ApiUrls.recommendInfoUrl;
            // Device info is substituted first, then the user id.
            return String.format(url, MoplusApp.getDeviceInfo(),getUserid());
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, RecommendInfoResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // A null object or a ret other than "0" (ignoring case) gives 0; "0" gives 1.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                RecommendInfoResponse resp = (RecommendInfoResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 alongside the null body from getHttpEntity.
            return 0;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

    }
}
