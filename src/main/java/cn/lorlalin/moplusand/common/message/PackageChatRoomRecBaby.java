/*
 * Fetches the list of recommended babies for chat rooms. ChatRoomRecBabyReq puts the user id and a
 * size value in the query string of a fixed URL, then serializes itself. The reply is parsed by
 * makeServerToClientData into ChatRoomRecBabyResp, whose babies array holds Babys entries. The 0/1
 * result derived from ret is dispatched through ResponseDispatcher with the request, its command
 * and its sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.Babys;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取聊天室推荐宝贝列表
 *
 */
public class PackageChatRoomRecBaby extends PackageBase {
    
	private static final long serialVersionUID = 5487223168783968292L;
    
    /** request body */
    ChatRoomRecBabyReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req req) {
        this.req = (ChatRoomRecBabyReq)req;
    }
    
    /**
     * request body definition
     *
     */
    public static class ChatRoomRecBabyReq extends ReqHttpHead implements Serializable {
        private static final long serialVersionUID = -5846382536816603208L;
        
        private String userid ="";
        /**
         * size is exposed as getCount and setCount and sent as the size query parameter. Being a
         * string, a value such as "20" is passed through exactly as written.
         */
        private String size ="";
        
        public ChatRoomRecBabyReq() {
             setCommandId(221);
        }
             
        public String getCount() {
            return size;
        }

        public String getUserid() {
            return userid;
        }
 
        public void setCount(String size) {
            this.size = size;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
        
        @Override
        public byte[] makeClientToServerData() {
            // Example: userid "u1" and count "20" give userid=u1&size=20, and a null value becomes
            // an empty parameter.
            setRequestUrl(String.format("http://chat.example:9025/uplus-cr-http/chatroom/cr_recbaby?userid=%s&size=%s",
                    getUserid() == null ? "" : getUserid(),
                    getCount() == null ? "" : getCount()));
            setRequestMethod(0);
            setContentType("application/json");
            super.makeClientToServerData();
            return getBytes(this);
        }
        
        @Override
        public void makeServerToClientData(String data) {
        	super.makeServerToClientData(data);
        	// result is 1 only when the reply parses and ret differs from "0"; null data leaves
        	// result 0 and resp null.
        	int result  = 0;
        	ChatRoomRecBabyResp resp = null;
            if (null != data) {
            	Gson gson = new Gson();
                resp = gson.fromJson(data, ChatRoomRecBabyResp.class);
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
    public static class ChatRoomRecBabyResp implements Serializable {
        
        private static final long serialVersionUID = -4941142962776883483L;
        private String ret, errorcode, errorinfo;
        /**
         * Gson fills this array from the JSON key babies, and it stays null when that key is
         * missing. Its accessors are getBabys and setBabys, which return and store the array
         * itself.
         */
        Babys[] babies;
              
        public Babys[] getBabys() {
            return babies;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public String getErrorinfo() {
            return errorinfo;
        }

        public String getRet() {
            return ret;
        }

        public void setBabys(Babys[] babies) {
            this.babies = babies;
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
        
    }
}
