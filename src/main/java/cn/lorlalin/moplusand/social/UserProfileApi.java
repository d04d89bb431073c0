/*
 * Fetches one user's profile. The caller sets the target user id on UserProfileRequest; that id
 * and device info go into the URL, and no body is sent. Gson parses the reply into
 * UserProfileResponse, which nests a UserProfile plus two status strings. getResult gives 1 when
 * the reply's ret is "0". UserProfile exposes its fields as strings and reformats only the
 * birthday, on each read.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserProfileApi {

    /**
     * Gson fills the nested user from a JSON object under the key user; when that key is absent,
     * getUser returns null.
     */
    public static class UserProfileResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = -5465818853261357032L;
        public String getUser_id() {
            return user_id;
        }

        private String user_id; //自己的id
        private UserProfile user; //好友信息
        /**
         * Both status values are kept as raw strings; nothing here parses or compares them.
         */
        private String avstatus; //头像一样新旧标识
        private String datastatus; //资料一样新旧标识

        public String getAvstatus() {
            return avstatus;
        }
        public String getDatastatus() {
            return datastatus;
        }
        public UserProfile getUser() {
            return user;
        }
    }

    /**
     * Every field is a String, including numeric-looking ones such as age, fans and glamour. A
     * JSON number under these keys arrives as its text, and callers must parse it themselves.
     */
    public static class UserProfile {
        private String id;
        private String nickname;
        private String gender;
        private String original_url;
        /**
         * The spelling avator_url is the JSON key Gson matches; correcting it would leave the
         * field null.
         */
        private String avator_url;
        private String glamour;
        private String age;
        private String birthday;
        private String distance;//离你点距离
        private String city_code;
        private String city_name;
        private String intro_self;
        private String block;
        private String location;//城市字符串
        private String fans;//粉丝数
        private String relation;
        private String time_text;
        private String online;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getOriginal_url() {
            return original_url;
        }

        public String getAvator_url() {
            return avator_url;
        }
        public String getGlamour() {
            return glamour;
        }
        public String getAge() {
            return age;
        }
        /**
         * Converts on each call rather than at parse time: the stored value keeps the yyyyMMdd
         * pattern and is returned as yyyy-MM-dd, so 20010203 becomes 2001-02-03. Null or malformed
         * values are left to TimeFormatter.
         */
        public String getBirthday() {
            return TimeFormatter.convertDateFormat(birthday, "yyyyMMdd", "yyyy-MM-dd");
        }
        public String getDistance() {
            return distance;
        }
        public String getCity_code() {
            return city_code;
        }
        public String getCity_name() {
            return city_name;
        }
        public String getIntro_self() {
            return intro_self;
        }
        public String getBlock() {
            return block;
        }
        public String getLocation() {
            return location;
        }
        public String getFans() {
            return fans;
        }
        public String getRelation() {
            return relation;
        }
        public String getTime_text() {
            return time_text;
        }
        public String getOnline() {
            return online;
        }
    }

    public static class UserProfileRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 9043006397669814160L;

        public UserProfileRequest() {
            super();
            // Command 358 identifies this exchange to the transport layer.
            setCommandId(358);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        /**
         * Second value substituted into the URL, after device info.
         */
        private String userid; //好友id

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.userProfileUrl, MoplusApp.getDeviceInfo(), getUserid());
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 with the null body from getHttpEntity.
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
            // A reply without a user object still parses; only getUser is null.
            return gson.fromJson(xml, UserProfileResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Result is 1 only when ret is "0" ignoring case; a null object or any other ret gives
            // 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                UserProfileResponse resp = (UserProfileResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
}
