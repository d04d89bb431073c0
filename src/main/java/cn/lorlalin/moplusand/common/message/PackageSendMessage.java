/*
 * Sends a chat message over the XML protocol under command id 25 and reads back the server's
 * message id and timestamp. SendMessageReq holds the outgoing fields. Its makeClientToServerData
 * wraps the request in SnsMessageSendMessageRequest, which renders a message document as UTF-8
 * bytes. On reply, makeServerToClientData hands the text to a fresh SnsMessageSendMessageResponse,
 * whose parse callbacks fill a SendMessageResp and its ChatHistory.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageSendMessage extends PackageBase{

	SendMessageReq req;
	private static final long serialVersionUID = -5571229016852980994L;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException for any Req that is not a SendMessageReq, so only
		// that subtype may be passed in.
		this.req = (SendMessageReq) req;
	}

    /**
     * Carries the send parameters. toBytes writes only receiverid, msgtype, content, booktime,
     * resUrl and thumbUrl, so contentTmp, sendTime, sendUserId, PathFileName, nResourceID and
     * isPicFromHistory travel only on this object.
     */
    public static class SendMessageReq extends ReqHead implements Serializable{
        private static final long serialVersionUID = -3809197778324277511L;
        private int receiverid;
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
        
        
        public SendMessageReq(){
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
        	// The inherited step runs first. A new wrapper is then built on each call and
        	// registered through setSnsMessageReq before its bytes are taken, so the stored
        	// wrapper matches the bytes returned.
        	super.makeClientToServerData();
    		byte[] byData = null;
    		
    		SnsMessageSendMessageRequest sendMessageReq = new SnsMessageSendMessageRequest(this);
    		this.setSnsMessageReq(sendMessageReq);
    		byData = sendMessageReq.toBytes();
    		return byData;
        }
        
        @Override
    	public void makeServerToClientData(String msg) {
    		// The raw reply and this request both go to decoding on a new response object, and
    		// this method returns nothing.
    		super.makeServerToClientData(msg);
     		SnsMessageSendMessageResponse resp = new SnsMessageSendMessageResponse();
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

    public static class SendMessageResp implements Serializable{
        private static final long serialVersionUID = 2868906605777056914L;
        private ChatHistory history = new ChatHistory();

		public ChatHistory getHistory() {
			return history;
		}
    }

	/**
	 * Renders a SendMessageReq as a message element: first the head written by headToXml, then one
	 * child element per sent field.
	 */
	public static class SnsMessageSendMessageRequest extends SnsMessageReq{
		private SendMessageReq sendMessageReq;
		
		public SnsMessageSendMessageRequest(SendMessageReq sendMessageReq) {
			super();
			this.sendMessageReq = sendMessageReq;
		}
		
		public SendMessageReq getSendMessageReq() {
			return sendMessageReq;
		}

		@Override
		public byte[] toBytes() {
			// Starts as an empty array, so a failed encoding returns zero bytes rather than null.
			byte[] data = new byte[0];
			String reqXml = null;
			Element root = DocumentHelper.createDocument().addElement("message");
			getSnsReqHead().headToXml(root);//message->head
			// With no wrapped request, only the head is sent. A null content or booktime becomes
			// an empty element, while download_url and thumbnails_url are left out when their URLs
			// are null. For example, receiverid 42 and msgtype 1 give a receiverid element holding
			// 42 and a msgtype element holding 1. A negative byte msgtype such as -1 is written as
			// "-1".
			if(sendMessageReq != null) {
				root.addElement("receiverid").setText(String.valueOf(sendMessageReq.getReceiverid()));
				root.addElement("msgtype").setText(String.valueOf(sendMessageReq.getMsgtype()));
				root.addElement("content").setText(sendMessageReq.getContent()!=null?sendMessageReq.getContent():"");
				root.addElement("booktime").setText(sendMessageReq.getBooktime()!=null?sendMessageReq.getBooktime():"");
				if(sendMessageReq.getResUrl() != null){
					root.addElement("download_url").setText(sendMessageReq.getResUrl());
				}
				if(sendMessageReq.getThumbUrl() != null){
					root.addElement("thumbnails_url").setText(sendMessageReq.getThumbUrl());
				}
			}
			
			try {
	            reqXml = root.asXML();
	            ProtocolLogger.debug("reqXml="+reqXml);
	            data = reqXml.getBytes("UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	ProtocolLogger.error("catch excption in sendmessageXml", e);
	        }
	        
			return data;
		}

		
		
	}

	/**
	 * Collects the send reply through parse callbacks. startDocument must run before startElement
	 * or endElement, because sendMessageResp stays null until then and both of them dereference
	 * it.
	 */
	public static class SnsMessageSendMessageResponse extends SnsMessageResp{
		SendMessageResp sendMessageResp;

		public SnsMessageSendMessageResponse() {
			super();
			sendMessageResp = null;
		}
	    
		public SendMessageResp getSendMessageResp() {
			return sendMessageResp;
		}
		
		public void setSendMessageResp(SendMessageResp sendMessageResp) {
			this.sendMessageResp = sendMessageResp;
		}

		@Override
		public Object endDocument() {
			return sendMessageResp;
		}

		@Override
		public void endElement(String uri, String localName) {
			// Each closing element is handed, together with the shared ChatHistory, to the
			// inherited getChatHistoryValueByAttr.
			ChatHistory chatHistory = sendMessageResp.getHistory();
			getChatHistoryValueByAttr(uri,localName,chatHistory);
		}
		
		@Override
		public void startDocument() {
			sendMessageResp = new SendMessageResp();
		}

		@Override
		public void startElement(String qName, Attributes attributes) {
			// Only the root message element, matched ignoring case, is read here. Its attributes
			// supply the response head, the send timestamp and the server message id. A missing
			// timestamp or msgid makes Attributes.getValue return null, and that null is stored as
			// is.
			if (qName.equalsIgnoreCase("message")){//response
				getRespHeadValueByAttr(attributes,getSnsRespHead());
				String s = attributes.getValue("timestamp");//最新发送消息的系统时间戳
				sendMessageResp.getHistory().setSendTime(s);
				sendMessageResp.getHistory().setMsgId(attributes.getValue("msgid")); //服务端返回消息id
			}
		}
	}
}
