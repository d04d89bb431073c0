/*
 * Fetches the common configuration with a body-less request whose URL carries the device info and
 * the client's config version. The reply is parsed into a ConfigResponse holding a ConfigData, and
 * getResult reports 1 only when its ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ConfigRequests {

	public static class ConfigRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = 7419950314881211758L;
		private String cfgVer;

		public ConfigRequest() {
			setCommandId(377);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		/**
		 * @return the cfgVer
		 */
		public String getCfgVer() {
			return cfgVer;
		}

		/**
		 * @param cfgVer the cfgVer to set
		 */
		public void setCfgVer(String cfgVer) {
			this.cfgVer = cfgVer;
		}

		@Override
		public String getRequestUrl() {
			// A null version becomes "" so that String.format does not write the text "null" into
			// the URL.
			String ver = cfgVer != null ? cfgVer : "";
			
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.commConfigUrl, MoplusApp.getDeviceInfo(), ver);
		}

		@Override
		public int getRequestMethod() {
			// Code 0 goes with the null entity below. The request classes here that send a JSON
			// body return 1 or 2 instead.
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

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ConfigResponse.class);
		}

		@Override
		public int getResult(Object parseObj){
			int nResult = 0;
			if (parseObj != null)
			{
				ConfigResponse resp = (ConfigResponse) parseObj;
				if( resp.getRet().equals("0") ) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	static public class ConfigResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 431165057699871133L;
		private ConfigData config;

		/**
		 * @return the config
		 */
		public ConfigData getConfig() {
			return config;
		}

		/**
		 * @param config the config to set
		 */
		public void setConfig(ConfigData config) {
			this.config = config;
		}
		
	}

	
	/**
	 * Gson fills these public fields by matching JSON keys to the field names exactly, so a key
	 * spelled differently in the reply leaves its field null. Every value arrives as a string, the
	 * interval fields included.
	 */
	static public class ConfigData implements Serializable {
		private static final long serialVersionUID = -2398977729617486932L;
		public String signup_list;
		public String thirdryaccount_list;
		public String heartbeat_inteval;
		public String scanPicture_inteval;
		public String[] service_userids;
		public String service_userid;
		
	}
}
