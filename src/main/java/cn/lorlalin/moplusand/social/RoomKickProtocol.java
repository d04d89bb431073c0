/*
 * Posts a room id and a user id as a JSON body to ApiUrls.showVipKickoutUrl, with only the device
 * info in the URL. RoomKickRequest serializes its own fields with Gson as the entity, using method
 * 1 and command id 226. It decodes the reply into RoomKickResponse, which adds nothing to the base
 * response. getResult returns 1 only for a ret of "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RoomKickProtocol {
    public static class RoomKickRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 5099870216818941583L;

        private String crid = "";
        /**
         * The accessors are named kickuserid, but Gson writes the field name, so the JSON key sent
         * is userid. Renaming this field changes the key the server receives.
         */
        private String userid="";

        public String getCrid() {
            return crid;
        }
        public void setCrid(String crid) {
            this.crid = crid;
        }
        public String getKickuserid() {
            return userid;
        }
        public void setKickuserid(String kickuserid) {
            this.userid = kickuserid;
        }

        public RoomKickRequest() {
            this.setCommandId(226);
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.showVipKickoutUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Method 1 goes together with the JSON entity from getHttpEntity.
            return 1;
        }

        @Override
        public Object getDePackageObj(String gson) {
            Gson s = new Gson();
            return s.fromJson(gson, RoomKickResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if(result == null)
                return 0;
            else
            {
                RoomKickResponse res = (RoomKickResponse) result;
                // A null object or any ret other than "0", compared ignoring case, gives 0.
                if(res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // Gson also includes any inherited non-static, non-transient fields from HttpPacket.
            // It drops fields that are null, so setCrid(null) removes the crid key entirely.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return HttpPacket.CONTENT_TYPE_GSON;
        }
    }

    public static class RoomKickResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 8270429413701382182L;

    }
}
