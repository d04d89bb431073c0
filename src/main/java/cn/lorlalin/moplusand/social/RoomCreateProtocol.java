/*
 * Sends a room's id, name, description and master id as a JSON body to ApiUrls.showUpdateUrl and
 * checks the reply's ret. RoomCreateRequest serializes itself with Gson for the entity, so its
 * private fields are also the wire format, and the URL carries only the device info. It uses
 * request method 1 and command id 201. RoomCreateResponse adds no fields, so only the base
 * response fields are read back.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RoomCreateProtocol {
    public static class RoomCreateRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 5352881545777239857L;
        /**
         * The strings start as "" and masterId as 0, so Gson writes "" and 0 for unset values. A
         * field later set to null is left out of the JSON, because Gson drops null fields unless
         * configured otherwise.
         */
        private String crid = "";
        private String crname = "";
        private String crdesc = "";
        private int masterId=0;
        public int getMasterId() {
            return masterId;
        }
        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }
        public String getCrid() {
            return crid;
        }
        public void setCrid(String crid) {
            this.crid = crid;
        }
        public String getCrname() {
            return crname;
        }
        public void setCrname(String crname) {
            this.crname = crname;
        }
        public String getCrdesc() {
            return crdesc;
        }
        public void setCrdesc(String crdesc) {
            this.crdesc = crdesc;
        }

        public RoomCreateRequest() {
            this.setCommandId(201);
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            // The room fields are not placed in the URL; they travel only in the body from
            // getHttpEntity.
            return String.format(ApiUrls.showUpdateUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Method 1 goes together with the non-null body from getHttpEntity. The query requests
            // in this package use 0 and return null.
            return 1;
        }

        @Override
        public Object getDePackageObj(String gson) {
            Gson s = new Gson();
            return s.fromJson(gson, RoomCreateResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if(result == null)
                return 0;
            else
            {
                RoomCreateResponse res = (RoomCreateResponse) result;
                // Only a ret of "0", compared ignoring case, gives 1; a null object or any other
                // ret gives 0.
                if(res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // Gson serializes this object's non-static, non-transient fields, including any
            // inherited from HttpPacket, so renaming a field here changes its JSON key.
            // serialVersionUID is static and is never written.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return HttpPacket.CONTENT_TYPE_GSON;
        }
    }

    public static class RoomCreateResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 3961550566847849637L;

    }
}
