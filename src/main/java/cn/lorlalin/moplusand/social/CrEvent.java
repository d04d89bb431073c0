/*
 * Posts a room event to the server and checks the status reply. CrEventRequest targets
 * showGuestApplyUrl with only the server address, sends itself as a Gson JSON body, and has the
 * reply parsed into CrEventResponse, which adds nothing to the base response. getResult yields 1
 * only when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrEvent {
	public static class CrEventResponse extends  ResponseModels.BaseResponse implements Serializable{	
	
		private static final long serialVersionUID = -8330893889834067521L;
	}

	public static class CrEventRequest extends  HttpPacket implements Serializable{	
		
	private static final long serialVersionUID = 5993810319379988189L;
	private String crid = "";
	private String event = "";
	
	public CrEventRequest(){
		setCommandId(249);
		setMarkUrlHeadType(HEAD_CLEAR);
	}

	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}	

	@Override
	public String getRequestUrl() {
		String url = ApiUrls.showGuestApplyUrl;
		return String.format(url, MoplusApp.getServerAddress());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		return gson.fromJson(xml, CrEventResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			CrEventResponse response = (CrEventResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getRequestMethod() {
		// The value 1 goes with the JSON body below; the requests in this package that send no
		// body return 0.
		return 1;
	}

	@Override
	public String getHttpEntity() {
		Gson g = new Gson();
		// Gson skips static fields, so the body carries crid and event under those key names but
		// not serialVersionUID; both fields default to "".
		return g.toJson(this);
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
	}
}
