/*
 * Tells the chat server that a user is leaving a chat room. ChatRoomQuitReq carries the room id
 * and the user id, writes them into the query string of a fixed URL, and is serialized by getBytes
 * after the base-class step. When the reply arrives, makeServerToClientData parses it into
 * ChatRoomQuitResp and maps ret to a 0/1 result. It passes everything to ResponseDispatcher
 * together with the request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 通过该消息可退出当前聊天室
 *
 */
public class PackageChatRoomQuit extends PackageBase {
    
	private static final long serialVersionUID = -1454131109694434863L;
    
    /** request body */
    ChatRoomQuitReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomQuitReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomQuitReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -6745271231963471987L;
        
        /**
         * Both ids default to empty text, and a null set later is sent as an empty parameter.
         */
        private String crid = "";            //chat room id
        private String userid = ""; 
        
        public ChatRoomQuitReq() {
             setCommandId(212);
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
            // Example: crid "r5" and userid "u1" yield the query crid=r5&userid=u1, with crid
            // always first.
            setRequestUrl(String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_quit?crid=%s&userid=%s",
                    getCrid() == null ? "" : getCrid(),
                    getUserid() == null ? "" : getUserid()));
            setRequestMethod(0);
            setContentType("application/json");
            super.makeClientToServerData();
            return getBytes(this);
        }
        
        @Override
        public void makeServerToClientData(String data) {
        	super.makeServerToClientData(data);
        	// result is 1 only when a reply was parsed and its ret is something other than "0". A
        	// null reply is dispatched as result 0 with resp null.
        	int result  = 0;
    		ChatRoomQuitResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomQuitResp.class);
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
    public static class ChatRoomQuitResp implements Serializable {
        
        private static final long serialVersionUID = -4222985589599858248L;
        /**
         * Gson matches the JSON keys ret, errorcode and errorinfo to these fields by name;
         * getResult and setResult read and write ret.
         */
        private String ret, errorcode,errorinfo;
        
        public String getErrorcode() {
            return errorcode;
        }
        public String getErrorinfo() {
            return errorinfo;
        }
        public String getResult() {
            return ret;
        }
        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }
        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
        }
        public void setResult(String ret) {
            this.ret = ret;
        }        
    }
}
