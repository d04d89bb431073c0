/*
 * Queries per-user values from ApiUrls.expTotalUrl and decodes them into four ExpProgress objects.
 * UserStatsRequest puts the device info and userid into the URL under command id 102 and sends no
 * body. Gson decodes the reply into UserStatsResponse, which is read only through getters.
 * getResult gives 1 only for a ret of "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.ExpProgress;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserStatsProtocol {
    public static class UserStatsRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 6455787824960890109L;

        /**
         * Defaults to 0, so an unset userid still formats into the URL as 0.
         */
        int userid ;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public UserStatsRequest() {
            this.setCommandId(102);
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            String str = ApiUrls.expTotalUrl;
            // The template must take the device info first and the userid second.
            return String.format(str, MoplusApp.getDeviceInfo(), getUserid());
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
            // Gson returns null for a null or empty string, and getResult maps that to 0.
            return s.fromJson(gson, UserStatsResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if (result == null)
                return 0;
            else {
                UserStatsResponse res = (UserStatsResponse) result;
                // Only "0", compared ignoring case, gives 1; every other ret gives 0.
                if (res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }
    }

    public static class UserStatsResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 3933647994786632855L;

        /**
         * The response has no setters. Gson fills user_id and the ExpProgress fields by
         * reflection, and a key missing from the reply leaves user_id at 0.
         */
        long user_id;
        /**
         * All four fields share the type ExpProgress, so each of the keys glamour, forturn, show
         * and fans must hold an object of that shape. A missing key leaves its getter returning
         * null.
         */
        ExpProgress glamour, forturn, show, fans;

        /**
         * Returns the static serialVersionUID. Gson skips static fields, so this value never
         * appears in the JSON and is never read from it.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }

        public long getUser_id() {
            return user_id;
        }

        public ExpProgress getGlamour() {
            return glamour;
        }

        public ExpProgress getForturn() {
            return forturn;
        }

        public ExpProgress getShow() {
            return show;
        }

        public ExpProgress getFans() {
            return fans;
        }

    }
}
