/*
 * Fetches one chat room's details by room id, owner id and user id and keeps the whole reply as
 * plain strings. RoomInfoRequest puts the three ids into ApiUrls.crInfoUrl, sends no body, and
 * decodes the reply with Gson into RoomInfoResponse. RoomInfoResponse declares its own ret and
 * error fields instead of extending the base response. getResult reads ret from that object but
 * returns 0 where the other requests in this package return 1, and 1 where they return 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class RoomInfoProtocol {
    public static class RoomInfoRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 5993810319379988189L;

        /**
         * crid : 房间id
         * ownerid : 主播id
         * userid : 当前用户id
         */
        private String crid="";
        private String ownerid="";
        private String userid = "";

        /**
         * Only command id 225 is set. Unlike the other requests here, no URL head type is set, so
         * whatever HttpPacket holds by default applies.
         */
        public RoomInfoRequest() {
            this.setCommandId(225);
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String getRequestUrl() {
            String str = ApiUrls.crInfoUrl;
            // The URL carries only the three ids, in the order crid, ownerid, userid, and no
            // device info. An unset id formats as an empty segment because each defaults to "". An
            // id set to null formats as the text "null".
            return  String.format(str,getCrid(),getOwnerid(),getUserid());
        }

        @Override
        public int getRequestMethod() {
            // Method code 0 goes together with the null body below, the same pairing as the other
            // query requests in this package.
            return 0;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public String getContentType() {
            // The same content-type constant is returned as everywhere else here, even though no
            // body is sent.
            return HttpPacket.CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String gson) {
            Gson s = new Gson();
            // Gson gives null for a null or empty string instead of throwing.
            return s.fromJson(gson,RoomInfoResponse.class);
        }

        @Override
        public int getResult(Object result) {
            // A missing result and a ret of "0" both yield 0; any other ret yields 1.
            if(result == null)
                return 0;
            else
            {
                // The cast expects the object produced by getDePackageObj; an object of any other
                // type throws ClassCastException here.
                RoomInfoResponse res = (RoomInfoResponse) result;
                // Case is ignored, but only the exact text "0" matches; "00" or " 0" falls through
                // to 1.
                if(res.getRet().equalsIgnoreCase("0"))
                    return 0;
                else
                    return 1;
            }
        }
    }

    /**
     * Gson sets these private fields by reflection, matching each JSON key to a field name, so the
     * keys must be spelled exactly as the fields are. Every field is a String, so a JSON number
     * such as 12 arrives as "12" and a JSON boolean as "true".
     */
    public static class RoomInfoResponse implements Serializable  {
        private static final long serialVersionUID = -8330893889834067521L;
        /**
         * ret, errorcode and errorinfo are declared here because this class does not extend
         * ResponseModels.BaseResponse, unlike the other responses in this package.
         */
        private String ret;
        private String errorcode;
        private String errorinfo;
        private String crid;
        private String crname;
        private String crdesc;
        private String userid;
        private String nickname;
        private String avatarid;
        private String owneronline;
        private String listenercount;
        private String msgtype;
        private String rolltime;
        /**
         * Gson assigns this field directly, so the null-to-"0" mapping in setListenertop does not
         * apply to decoded replies.
         */
        private String listenertop;
        private String actid;
        private String acticonurl;
        private String actpageurl;
        private String actname;
        private String topcount;
        private String show;
        private String lastshow;
        private String ticketprice;
        private String kickoutprice;
        private String guestcount;
        private String pv;
        private String flevel;
        private String glevel;
        private String shlevel;
        private String falevel;
        private String vip;
        /**
         * An absent key leaves its field null. Only listenercount and listenertop have any null
         * handling, both in their accessors.
         */
        private String topguestcount;


        public String getTopguestcount() {
            return topguestcount;
        }

        public void setTopguestcount(String topguestcount) {
            this.topguestcount = topguestcount;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getGuestcount() {
            return guestcount;
        }

        public void setGuestcount(String guestcount) {
            this.guestcount = guestcount;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getFlevel() {
            return flevel;
        }

        public void setFlevel(String flevel) {
            this.flevel = flevel;
        }

        public String getGlevel() {
            return glevel;
        }

        public void setGlevel(String glevel) {
            this.glevel = glevel;
        }

        public String getShlevel() {
            return shlevel;
        }

        public void setShlevel(String shlevel) {
            this.shlevel = shlevel;
        }

        public String getFalevel() {
            return falevel;
        }

        public void setFalevel(String falevel) {
            this.falevel = falevel;
        }

        /**
         * getRet returns the stored field as it is, with no null default; getResult depends on it.
         */
        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarid() {
            return avatarid;
        }

        public void setAvatarid(String avatarid) {
            this.avatarid = avatarid;
        }

        public String getOwneronline() {
            return owneronline;
        }

        public void setOwneronline(String owneronline) {
            this.owneronline = owneronline;
        }

        public String getListenercount() {
            // The null check writes "0" back into the field. After the first call the stored value
            // is no longer null, and later reads return "0" directly.
            if(listenercount == null)
                listenercount = "0";
            return listenercount;
        }

        public void setListenercount(String listenercount) {
            this.listenercount = listenercount;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getRolltime() {
            return rolltime;
        }

        public void setRolltime(String rolltime) {
            this.rolltime = rolltime;
        }

        public String getListenertop() {
            return listenertop;
        }

        public void setListenertop(String listenertop) {
            // Null becomes "0" only for calls through this setter. Gson never calls setters, so a
            // reply without listenertop still leaves getListenertop returning null.
            this.listenertop = listenertop == null ? "0":listenertop;
        }

        public String getActid() {
            return actid;
        }

        public void setActid(String actid) {
            this.actid = actid;
        }

        public String getActiconurl() {
            return acticonurl;
        }

        public void setActiconurl(String acticonurl) {
            this.acticonurl = acticonurl;
        }

        public String getActpageurl() {
            return actpageurl;
        }

        public void setActpageurl(String actpageurl) {
            this.actpageurl = actpageurl;
        }

        public String getActname() {
            return actname;
        }

        public void setActname(String actname) {
            this.actname = actname;
        }


        public String getTopcount() {
            return topcount;
        }

        public void setTopcount(String topcount) {
            this.topcount = topcount;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getLastshow() {
            return lastshow;
        }

        public void setLastshow(String lastshow) {
            this.lastshow = lastshow;
        }

        public String getTicketprice() {
            return ticketprice;
        }

        public void setTicketprice(String ticketprice) {
            this.ticketprice = ticketprice;
        }

        public String getKickoutprice() {
            return kickoutprice;
        }

        public void setKickoutprice(String kickoutprice) {
            this.kickoutprice = kickoutprice;
        }
    }

}
