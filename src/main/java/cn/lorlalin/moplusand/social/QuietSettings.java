/*
 * Reads a user's quiet and switch settings. QuietSettingsRequest formats its URL from the device
 * info and a caller-set user id and sends no body. It parses the reply into a
 * QuietSettingsResponse, which keeps each switch as a raw string and the quiet period as a nested
 * QuietTime.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 免打扰协议
 *
 */

public class QuietSettings {
	
	/**
	 * 免打扰请求协议
	 */
	public static class QuietSettingsRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 9043006397669814160L;
		
		private String userid;
		
		public QuietSettingsRequest(){
			this.setCommandId(367);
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
			// The arguments are passed as device info, then user id, and getSetupUrl must expect
			// them in that order. The user id is read at call time.
			return String.format(ApiUrls.getSetupUrl,MoplusApp.getDeviceInfo(),getUserid());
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			return gson.fromJson(ret, QuietSettingsResponse.class);
		}
		

		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				QuietSettingsResponse model = (QuietSettingsResponse)obj;
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}
	
	public static class QuietSettingsResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = -5465818853261357032L;
		
		
		private String user_id;
		/**
		 * Gson fills these fields by their JSON key names, which end in "off". The getters below
		 * drop that suffix but return the stored values unchanged.
		 */
		private String phswoff;
		private String gpsswoff;
		private String txswoff;
		/**
		 * A nested object read from the dndsw key. It is null if the reply omits that key.
		 */
		private QuietTime dndsw;
		private String sdswoff;
		private String skswoff;
		
		public String getUser_id() {
			return user_id;
		}
		
		
		public String getPhsw() {
			return phswoff;
		}
		public String getGpssw() {
			return gpsswoff;
		}
		public String getTxsw() {
			return txswoff;
		}
		public QuietTime getDndsw() {
			return dndsw;
		}
		public String getSdsw() {
			return sdswoff;
		}
		public String getSksw() {
			return skswoff;
		}
		
	}
	
	/**
	 * Holds the quiet period as strings exactly as sent. No time parsing or range check happens
	 * here.
	 */
	public static class QuietTime{
		public String off;
		public String from;
		public String to;
	}

}
