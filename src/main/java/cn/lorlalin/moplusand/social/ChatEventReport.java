/*
 * Reports an event on a chat recording to the server. ChatEventReportRequest sends its crid, uucid
 * and event as a Gson JSON body to a URL built from the device info. It reads the reply into
 * ChatEventReportResponse, which declares its own ret, errorcode and errorinfo rather than
 * extending BaseResponse. getResult turns a ret of "0" into 1, and anything else, or a null reply,
 * into 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatEventReport {
	
	public static class ChatEventReportResponse implements Serializable {
		private static final long serialVersionUID = 7330671885672527160L;
		/**
		 * Gson fills this from the JSON key "ret". It is exposed as getResult/setResult, which is
		 * what the request's getResult reads.
		 */
		private String ret;
		private String errorcode;
		private String errorinfo;
		public String getResult() {
			return ret;
		}
		public void setResult(String result) {
			this.ret = result;
		}
		public String getErrorcode() {
			return errorcode;
		}
		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}
		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
	}
	
	public static class ChatEventReportRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 1446364384795353766L;
		//crid: 数字，聊天录音所在的ID
		//uucid: string，聊天录音文件的唯一标识
		private String crid="";
		private String uucid="";
		/**
		 * All three fields default to "", so Gson writes each key even when no setter was called.
		 */
		private String event="";
		
		public ChatEventReportRequest(){
			setCommandId(240);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public String getCrid() {
			return crid;
		}
		public void setCrid(String crid) {
			this.crid = crid;
		}
		public String getUucid() {
			return uucid;
		}
		public void setUucid(String uucid) {
			this.uucid = uucid;
		}
		public String getEvent() {
			return event;
		}
		public void setEvent(String event) {
			this.event = event;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showBestContentUrl,  MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String data) {
			Gson gson = new Gson();
			return gson.fromJson(data, ChatEventReportResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int ret = 0;
			if(obj == null){
				return ret;
			}
			ChatEventReportResponse response = (ChatEventReportResponse) obj;
			if(response.getResult().equalsIgnoreCase("0")){
				ret = 1;
			}	
			return ret;
		}
		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			// Serializes this whole object, so any non-static field added here or in HttpPacket
			// also goes into the body.
			Gson gson = new Gson();
			return gson.toJson(this);
		}
		
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
	}
}
