/*
 * Reports back to the server about a recommendation, with all parameters in the URL. The caller
 * sets the user id, device id and recommendation id on RecommendFeedbackRequest. getRequestUrl
 * formats them together with device info, and no body is sent. The reply is parsed into
 * RecommendFeedbackResponse, which carries a text string and a ret code that getResult turns into
 * 1 or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @brief 反馈拓展推荐取得的信息
 */
public class RecommendFeedbackApi {
    public static class RecommendFeedbackResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 3933647994786632855L;

        /**
         * Null when the reply has no text key.
         */
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class RecommendFeedbackRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 6455787824960890109L;
        /**
         * Defaults to 0 when never set, and that 0 is formatted into the URL.
         */
        int userid;
        String deviceid;
        String recommendid;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getRecommendid() {
            return recommendid;
        }

        public void setRecommendid(String recommendid) {
            this.recommendid = recommendid;
        }

        public RecommendFeedbackRequest() {
            super();
            // Command 111; the recommend info and recommend list requests use the neighbouring
            // values 109 and 110.
            setCommandId(111);
            setMarkUrlHeadType(HEAD_CLEAR);

        }


        @Override
        public String getRequestUrl() {
            String url = ApiUrls.recommendAchievementUrl;
            // Substitution order is device info, user id, recommendation id, device id. A null id
            // becomes "" rather than the text null that String.format writes for a null %s
            // argument. For example, recommendation id "r1" with no device id fills "r1" and then
            // "".
            return String.format(url, MoplusApp.getDeviceInfo(),getUserid(),getRecommendid() == null ? "" : getRecommendid(),getDeviceid() == null ? "" : getDeviceid());
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, RecommendFeedbackResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Gives 1 only when the parsed reply's ret is "0", ignoring case; a null object gives
            // 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                RecommendFeedbackResponse resp = (RecommendFeedbackResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 with a null body from getHttpEntity, since every parameter is in the URL.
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
