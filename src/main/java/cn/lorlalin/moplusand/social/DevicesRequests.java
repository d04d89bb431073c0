/*
 * Sends a device id as JSON to the URL in ApiUrls.cancelSigninUrl. When the reply's ret is "0", it
 * also resets the app's login flag through MoplusApp.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class DevicesRequests {
	
	/**
	 * 
	 * 取消设备验证
	 */
	public static class DevicesRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = -2148234412647919962L;
		private String devices_id;

		public DevicesRequest() {
			setCommandId(386);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		/**
		 * @return the devices_id
		 */
		public String getDevices_id() {
			return devices_id;
		}

		/**
		 * @param devices_id
		 *            the devices_id to set
		 */
		public void setDevices_id(String devices_id) {
			this.devices_id = devices_id;
		}


		@Override
		public String getRequestUrl() {
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.cancelSigninUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// The body has one key, devices_id, and Gson leaves it out entirely if it was never
			// set.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, DevicesResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			int nResult = 0;
			if (parseObj != null) {
				DevicesResponse resp = (DevicesResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
					// Stores 0, the counterpart of the 1 that AccountLoginRequest.getResult stores
					// after a successful sign-in. The flag changes only after the server answers
					// with ret "0".
					MoplusApp.setLoginSuccess(0);
				}
			}
			return nResult;
		}
	}

	static public class DevicesResponse extends
			ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -2331704908780607625L;
	}
}
