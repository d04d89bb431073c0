/*
 * Downloads the country list from ApiUrls.countryCodeUrl, passing the device info and
 * ConfigManager's current country-code version. The reply is parsed into an array of NationData
 * entries.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class NationListRequests {
	public static class NationListRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = 7094876702979773073L;

		public NationListRequest() {
			setCommandId(374);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			// The version is read from ConfigManager each time the URL is built, so a change there
			// affects the next request.
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.countryCodeUrl, MoplusApp.getDeviceInfo(), cn.lorlalin.moplusand.logic.ConfigManager.getInstance().getCountryCodeVersion());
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

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, NationListResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			int nResult = 0;
			if (parseObj != null) {
				NationListResponse resp = (NationListResponse) parseObj;
				// With "0" on the left, a missing ret yields 0 here instead of throwing.
				if ("0".equals(resp.getRet())) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	static public class NationListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 8578771019947616396L;
		/**
		 * Stays null when the reply has no list key, so callers must check it before iterating.
		 */
		private NationData[] list;

		/**
		 * @return the list
		 */
		public NationData[] getList() {
			return list;
		}

		/**
		 * @param list the list to set
		 */
		public void setList(NationData[] list) {
			this.list = list;
		}
	}

	/**
	 * Gson fills codes and nationName from JSON keys with the same names.
	 */
	static public class NationData implements Serializable {
		private static final long serialVersionUID = 6302150485755854264L;
		public String codes;
		public String nationName;
		
	}
}
