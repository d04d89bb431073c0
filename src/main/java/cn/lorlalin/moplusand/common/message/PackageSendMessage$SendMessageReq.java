package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

    /**
     * Outgoing chat message. The server reply is decoded with this same request passed in.
     */
    public class PackageSendMessage$SendMessageReq extends ReqHead implements Serializable{
        private static final long serialVersionUID = -3809197778324277511L;
        /**
         * Only receiverid, msgtype, content, booktime, resUrl and thumbUrl reach the request XML.
         * The other fields stay on the client.
         */
        private int receiverid;
        /**
         * Sent as a signed decimal, so (byte)200 goes out as -56.
         */
        private byte msgtype;
        private String content;
        private String booktime;
        private String resUrl;//多媒体资源节点
        private String thumbUrl;//多媒体缩略图节点
        String MsgId;//协议返回消息ID
        int nResourceID;
        private boolean isPicFromHistory;
        private String contentTmp;
        private String sendTime;
        private int sendUserId;
        private String PathFileName;
        
        
        public PackageSendMessage$SendMessageReq(){
        	// Every instance is fixed to command 25 from construction.
        	setCommandId(25);
        }
        public String getBooktime() {
        	return booktime;
        }

        public String getContent() {
        	return content;
        }

        public String getContentTmp(){
        	return contentTmp;
        }
        
        public String getMsgId() {
        	return MsgId;
        }


        public byte getMsgtype() {
        	return msgtype;
        }

        public String getPathFileName(){
        	return PathFileName;
        }
        
        public int getReceiverid() {
        	return receiverid;
        }


        public String getResUrl() {
        	return resUrl;
        }



        public String getSendTime() {
    		return sendTime;
    	}



    	public int getSendUserId() {
    		return sendUserId;
    	}



        public String getThumbUrl(){
        	return thumbUrl;
        }

        public int getnResourceID(){
        	return nResourceID;
        }
        
        public boolean isPicFromHistory() {
			return isPicFromHistory;
		}



		@Override
        public byte[] makeClientToServerData() {
        	// The base result is discarded. Only its effect on this request is kept before the
        	// body is built.
        	super.makeClientToServerData();
    		byte[] byData = null;
    		
    		// A fresh wrapper is built and stored on this request on every call.
    		PackageSendMessage$SnsMessageSendMessageRequest sendMessageReq = new PackageSendMessage$SnsMessageSendMessageRequest(this);
    		this.setSnsMessageReq(sendMessageReq);
    		// This is an empty array, not null, if toBytes fails to encode.
    		byData = sendMessageReq.toBytes();
    		return byData;
        }
        
        @Override
    	public void makeServerToClientData(String msg) {
    		// Base handling runs before the body parser sees the reply.
    		super.makeServerToClientData(msg);
     		// Each reply gets a new parser, which is handed this request along with the raw text.
     		PackageSendMessage$SnsMessageSendMessageResponse resp = new PackageSendMessage$SnsMessageSendMessageResponse();
    		resp.decoding(msg, this);
    	}

    	public void setBooktime(String booktime) {
    		this.booktime = booktime;
    	}

    	public void setContent(String content) {
    		this.content = content;
    	}
    	
    	public void setContentTmp(String content){
    		this.contentTmp = content;
    	}

    	public void setMsgId(String msgId) {
    		MsgId = msgId;
    	}

    	public void setMsgtype(byte msgtype) {
    		this.msgtype = msgtype;
    	}

    	public void setPathFileName(String pathName){
    		this.PathFileName = pathName;
    	}
    	
    	
    	public void setPicFromHistory(boolean isPicFromHistory) {
			this.isPicFromHistory = isPicFromHistory;
		}



		public void setReceiverid(int receiverid) {
    		this.receiverid = receiverid;
    	}


    	public void setResUrl(String resUrl) {
    		this.resUrl = resUrl;
    	}

    	public void setSendTime(String sendTime) {
    		this.sendTime = sendTime;
    	}



    	public void setSendUserId(int sendUserId) {
    		this.sendUserId = sendUserId;
    	}



    	public void setThumbUrl(String thumbUrl) {
    		this.thumbUrl = thumbUrl;
    	}


    	public void setnResourceID(int nResourceID){
    		this.nResourceID = nResourceID;
    	}
    }
