/*
 * Builds a chat-room request that carries one user id, sends it through the HTTP request head it
 * extends, and turns the JSON reply into a typed response object for ResponseDispatcher. The outer
 * package holds a single ChatRoomChangeReq through getReq and setReq. makeClientToServerData
 * builds the URL from userid, sets the method and content type, runs the base step and returns
 * getBytes of the request itself. When the reply arrives, makeServerToClientData parses it with
 * Gson into ChatRoomChangeResp, derives an error flag from its ret field and dispatches both with
 * the command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * change
 * 
 */
public class PackageChatRoomChange extends PackageBase {

    private static final long serialVersionUID = 7574239662142008891L;
    /**
     * The one request this package carries; it is null until setReq stores one.
     */
    ChatRoomChangeReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // The cast accepts only a ChatRoomChangeReq, so any other Req subtype raises
        // ClassCastException here; a null is stored as null.
        this.req = (ChatRoomChangeReq) req;
    }

    /**
     * Serializable request whose only parameter is userid; makeClientToServerData and
     * makeServerToClientData are the outgoing and incoming halves of one round trip.
     */
    public static class ChatRoomChangeReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -8994633708721361264L;
        /**
         * Starts empty rather than null, so an unset id goes out as an empty query value.
         */
        private String userid = "";
        
        public ChatRoomChangeReq() {
            // The command id is fixed once here, before either data method can run.
            setCommandId(223);
        }

        @Override
        public byte[] makeClientToServerData() {
            // A null userid is swapped for an empty string, so the query ends in "userid=" and
            // never in "userid=null"; for userid "42" the URL ends in "cr_change?userid=42".
            setRequestUrl(String.format("http://chatroom.example:9025/uplus-cr-http/chatroom/cr_change?userid=%s",
                    getUserid() == null ? "" : getUserid()));
            setRequestMethod(0);
            setContentType("application/json");
            // Runs only after the URL, method and content type are set, so anything the base step
            // reads already holds this request's values.
            super.makeClientToServerData();
            return getBytes(this);
        }

        @Override
        public void makeServerToClientData(String data) {
            super.makeServerToClientData(data);
            // The flag stays 0 unless a reply is parsed and its ret differs from "0", ignoring
            // case: ret "0" gives 0 and ret "2" gives 1. Null data skips parsing, so the dispatch
            // carries error 0 and a null response.
            int error = 0;
            ChatRoomChangeResp comp = null;
            if (data != null) {
                Gson gson = new Gson();
                // Gson fills fields by matching JSON keys to field names, not through the setters,
                // so the reply must use the key "ret" for getResult to see it.
                comp = gson.fromJson(data, ChatRoomChangeResp.class);
                if (!comp.getResult().equalsIgnoreCase("0")) {
                    error = 1;
                }
            }
            // Hands over the flag, the parsed response or null, this request, and its command and
            // sequence id in one call.
            ResponseDispatcher.getInstance().dispatch(error, comp, this, getCommand(), getSeqID());
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * JSON holder for the reply. Every field is read as a string, and only listenercount and
     * listenertop get defaults in their getters.
     */
    public static class ChatRoomChangeResp implements Serializable {

        private static final long serialVersionUID = 8841492701052120962L;
        private String userid;
        private String crid;
        private String crname;
        private String show;
        private String falevel; //听众等级；
        private String listenercount;
        private String listenertop;
        private String owneronline;
        private String shlevel; //房主等级；
        private String crdesc; //聊天室公告；
        private String ticketprice; //门票价格；
        private String kickoutprice; //踢出价格；
        private String glevel; //贵族等级；
        private String lastshow; //上次直播时间；
        private String vip;
        private String avatarid; //房主头像；
        private String nickname; //房主名称；
        private String pv;
        private String flevel; // 听众等级；
        private String topcount; //收费排行榜；
        private String ret; //0：成功
        private String errorcode;
        private String errorinfo;
        
        public String getUserid() {
            return userid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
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
        public String getShow() {
            return show;
        }
        public void setShow(String show) {
            this.show = show;
        }
        public String getFalevel() {
            return falevel;
        }
        public void setFalevel(String falevel) {
            this.falevel = falevel;
        }
        public String getListenercount() {
            // A missing count becomes "0" on the first read and is stored, so a reply without
            // listenercount reads "0" here and on every later read.
            if (listenercount == null) {
                listenercount = "0";
            }
            return listenercount;
        }
        public void setListenercount(String listenercount) {
            this.listenercount = listenercount;
        }
        public String getListenertop() {
            // Same default as listenercount: an absent listenertop reads and stays "0".
            if (listenertop == null) {
                listenertop = "0";
            }
            return listenertop;
        }
        public void setListenertop(String listenertop) {
            this.listenertop = listenertop;
        }
        public String getOwneronline() {
            return owneronline;
        }
        public void setOwneronline(String owneronline) {
            this.owneronline = owneronline;
        }
        public String getShlevel() {
            return shlevel;
        }
        public void setShlevel(String shlevel) {
            this.shlevel = shlevel;
        }
        public String getCrdesc() {
            return crdesc;
        }
        public void setCrdesc(String crdesc) {
            this.crdesc = crdesc;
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
        public String getGlevel() {
            return glevel;
        }
        public void setGlevel(String glevel) {
            this.glevel = glevel;
        }
        public String getLastshow() {
            return lastshow;
        }
        public void setLastshow(String lastshow) {
            this.lastshow = lastshow;
        }
        public String getVip() {
            return vip;
        }
        public void setVip(String vip) {
            this.vip = vip;
        }
        public String getAvatarid() {
            return avatarid;
        }
        public void setAvatarid(String avatarid) {
            this.avatarid = avatarid;
        }
        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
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
        public String getTopcount() {
            return topcount;
        }
        public void setTopcount(String topcount) {
            this.topcount = topcount;
        }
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
        /**
         * getResult and getRet both read the ret field, and setResult writes it too;
         * makeServerToClientData checks success through this alias.
         */
        public String getResult() {
            return ret;
        }
        public void setResult(String ret) {
            this.ret = ret;
        }
    }
}
