/*
 * Sends a user action to the server for one user id. ChatUserActionRequest serializes itself with
 * Gson as the JSON body, with a URL built from the device info. The reply is parsed into
 * ChatUserActionResponse, which has only BaseResponse's status fields.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatUserAction {
public static class ChatUserActionResponse extends ResponseModels.BaseResponse implements Serializable {
	private static final long serialVersionUID = -2179409852019882655L;
}

public static class ChatUserActionRequest extends HttpPacket implements Serializable {
	private static final long serialVersionUID = -7923917187642667211L;
	/**
	 * Defaults to "", so the userid key is always present in the body.
	 */
	private String userid="";
	public ChatUserActionRequest(){
		setCommandId(231);
		this.setMarkUrlHeadType(HEAD_CLEAR);
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String getRequestUrl() {
		return String.format(ApiUrls.showRequestUrl,  MoplusApp.getDeviceInfo());
	}

	@Override
	public Object getDePackageObj(String data) {
		Gson gson = new Gson();
		return gson.fromJson(data, ChatUserActionResponse.class);
	}

	@Override
	public int getResult(Object obj) {
		int ret = 0;
		if(obj == null){
			return ret;
		}
		ChatUserActionResponse response = (ChatUserActionResponse) obj;
		// A ret of "0" maps to 1. A null reply or any other ret maps to 0.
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
