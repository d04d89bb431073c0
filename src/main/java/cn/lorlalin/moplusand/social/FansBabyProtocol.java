/*
 * Builds a GET-style query keyed by a fan id and a baby id and decodes the JSON reply.
 * FansBabyRequest puts the device info, fansid and babyid into the ApiUrls.devoteFansValuesUrl
 * template and sends no body. Gson deserializes the reply text into FansBabyResponse. getResult
 * then turns that object into 1 when its ret is "0" and into 0 in every other case, including a
 * null object.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class FansBabyProtocol {
    public static class FansBabyRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = -7182787013121471233L;

        /**
         * Both ids are package-private ints that default to 0. An id that is never set still
         * formats into the URL as 0.
         */
        int fansid;
        int babyid;

        public int getFansid() {
            return fansid;
        }

        public void setFansid(int fansid) {
            this.fansid = fansid;
        }

        public int getBabyid() {
            return babyid;
        }

        public void setBabyid(int babyid) {
            this.babyid = babyid;
        }

        public FansBabyRequest() {
            // Command id 267 and the clear head type are fixed in the constructor, so every
            // instance carries them before any setter runs.
            this.setCommandId(267);
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            String str = ApiUrls.devoteFansValuesUrl;
            // The arguments go in the order device info, fansid, babyid, so the template's
            // placeholders must take them in that order. With fewer placeholders String.format
            // ignores the extra arguments; with more, it throws MissingFormatArgumentException.
            return String.format(str, MoplusApp.getDeviceInfo(),getFansid(), getBabyid());
        }

        @Override
        public int getRequestMethod() {
            return 0;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public String getContentType() {
            return HttpPacket.CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String gson) {
            Gson s = new Gson();
            // Gson returns null for a null or empty string, and getResult maps a null object to 0.
            return s.fromJson(gson, FansBabyResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if (result == null)
                return 0;
            else {
                FansBabyResponse res = (FansBabyResponse) result;
                // Case is ignored, but only the exact text "0" matches; "00" or " 0" yields 0.
                if (res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }
    }

    /**
     * Gson fills fans_id and babys by field name, so the reply's JSON keys must match these names
     * exactly. An absent key leaves fans_id at 0 and babys null.
     */
    public static class FansBabyResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 2804018397923073476L;

        int fans_id;
        cn.lorlalin.moplusand.core.model.BabyDevoteInfo babys;

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public cn.lorlalin.moplusand.core.model.BabyDevoteInfo getBabys() {
            return babys;
        }

        public void setBabys(cn.lorlalin.moplusand.core.model.BabyDevoteInfo babys) {
            this.babys = babys;
        }

    }
}
