/*
 * Builds the event-list request (command 44) as an XML element and turns the server's XML reply
 * into an EventListResp. EventListReq.makeClientToServerData wraps itself in
 * SnsMessageEventListRequest, stores that body on the request and returns its UTF-8 bytes, while
 * makeServerToClientData hands the reply text to a new SnsMessageEventListResponse. That response
 * object works through callbacks. startDocument creates the result, and startElement reads the
 * event-list head and opens a new EventInfo at each event tag. endElement fills fields from child
 * element bodies and appends the entry when its event element closes, and endDocument returns the
 * result.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

//************************************************************
//获取事件列表
//************************************************************
public class PackageEventList extends PackageBase{

	private static final long serialVersionUID = 5341571545511699714L;

	/**
	 * Set only through setReq, which casts, so passing any Req other than EventListReq fails there
	 * with ClassCastException.
	 */
	EventListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req = (EventListReq) req;
	}
	//请求部分
	public static class EventListReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = -5151830146432147605L;

		private String timestamp;//客户端时间戳
		private int userId;//用户id
		private byte type;
		private byte eventType;//事件类型

		
		public EventListReq()
		{
			super();
			this.setCommandId(44);
		}
		
		
		public byte getEventType() {
			return eventType;
		}
		public String getTimestamp() {
			return timestamp;
		}
	
		public byte getType() {
			return type;
		}
		public int getUserId() {
			return userId;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// The return value of the superclass call is discarded; only the XML body bytes from
			// toBytes below go back to the caller.
			super.makeClientToServerData();
			
			//*****************************
			//身体数据
			SnsMessageEventListRequest snsMessageEventListRequest = new SnsMessageEventListRequest(this);
			this.setSnsMessageReq(snsMessageEventListRequest);
			//*****************************
			return snsMessageEventListRequest.toBytes();
		}

		@Override
		public void makeServerToClientData(String resp) {
			super.makeServerToClientData(resp);
			
			//获取通用消息体
			SnsMessageEventListResponse snsMessageEventListResponse = new SnsMessageEventListResponse();
			// The parsed EventListResp is not stored on this request; decoding receives this
			// request together with the reply text.
			snsMessageEventListResponse.decoding(resp,this);
		}

		public void setEventType(byte eventType) {
			this.eventType = eventType;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		
		public void setType(byte type) {
			this.type = type;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		
	}
	
	//响应部分
	public static class EventListResp implements Serializable
	{
		private static final long serialVersionUID = -2522053845215764905L;

		private String timeStamp;
		private byte type;
		private byte eventType;
		private int userId;
		private int count;//事件列表条数
		UserInfo userinfo;
		/**
		 * Raw list of EventInfo objects, appended by SnsMessageEventListResponse.endElement; count
		 * is read from a reply attribute and is never checked against this list's size.
		 */
		private List eventInfoList = new ArrayList();//事件列表

		
		public int getCount() {
			return count;
		}
		public List getEventInfoList() {
			return eventInfoList;
		}
		public byte getEventType() {
			return eventType;
		}

		public String getTimeStamp() {
			return timeStamp;
		}
		public byte getType() {
			return type;
		}
		
		public int getUserId() {
			return userId;
		}
		public UserInfo getUserinfo() {
			return userinfo;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setEventInfoList(List eventInfoList) {
			this.eventInfoList = eventInfoList;
		}
		public void setEventType(byte eventType) {
			this.eventType = eventType;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setType(byte type) {
			this.type = type;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public void setUserinfo(UserInfo userinfo) {
			this.userinfo = userinfo;
		}
		
	}
	

	//body 部分 
	public static class SnsMessageEventListRequest extends SnsMessageReq
	{
		EventListReq eventListReq;
		
		public SnsMessageEventListRequest(EventListReq eventListReq)
		{
			this.eventListReq = eventListReq;
		}

		public EventListReq getEventListReq() {
			return eventListReq;
		}

		public void setEventListReq(EventListReq eventListReq) {
			this.eventListReq = eventListReq;
		}

		@Override
		public byte[] toBytes() {
			// Stays empty if UTF-8 encoding throws, so the caller gets zero bytes rather than an
			// exception.
			byte[] data = new byte[] {};
			Document document = DocumentHelper.createDocument();
			
			Element root = document.addElement("event-list");
			// Head attributes and the event-list fields below are written onto the same root
			// element.
			getSnsReqHead().headToXml(root);

		
		//==================================
			String timestamp = eventListReq.getTimestamp();
			// A null timestamp is sent as an empty attribute, and numbers become decimal strings,
			// e.g. userId 1024 gives userid="1024" and a type byte of -1 gives "-1".
			root.addAttribute("timestamp", timestamp==null?"":timestamp);
			root.addAttribute("type", String.valueOf(eventListReq.getType()));
			root.addAttribute("userid", String.valueOf(eventListReq.getUserId()));
			root.addAttribute("eventtype", String.valueOf(eventListReq.getEventType()));
			try {
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				data = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in eventlistXml", e);
			}
			return data;
		}		
	}
	
	
	//body 部分 
	public static class SnsMessageEventListResponse extends SnsMessageResp
	{
		/**
		 * The entry being filled: null until the first event start tag, then replaced by a new
		 * object at each event start.
		 */
		private EventInfo eventInfo;
		EventListResp eventListResp=null;		

		
		public SnsMessageEventListResponse()
		{
		}

		//根据属性获取具体内容
		private void getEventInfoValueByAttr(String key,String value,EventInfo eventinfo)
		{
			// Matches the element name case-insensitively against the known event fields and
			// stores the body in eventinfo; any other name, including event itself, changes
			// nothing. Numeric fields get 0 when ProtocolLogger.isNotEmpty rejects the body, e.g.
			// eventid "17" gives 17.
			int id=0;
			byte type=0;
			
			if(value!=null)
			{
				if(key.equalsIgnoreCase("eventid")){
					id=ProtocolLogger.isNotEmpty(value)?Integer.parseInt(value):0;
					eventinfo.setEventId(id);

				}else if(key.equalsIgnoreCase("eventtime")){
					eventinfo.setEventTime(value);

				}else if(key.equalsIgnoreCase("eventtype")){
					// eventtype and objecttype are parsed as bytes, so only values from -128 to
					// 127 are accepted.
					type=ProtocolLogger.isNotEmpty(value)?Byte.parseByte(value):0;
					eventinfo.setEventType(type);
					
				}else if(key.equalsIgnoreCase("content")){
					eventinfo.setContent(value);
					
				}else if(key.equalsIgnoreCase("objecttype")){
					type=ProtocolLogger.isNotEmpty(value)?Byte.parseByte(value):0;
					eventinfo.setObjectType(type);
										
				}else if(key.equalsIgnoreCase("objectid")){
					id=ProtocolLogger.isNotEmpty(value)?Integer.parseInt(value):0;
					eventinfo.setObjectId(id);

				}else if(key.equalsIgnoreCase("resourceid")){
					id=ProtocolLogger.isNotEmpty(value)?Integer.parseInt(value):0;
					eventinfo.setResourceId(id);

				}else if(key.equalsIgnoreCase("senderid")){
					id=ProtocolLogger.isNotEmpty(value)?Integer.parseInt(value):0;
					eventinfo.setSenderId(id);
					
				}
				else if(key.equalsIgnoreCase("sender")){
					eventinfo.setSenderName(value);
					
				}else if(key.equalsIgnoreCase("receiverid")){
					id=ProtocolLogger.isNotEmpty(value)?Integer.parseInt(value):0;
					eventinfo.setReceiverId(id);
					
				}else if(key.equalsIgnoreCase("receiver")){
					eventinfo.setReceiverName(value);
					
				}
			}
				
		}

		@Override
		public Object endDocument() {
			return eventListResp;
		}
		
		
		@Override
		public void endElement(String elementId, String body) {
			
			// Bodies are applied only after an event start tag has created eventInfo; tags that
			// close later, such as event-list, still reach getEventInfoValueByAttr but match no
			// field.
			if(eventInfo!=null){
				getEventInfoValueByAttr(elementId, body, eventInfo);	
				
				// Appended when the event element itself closes, after its children have filled
				// it; the next event start replaces eventInfo, so each list entry is a separate
				// object.
				if(elementId.equalsIgnoreCase("event")){
					eventListResp.getEventInfoList().add(eventInfo);					
				}
			}	
			
		}

		public EventListResp getEventListResp() {
			return eventListResp;
		}

		public void setEventListResp(EventListResp eventListResp) {
			this.eventListResp = eventListResp;
		}

		@Override
		public void startDocument() {
			// A fresh result per document, so reusing this handler for another reply does not
			// append to the earlier list.
			eventListResp = new EventListResp();
		}

		@Override
		public void startElement(String elementId, Attributes attributes) {	
			//事件列表标记“event-list”标记解析
			if(elementId.equalsIgnoreCase("event-list")){
				// When the head result is anything but 1, timestamp, type, userid, eventtype and
				// count keep their defaults (null and 0), and only event entries are collected.
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				if(getSnsRespHead().getResult()==1){
					eventListResp.setTimeStamp(attributes.getValue("timestamp"));				
					// The attributes are parsed directly, so type, userid, eventtype and count
					// must each be present and numeric in a reply whose result is 1.
					eventListResp.setType(Byte.parseByte(attributes.getValue("type")));
					eventListResp.setUserId(Integer.parseInt(attributes.getValue("userid")));
					eventListResp.setEventType(Byte.parseByte(attributes.getValue("eventtype")));	
					eventListResp.setCount(Integer.parseInt(attributes.getValue("count")));
					//eventInfoList一个“event”标记解析一次	
				}		
			}
			
			//事件标记“event”标记解析
			if(elementId.equalsIgnoreCase("event")){
				eventInfo=new EventInfo();
			}
		}

	}
}
