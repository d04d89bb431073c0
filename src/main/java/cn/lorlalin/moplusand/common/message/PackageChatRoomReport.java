/*
 * Files a complaint about a user or a message in a chat room. ChatRoomReportReq gathers the
 * reporter id, room id, type, an int msg value and a message id into a form-encoded POST body for
 * a fixed URL, then serializes itself. The reply comes back through makeServerToClientData, is
 * parsed into ChatRoomReportResp, and is dispatched with a 0/1 result through ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 举报聊天室中的用户或消息
 *
 */
public class PackageChatRoomReport extends PackageBase {
    
	private static final long serialVersionUID = 6246974591933795155L;
    
    /** request body */
    ChatRoomReportReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomReportReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomReportReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -5858370495042063577L;
      
        private String userid = "";            	//举报人的userid
        private String crid = "";            	//聊天室id  
        private String type = "";
        /**
         * msg is a primitive int, so it defaults to 0, cannot be null, and is always included in
         * the body.
         */
        private int msg;
        private String msgid = "";    	// 被举报语音id
        
        public ChatRoomReportReq() {
             setCommandId(215);
        }
             
        public String getCrid() {
            return crid;
        }

        public int getMsg() {
            return msg;
        }

        public String getMsgid() {
            return msgid;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public void setMsg(int msg) {
            this.msg = msg;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public byte[] makeClientToServerData() {
            // The fields appear in this fixed order. For example, userid "u1", crid "c9", type
            // "2", msg 3 and msgid "v7" give userid=u1&crid=c9&type=2&msg=3&msgid=v7. A null
            // string field becomes empty, except msgid, which is written as 0.
            String content = String.format("userid=%s&crid=%s&type=%s&msg=%s&msgid=%s",
                    getUserid() == null ? "" : getUserid(),
                    getCrid() == null ? "" : getCrid(),
                    getType() == null ? "" : getType(),
                    getMsg(),
                    getMsgid() == null ? 0 : getMsgid());
                    
            setRequestUrl("http://chat.example:9025/uplus-cr-http/chatroom/cr_complain");
            setRequestMethod(1);
            // If setting the content type or the entity throws, makeServerToClientData(null)
            // dispatches result 0 with a null response. Execution then continues, and the bytes
            // are still built and returned.
            try {
                setContentType("application/x-www-form-urlencoded");
                setHttpEntity(content);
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
        	// result turns 1 only when a reply was parsed and its ret is not "0". A null reply
        	// dispatches result 0 and resp null.
        	int result  = 0;
        	ChatRoomReportResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomReportResp.class);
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
    public static class ChatRoomReportResp implements Serializable {
        
        private static final long serialVersionUID = -5096815130120584002L;
        
        /**
         * Gson maps the JSON keys ret, errorcode and errorinfo onto these fields by name;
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
