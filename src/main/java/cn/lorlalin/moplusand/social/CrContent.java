/*
 * Asks the server for one content item and reads it back wrapped in a response. CrContentRequest
 * puts the server address, user id, content id and uucid into showContentInfoUrl, sends no body,
 * and Gson parses the reply into CrContentResponse. getResult then maps the response's ret to 1
 * when it is "0" and to 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrContent {
	public static class CrContentResponse extends  ResponseModels.BaseResponse implements Serializable{	
		
		private static final long serialVersionUID = -6051667470999599673L;
		/**
		 * Gson fills this from the JSON key "content" by field name; the setter is not used during
		 * parsing.
		 */
		private ProtocolStruct.Content content;
		public ProtocolStruct.Content getContent() {
			return content;
		}
		public void setContent(ProtocolStruct.Content content) {
			this.content = content;
		}			
	}
	
	public static class CrContentRequest extends  HttpPacket implements Serializable{	
		
	private static final long serialVersionUID = -7834875754379749061L;
	
	/**
	 * crId and uucid start as null while userid starts as "", so getRequestUrl swaps each null for
	 * "" before formatting.
	 */
	private String crId;
	private String uucid;
	private String userid = "";

	
	public CrContentRequest(){
		
		setCommandId(237);
		setMarkUrlHeadType(HEAD_CLEAR);
	}


	public String getCrId() {
		return crId;
	}

	public void setCrId(String crId) {
		this.crId = crId;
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
		String url = ApiUrls.showContentInfoUrl;
		// The format arguments go in the order server, userid, crId, uucid; a null value becomes
		// an empty segment rather than the text "null".
		return String.format(url, MoplusApp.getServerAddress(), getUserid() == null ? "" : getUserid(),getCrId() == null ? "" : getCrId(),getUucid() == null ? "" : getUucid());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		return gson.fromJson(xml, CrContentResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			CrContentResponse response = (CrContentResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
		
	}
}
