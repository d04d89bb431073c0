/*
 * Uploads a list of friend entries to the recommend-friends endpoint and reads back a reply
 * carrying a user id. The caller fills FriendListRequest with Friend objects. The request
 * serializes itself with Gson as the body, and the URL carries only device info. The reply is
 * parsed into FriendListResponse, and getResult reduces it to 1 or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class FriendListApi {
    public static class FriendListResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = -5465818853261357032L;
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }

    public static class FriendListRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 9043006397669814160L;

        public FriendListRequest() {
            super();
            // Command 365 identifies this exchange to the transport layer.
            setCommandId(365);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        /**
         * The body Gson builds from this object holds this array as a list of objects with
         * identity and desc. It also holds any non-transient fields inherited from HttpPacket.
         */
        Friend[] friends;

        public Friend[] getFriends() {
            return friends;
        }

        public void setFriends(Friend[] friends) {
            this.friends = friends;
        }

        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.recommendFriendsUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Returns 1, paired with a JSON body from getHttpEntity; the requests that send
            // nothing return 0.
            return 1;
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // With Gson's default settings a null friends array is left out of the body rather
            // than written as null.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, FriendListResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Yields 1 only for a parsed reply whose ret is "0", compared ignoring case; a null
            // object gives 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                FriendListResponse resp = (FriendListResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
    /**
     * One uploaded entry; Gson writes its public fields under the keys identity and desc.
     */
    public static class Friend {
        public String identity;
        public String desc;
    }

}
