/*
 * Requests a ranked list for a user between a start and an end value from
 * ApiUrls.devoteDailyTopUrl and decodes the reply into an array of FansInfo. TopListRequest sends
 * no body and uses command id 265. Gson maps the reply into TopListResponse, and getResult gives 1
 * only when its ret is "0". The class mirrors RankListProtocol field for field; only the URL
 * template and command id differ.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class TopListProtocol {
    public static class TopListRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = -8149547417506647665L;

        /**
         * The three ints default to 0, so a request built without setters formats userid, start
         * and end as 0.
         */
        int userid;
        int start;
        int end;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public TopListRequest() {
            this.setCommandId(265);
            // The head type and command id are fixed at construction, before any setter runs.
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            String str = ApiUrls.devoteDailyTopUrl;
            // The template's placeholders must take device info, userid, start and end in that
            // order. Too few arguments make String.format throw MissingFormatArgumentException.
            return String.format(str, MoplusApp.getDeviceInfo(),getUserid(), getStart(), getEnd());
        }

        @Override
        public int getRequestMethod() {
            // Method code 0 goes together with the null entity, as in the other query requests
            // here.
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
            // A null or empty string comes back from Gson as null, and getResult treats null as
            // failure.
            return s.fromJson(gson, TopListResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if (result == null)
                return 0;
            else {
                TopListResponse res = (TopListResponse) result;
                // Case is ignored, but "0" is the only ret that returns 1.
                if (res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }
    }

    /**
     * Fields are filled by name from the keys user_id, start, end and tops. A reply without tops
     * leaves getTops returning null.
     */
    public static class TopListResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = -7722554015716838024L;

        int user_id;
        int start;
        int end;
        cn.lorlalin.moplusand.core.model.FansInfo[] tops;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public cn.lorlalin.moplusand.core.model.FansInfo[] getTops() {
            return tops;
        }

        public void setTops(cn.lorlalin.moplusand.core.model.FansInfo[] tops) {
            this.tops = tops;
        }
    }
}
