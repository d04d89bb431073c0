/*
 * Asks the server whether the current user is new or returning. NewUserCheckRequest differs from
 * the other requests here in two ways. It builds its URL from the app version name rather than
 * device info, and it sets commandId directly without choosing a URL head type. Otherwise it sends
 * no body, parses the reply into NewUserCheckResponse with Gson, and reports 1 or 0 from the
 * reply's ret.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class NewUserCheckApi {
    public static class NewUserCheckResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 2555891475409218478L;
        String user_id; //用户id
        /**
         * Stays 0 when the reply omits isnew, so a missing flag reads as an existing user.
         */
        int isnew;           //0:老用户 1: 新用户

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }
    }

    public static class NewUserCheckRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = -7589329892147630669L;

        public NewUserCheckRequest() {
            super();
            // Assigns the inherited field instead of calling setCommandId, and leaves the URL head
            // type as HttpPacket's constructor sets it.
            commandId = 414;
        }

        @Override
        public String getRequestUrl() {
            // The version name is the only value substituted; no device info goes into this URL.
            return String.format(ApiUrls.judgeUserUrl, AppUtils.getVersionName());
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 with a null body, like the other requests that carry nothing beyond the
            // URL.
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

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, NewUserCheckResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                NewUserCheckResponse resp = (NewUserCheckResponse)obj;
                // Calling equalsIgnoreCase on the constant makes a null ret give 0 instead of
                // throwing; "0" gives 1 and "1" gives 0.
                if ("0".equalsIgnoreCase(resp.getRet())) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
}
