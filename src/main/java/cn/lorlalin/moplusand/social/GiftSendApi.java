/*
 * Sends a gift from one user to another and reads back a user id and a point value. The caller
 * sets the sender, gift, receiver, status and uuc_id fields on GiftSendRequest. Those fields
 * become the JSON request body, while the URL holds only device info. The reply is parsed into
 * GiftSendResponse, and its ret decides the 1 or 0 from getResult.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @brief 发送礼物
 */
public class GiftSendApi {
    public static class GiftSendResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = -5465818853261357032L;
        private String user_id;
        /**
         * Kept as the string the server sends; any numeric use needs parsing by the caller.
         */
        private String pointvalue;

        public String getUser_id() {
            return user_id;
        }
        public String getPointvalue() {
            return pointvalue;
        }
    }

    public static class GiftSendRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 9043006397669814160L;

        public GiftSendRequest() {
            super();
            setCommandId(363);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        /**
         * These field names are the JSON keys of the request body, so renaming one changes what
         * the server receives.
         */
        private String user_id;
        private String gift_id;
        private String receiver_id;
        private String status;
        private String uuc_id;
        public String getUser_id() {
            return user_id;
        }
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public String getGift_id() {
            return gift_id;
        }
        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }
        public String getReceiver_id() {
            return receiver_id;
        }
        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }
        public String getStatus() {
            return status;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        /**
         * The accessors are named Uucid but read and write uuc_id, and the JSON key follows the
         * field, so it is sent as uuc_id.
         */
        public String getUucid() {
            return uuc_id;
        }
        public void setUucid(String uucid) {
            this.uuc_id = uucid;
        }
        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.specialSendGiftUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Returns 1, matching the non-null JSON body that getHttpEntity produces.
            return 1;
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // Unset fields are null, and Gson's default settings omit them from the body instead
            // of writing null.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, GiftSendResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Result is 1 only when the parsed reply's ret is "0", ignoring case; a null object
            // gives 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                GiftSendResponse resp = (GiftSendResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
}
