/*
 * Requests a chat room's rank data, the top count, from the server. ChatRoomRankReq sends the user
 * id and room id as a form-encoded POST body to a fixed URL and serializes itself. The reply comes
 * back through makeServerToClientData, which parses it into ChatRoomRankResp and derives a 0/1
 * result from ret. It hands both to ResponseDispatcher with the request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 聊天室排名
 *
 */
public class PackageChatRoomRank extends PackageBase {
    
	private static final long serialVersionUID = 7330446598878380294L;
    
    /** request body */
    ChatRoomRankReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomRankReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomRankReq extends ReqHttpHead implements Serializable {
        
		private static final long serialVersionUID = 2532836575631767096L;
		
		/**
		 * These fields are package-private, defaulting to empty strings and 0.
		 */
		String crid = "";
        String userid = "";
        int masterId = 0;
        
        public ChatRoomRankReq() {
             setCommandId(218);
        }
             
        public String getCrid() {
            return crid;
        }
         
        public int getMasterId() {
            return masterId;
        }

        public String getUserid() {
            return userid;
        }
        
        public void setCrid(String crid) {
            this.crid = crid;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public void setUserid(String uid) {
            this.userid = uid;
        }
        
        @Override
        public byte[] makeClientToServerData() {
            String uid = getUserid();
            // The body is built before the request is configured. For example, userid "u1" and
            // crid "c9" give userid=u1&crid=c9, and null values become empty.
            String content = String.format("userid=%s&crid=%s",
                    uid == null ? "" : uid,
                    getCrid() == null ? "" : getCrid());
                    
            setRequestUrl("http://chat.example:9025/uplus-cr-http/chatroom/cr_top");
            setRequestMethod(1);
            // The content type and the entity are set inside one try. If either throws,
            // makeServerToClientData(null) dispatches result 0 with a null response, yet bytes are
            // still produced and returned below.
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
        	// result becomes 1 only for a parsed reply whose ret is not "0"; null data keeps
        	// result 0 and dispatches a null response.
        	int result  = 0;
        	ChatRoomRankResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomRankResp.class);
                // This response type exposes ret only through getRet, which is why the check reads
                // it here.
                if(!resp.getRet().equalsIgnoreCase("0")){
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
    public static class ChatRoomRankResp implements Serializable {
               
		private static final long serialVersionUID = 188348699802775837L;
		
        /**
         * Gson fills these from the JSON keys ret, topcount, errorcode and errorinfo. topcount is
         * kept as text, not as a number.
         */
        private String ret, topcount, errorcode, errorinfo;

        public String getErrorcode() {
            return errorcode;
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public String getRet() {
            return ret;
        }

        public String getTopcount() {
            return topcount;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public void setErrorinfo(String errorinfo) {
            this.errorinfo = errorinfo;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public void setTopcount(String topcount) {
            this.topcount = topcount;
        }
        
    }
}
