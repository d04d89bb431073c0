/*
 * Sends a chat room event to the server as JSON and reads back only the status fields of
 * BaseResponse. getHttpEntity turns the request's own fields into the body, together with any
 * non-static fields it inherits from HttpPacket. The URL carries just the device info.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatEvent {
public static class ChatEventResponse extends ResponseModels.BaseResponse implements Serializable {
	private static final long serialVersionUID = -3792310400104600671L;
}

public static class ChatEventRequest extends HttpPacket implements Serializable {
	private static final long serialVersionUID = 1849641295631893865L;
	//event: 聊天室事件
	//crid: 数字，聊天室ID
	//userid: 用户ID+设备ID
	private String event;
	/**
	 * crid and userid default to "", so they always appear in the body. event starts null, and
	 * Gson leaves null fields out, so an unset event is absent from the JSON.
	 */
	private String crid="";
	private String userid="";
	public ChatEventRequest(){
		setCommandId(229);
		this.setMarkUrlHeadType(HEAD_CLEAR);
	}
	
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getCrid() {
		return crid;
	}
	public void setCrid(String crid) {
		this.crid = crid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String getRequestUrl() {
		return String.format(ApiUrls.showSetBgUrl,  MoplusApp.getDeviceInfo());
	}

	@Override
	public Object getDePackageObj(String data) {
		Gson gson = new Gson();
		return gson.fromJson(data, ChatEventResponse.class);
	}

	@Override
	public int getResult(Object obj) {
		int ret = 0;
		if(obj == null){
			return ret;
		}
		ChatEventResponse response = (ChatEventResponse) obj;
		// Success is exactly the string "0". Any other ret, such as "1", yields 0.
		if(response.getRet().equalsIgnoreCase("0")){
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
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
}
}
