/*
 * Fetches a range of chat rooms for a user and decodes the reply into an array of ChatRoomDetail.
 * RoomListRequest keeps start, end and userid as strings and formats them after the device info
 * into ApiUrls.showVisitListUrl, with no body and command id 230. Gson decodes the reply into
 * RoomListResponse, which returns listsize, start and end alongside the list. getResult reports 1
 * only for a ret of "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatRoomDetail;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class RoomListProtocol {


    public static class RoomListRequest  extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 3987834545851648616L;
        /**
         * All three default to "", so an unset value formats as an empty segment.
         */
        private String start ="";
        private  String end="";
        private String userid="";


        public RoomListRequest() {
            this.setCommandId(230);
            this.setMarkUrlHeadType(HEAD_CLEAR);
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String getRequestUrl() {
            // Each value becomes "" when null, because String.format would otherwise insert the
            // text "null". For example, setStart(null) with end "20" gives an empty start segment
            // and 20 for end. The argument order is device info, userid, start, end.
            String str = String.format(ApiUrls.showVisitListUrl, MoplusApp.getDeviceInfo(),(getUserid()== null ? "":getUserid()),
                    getStart() == null ? "":getStart(),(getEnd() == null ? "" :getEnd() ));
            return str;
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
            // Gson returns null for a null or empty string, which getResult maps to 0.
            return s.fromJson(gson, RoomListResponse.class);
        }

        @Override
        public int getResult(Object result) {
            if (result == null)
                return 0;
            else {
                RoomListResponse res = (RoomListResponse) result;
                // Only "0", compared ignoring case, counts as success.
                if (res.getRet().equalsIgnoreCase("0"))
                    return 1;
                else
                    return 0;
            }
        }
    }

    public static class RoomListResponse  extends ResponseModels.BaseResponse implements Serializable{
        private static final long serialVersionUID = -3703667019504511842L;
        /**
         * listsize is taken from the reply as sent and is not derived from list.length. A reply
         * without list leaves getList returning null.
         */
        private int listsize;

        private String start;

        private String end;

        /**
         * Gson builds this array from the reply's list key, one ChatRoomDetail per JSON element.
         */
        private ChatRoomDetail[] list;

        public int getListsize() {
            return listsize;
        }

        public void setListsize(int listsize) {
            this.listsize = listsize;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public ChatRoomDetail[] getList() {
            return list;
        }

        public void setList(ChatRoomDetail[] list) {
            this.list = list;
        }
    }
}
