/*
 * Asks the server whether one user has the baby flag, with the parameters in the URL and no
 * request body. The caller sets the user id on BabyStatusRequest. HttpPacket's transport then uses
 * getRequestUrl, getRequestMethod, getHttpEntity and getContentType to send it. It passes the
 * reply text to getDePackageObj, which uses Gson to turn it into a BabyStatusResponse, and
 * getResult reduces that object to 1 or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class BabyStatusApi {

    /**
     * Reply model filled by Gson; the field names are the JSON keys, so user_id and isbaby must
     * stay spelled as the server sends them, and ret comes from BaseResponse.
     */
    public static class BabyStatusResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 6310077561451118446L;

        int user_id; //用户id
        int isbaby; //0:非宝宝 1:宝宝

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIsbaby() {
            return isbaby;
        }

        public void setIsbaby(int isbaby) {
            this.isbaby = isbaby;
        }
    }

    public static class BabyStatusRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 1104393243707120958L;
        /**
         * Left unset it stays 0, and 0 is what goes into the URL.
         */
        int userid;   //要判断的用户id

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }


        public BabyStatusRequest() {
            super();
            // Command 268 tags this packet for the transport layer; each request class in this
            // package uses a different number.
            setCommandId(268);
            setMarkUrlHeadType(HEAD_CLEAR);
        }


        @Override
        public String getRequestUrl() {
            // Placeholders are filled in order: device info first, then the user id.
            String url = ApiUrls.babyJudgeUrl;
            return String.format(url, MoplusApp.getDeviceInfo(), getUserid());
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            // Keys missing from the reply leave defaults, so an absent isbaby reads as 0.
            return gson.fromJson(xml, BabyStatusResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Result is 1 only when a parsed reply's ret equals "0" ignoring case; a null object,
            // or a ret such as "1", gives 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                BabyStatusResponse resp = (BabyStatusResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 while getHttpEntity returns null, the pairing every request here uses when
            // all parameters travel in the URL.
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
