/*
 * Sends a guest event for a user and reads back the room's resulting status. CrGuestRequest posts
 * itself as JSON to showInviteGuestUrl, which is formatted with only the server address. Gson
 * parses the reply into CrStatusResponse with crid, msgtype and status, and getResult maps ret "0"
 * to 1 and anything else to 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrGuestEvent {
	

	/**
	 * Only getters exist; Gson fills these fields by reflection from keys of the same names.
	 */
	public static class CrStatusResponse extends  ResponseModels.BaseResponse implements Serializable{	
	
		private static final long serialVersionUID = -5096815130120584002L;
		private String crid;
		private String msgtype;
		private String status;
		
		public String getCrid() {
			return crid;
		}


		public String getMsgtype() {
			return msgtype;
		}

		public String getStatus() {
			return status;
		}
		
	}
	
	public static class CrGuestRequest extends  HttpPacket implements Serializable{	
		


	private static final long serialVersionUID = -5858370495042063577L;

	/**
	 * This is an int, so an event that was never set is sent in the body as 0 rather than left
	 * out.
	 */
	private int			event;
	/**
	 * setUserid and setGuestid both write this one field and getGuestid reads it, so the last call
	 * wins and the JSON key stays "userid".
	 */
	private String	 	userid = "";
	
	public CrGuestRequest(){
		
		setCommandId(223);
		setMarkUrlHeadType(HEAD_CLEAR);
	}


	public String getGuestid() {
		return userid;
	}


	public int getEvent() {
		return event;
	}



	public void setUserid(String userid) {
		this.userid = userid;
	}


	public void setGuestid(String guestid) {
		this.userid = guestid;
	}


	public void setEvent(int event) {
		this.event = event;
	}


	@Override
	public String getRequestUrl() {
		return String.format(ApiUrls.showInviteGuestUrl, MoplusApp.getServerAddress());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		return gson.fromJson(xml, CrStatusResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			CrStatusResponse response = (CrStatusResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getRequestMethod() {
		return 1;
	}

	@Override
	public String getHttpEntity() {
		Gson g = new Gson();
		return g.toJson(this);
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_GSON;
	}
	}
}
