/*
 * Sends a guest user's exit from a chat room to the server. ChatRoomQuitGuestReq places userid and
 * crid in the query string of a fixed URL, marks the request as a form POST and then serializes
 * itself. The reply is parsed into ChatRoomQuitGuestResp and forwarded to ResponseDispatcher with
 * a 0/1 result, the request, and its command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 公频上麦后匿名用户退出公频
 *
 */
public class PackageChatRoomQuitGuest extends PackageBase {
    
	private static final long serialVersionUID = -5640892790387778432L;
    
    /** request body */
    ChatRoomQuitGuestReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomQuitGuestReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomQuitGuestReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -2855092948498305227L;
        
        private String userid = "";
        private String crid = "";
        
        public ChatRoomQuitGuestReq() {
             setCommandId(226);
        }
             
        public String getCrid() {
            return crid;
        }
        public String getUserid() {
            return userid;
        }
        public void setCrid(String crid) {
            this.crid = crid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
        }
        @Override
        public byte[] makeClientToServerData() {
            // The fields are read directly rather than through getters, and a null id is sent as
            // an empty parameter. For example, userid "g7" with crid null gives userid=g7&crid= in
            // the query.
            setRequestUrl(String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_guestquit?userid=%s&crid=%s",
                    userid == null ? "" : userid,
                    crid == null ? "" : crid));
            setRequestMethod(1); // HTTP POST
            // If setting the content type throws, the error is printed and
            // makeServerToClientData(null) dispatches result 0 with a null response at once. The
            // method then still goes on to build and return the bytes.
            try {
                setContentType("application/x-www-form-urlencoded");
            } catch (Exception e) {
                e.printStackTrace();
                makeServerToClientData(null);
            }
            super.makeClientToServerData();
            return getBytes(this);
        }
        
        @Override
        public void makeServerToClientData(String data) {
        	super.makeServerToClientData(data);
        	// result is 0 for a null reply or for ret "0", and 1 for any other ret value.
        	int result  = 0;
    		ChatRoomQuitGuestResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomQuitGuestResp.class);
                if(!resp.getResult().equalsIgnoreCase("0")){
                	result = 1;
                }
            }
            ResponseDispatcher.getInstance().dispatchResponse(result, resp, this, getCommand(), getSeqID());
        }       
    }
    
        
    /**
     * response body definition
     *
     */
    public static class ChatRoomQuitGuestResp implements Serializable {
        
        private static final long serialVersionUID = -2617942203638295015L;
        
        /**
         * There are no setters: Gson writes these fields by reflection from JSON keys of the same
         * names, crid and msgtype included.
         */
        private String ret, errorcode,errorinfo,crid, msgtype;

        public String getCrid() {
            return crid;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public String getResult() {
            return ret;
        }        
    }
}
