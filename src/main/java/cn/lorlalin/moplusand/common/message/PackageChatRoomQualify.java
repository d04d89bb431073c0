/*
 * Asks the chat server whether a user may enter a chat room, through one request type and one
 * response type. ChatRoomQualifyReq puts the user id and the target user id into the query string
 * of a fixed URL and serializes itself. When the raw JSON reply arrives, makeServerToClientData
 * parses it into ChatRoomQualifyResp. It then hands a 0/1 result, the parsed response, the
 * request, and its command and sequence id to ResponseDispatcher. The package holds the request
 * only through getReq and setReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 通过该消息检测当前用户是否有权限进入聊天室
 *
 */
public class PackageChatRoomQualify extends PackageBase {
    
	private static final long serialVersionUID = 4469142515433358176L;
    
    /** request body */
    ChatRoomQualifyReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        // The cast means only a ChatRoomQualifyReq may be passed; any other Req subtype throws
        // ClassCastException here.
        this.req = (ChatRoomQualifyReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomQualifyReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -1749186438617708253L;
        
        /**
         * Fields start as empty strings, but a setter can still store null, which is why
         * makeClientToServerData maps null back to empty text.
         */
        private String userid ="";
        private String objuserid ="";
        
        public ChatRoomQualifyReq() {
             setCommandId(216);
        }
             
        public String getObjuserid() {
            return objuserid;
        }

        public String getUserid() {
            return userid;
        }

        public void setObjuserid(String objuserid) {
            this.objuserid = objuserid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public byte[] makeClientToServerData() {
            // Both ids travel only in the query string, so no body is set. For example, userid
            // "u1" and objuserid null give ?userid=u1&objuserid= at the end of the URL.
            setRequestUrl(String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_qualify?userid=%s&objuserid=%s",
                        getUserid() == null ? "" : getUserid(),
                        getObjuserid() == null ? "" : getObjuserid()));
            setRequestMethod(0);
            setContentType("application/json");
            // The base-class step runs only after the URL, method and content type are set.
            // getBytes(this) then serializes the whole request object, fields included.
            super.makeClientToServerData();
            return getBytes(this);
        }
        
        @Override
        public void makeServerToClientData(String data) {
        	super.makeServerToClientData(data);
        	// result stays 0 when data is null or ret equals "0", and any other ret, e.g. "1002",
        	// makes it 1. With null data the dispatcher receives result 0 and a null response.
        	int result  = 0;
    		ChatRoomQualifyResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomQualifyResp.class);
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
    public static class ChatRoomQualifyResp implements Serializable {
        
        private static final long serialVersionUID = 6477152633392060440L;
        /**
         * A plain Gson fills these by field name, so the JSON keys are ret, weburl, button, hint,
         * pass, errorcode and errorinfo. Any key missing from the reply leaves its field null.
         */
        private String ret, weburl, button, hint, pass,errorcode,errorinfo;
        
        public String getButton() {
            return button;
        }
        public String getErrorcode() {
            return errorcode;
        }
        public String getErrorinfo() {
            return errorinfo;
        }
        public String getHint() {
            return hint;
        }
        public String getPass() {
            return pass;
        }        
        /**
         * getResult and getRet are two names for the same ret field, as are setResult and setRet.
         */
        public String getResult() {
            return ret;
        }
        public String getRet() {
            return ret;
        }
        public String getWeburl() {
            return weburl;
        }
        public void setButton(String button) {
            this.button = button;
        }
        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }
        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
        }
        public void setHint(String hint) {
            this.hint = hint;
        }
        public void setPass(String pass) {
            this.pass = pass;
        }
        public void setResult(String ret) {
            this.ret = ret;
        }
        public void setRet(String ret) {
            this.ret = ret;
        }
        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }
        
    }
}
