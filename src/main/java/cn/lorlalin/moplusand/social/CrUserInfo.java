/*
 * Posts a room user record to showDelContentUrl and checks the status reply. CrUserInfoRequest
 * formats that URL with only the server address and sends itself as a Gson JSON body. The reply
 * parses into CrUserInfoResponse, which adds nothing to the base response, and getResult gives 1
 * only when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrUserInfo {
	public static class CrUserInfoResponse extends  ResponseModels.BaseResponse implements Serializable{	
		
		private static final long serialVersionUID = -6860909872216340865L;
	}

	public static class CrUserInfoRequest extends  HttpPacket implements Serializable{	
		
	private static final long serialVersionUID = -134993644680567306L;
	
	private String crid;
	private String uucid;
	private String userid = "";

	
	public CrUserInfoRequest(){
		
		setCommandId(238);
		setMarkUrlHeadType(HEAD_CLEAR);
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String getRequestUrl() {
		String url = ApiUrls.showDelContentUrl;
		return String.format(url, MoplusApp.getServerAddress());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		return gson.fromJson(xml, CrUserInfoResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			CrUserInfoResponse response = (CrUserInfoResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getRequestMethod() {
		// The value 1 is paired with the JSON body below; the requests here that send no body
		// return 0.
		return 1;
	}

	@Override
	public String getHttpEntity() {
		Gson g = new Gson();
		// Gson drops null fields by default, so crid and uucid, which start as null, are left out
		// of the body until they are set. userid starts as "" and so is sent even when never set.
		return g.toJson(this);
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
		
	}
}
