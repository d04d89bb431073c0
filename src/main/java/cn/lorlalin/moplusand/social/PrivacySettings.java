/*
 * Sends the user's privacy and notification switches as a JSON body and parses the reply. Callers
 * set the switch fields through setters. getRequestUrl formats only the device info into
 * ApiUrls.setupUrl. getHttpEntity serializes the whole request with Gson, so the JSON keys are the
 * field names. The response adds user_id to the base fields, and getResult gives 1 when ret is
 * "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PrivacySettings {
	public static class PrivacySettingsRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;
		/**
		 * The accessors drop the "off" suffix (setPhsw writes phswoff), but Gson uses the field
		 * names. The body keys are therefore phswoff, gpsswoff, txswoff, sdswoff and skswoff.
		 */
		private String phswoff;
		private String gpsswoff;
		private String txswoff;
		
		public PrivacySettingsRequest(){
			this.setCommandId(366);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		/**
		 * Serialized as a nested JSON object under the dndsw key, built from
		 * QuietSettings.QuietTime's own fields.
		 */
		private QuietSettings.QuietTime	dndsw;
		private String sdswoff;
		
		private String skswoff;
		
		
		public String getPhsw() {
			return phswoff;
		}
		public void setPhsw(String phsw) {
			this.phswoff = phsw;
		}
		public String getGpssw() {
			return gpsswoff;
		}
		public void setGpssw(String gpssw) {
			this.gpsswoff = gpssw;
		}
		public String getTxsw() {
			return txswoff;
		}
		public void setTxsw(String txsw) {
			this.txswoff = txsw;
		}
		
		public QuietSettings.QuietTime getDndsw() {
			return dndsw;
		}
		public void setDndsw(QuietSettings.QuietTime dndsw) {
			this.dndsw = dndsw;
		}
		public String getSdsw() {
			return sdswoff;
		}
		public void setSdsw(String sdsw) {
			this.sdswoff = sdsw;
		}
		public String getSksw() {
			return skswoff;
		}
		public void setSksw(String sksw) {
			this.skswoff = sksw;
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.setupUrl;
			return String.format(url, MoplusApp.getDeviceInfo());
		}
		
		@Override
		public int getRequestMethod() {			
			// Returns 1, matching the JSON body produced by getHttpEntity.
			return 1;
		}
		
		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Gson leaves null fields out by default, so only switches that were set appear. For
			// example, calling only setGpssw("1") puts "gpsswoff":"1" and none of the other switch
			// keys into the body.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, PrivacySettingsResponse.class);
		}
	
		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise the result is 1 only when ret equals "0"
			// ignoring case.
			if(obj == null){
				return 0;
			}else{
				PrivacySettingsResponse pkt = (PrivacySettingsResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}
	}
	public static class PrivacySettingsResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5465818853261357032L;
		private String user_id;

		public String getUser_id() {
			return user_id;
		}
	}
}
