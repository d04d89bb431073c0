/*
 * Calls the recommend-update endpoint for one user, with device info and the user id in the URL
 * and no body. RecommendListResponse declares no fields of its own, so only what BaseResponse
 * holds is read from the reply. getResult gives 1 when ret is "0" and 0 otherwise, including when
 * nothing was parsed.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RecommendListApi {
    /**
     * Gson ignores reply keys with no matching field, so any data beyond BaseResponse's fields is
     * dropped here.
     */
    public static class RecommendListResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 3933647994786632855L;
    }

    public static class RecommendListRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 6455787824960890109L;
        int userid;


        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public RecommendListRequest() {
            super();
            // Command 110, between the info request's 109 and the feedback request's 111.
            setCommandId(110);
            setMarkUrlHeadType(HEAD_CLEAR);
        }


        @Override
        public String getRequestUrl() {
            String url = ApiUrls.recommendUpdateUrl;
            // Substitution order is device info, then the user id, which is 0 if never set.
            return String.format(url, MoplusApp.getDeviceInfo(),getUserid());
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, RecommendListResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Returns 1 only for a parsed reply whose ret is "0", compared ignoring case.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                RecommendListResponse resp = (RecommendListResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 with no body.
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
