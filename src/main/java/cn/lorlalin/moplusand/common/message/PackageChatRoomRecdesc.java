/*
 * Fetches the recommended chat room list. ChatRoomRecdescReq has no parameters of its own: it
 * points at a fixed URL, sets method code 0 and a JSON content type, and serializes itself. The
 * reply is parsed into ChatRoomRecdescResp, whose recs array holds ChatRecord entries. A 0/1
 * result is dispatched through ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.model.ChatRecord;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取聊天室推荐列表
 *
 */
public class PackageChatRoomRecdesc extends PackageBase {
    
	private static final long serialVersionUID = 1451957747408196240L;
    
    /** request body */
    ChatRoomRecdescReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomRecdescReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomRecdescReq extends ReqHttpHead implements Serializable {
        
		private static final long serialVersionUID = 7662365801844643014L;

		public ChatRoomRecdescReq() {
             setCommandId(213);
        }
             
        
        @Override
        public byte[] makeClientToServerData() {
           
            // No query string or body is added, so every request of this type carries the same
            // URL.
            setRequestUrl("http://chat.example:9025/uplus-cr-http/chatroom/cr_recdesc");
            setRequestMethod(0);
            setContentType("application/json");
            super.makeClientToServerData();
            return getBytes(this);
        }
        
        @Override
        public void makeServerToClientData(String data) {
        	super.makeServerToClientData(data);
        	// result is 0 when data is null or ret equals "0", otherwise 1; with null data resp
        	// stays null in the dispatch.
        	int result = 0;
        	ChatRoomRecdescResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomRecdescResp.class);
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
    public static class ChatRoomRecdescResp implements Serializable {
               
		private static final long serialVersionUID = 1274972155167348385L;
		
		private String ret, errorcode,errorinfo;
        /**
         * Gson fills recs from the JSON key recs. getRescs and setRescs are its accessors and hand
         * over the array itself, so callers share one array with this response.
         */
        private ChatRecord[] recs; 
              
        public String getErrorcode() {
            return errorcode;
        }
        public String getErrorinfo() {
            return errorinfo;
        }
        public ChatRecord[] getRescs() {
            return recs;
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
        public void setRescs(ChatRecord[] recs) {
            this.recs = recs;
        }
        public void setResult(String ret) {
            this.ret = ret;
        }
        
    }
}
