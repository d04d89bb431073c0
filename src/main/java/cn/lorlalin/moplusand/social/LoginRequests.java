/*
 * Posts a country code, phone number and password as JSON to the URL in ApiUrls.resetPwdUrl and
 * parses the reply into a LoginResponse. Unlike the other request classes here, its constructor
 * also sets the inherited isSSL flag.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class LoginRequests {
	public static class LoginRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = 3436334819182800076L;
		private String country_code;
		private String phone_number;
		private String password;

		public LoginRequest() {
			setCommandId(383);
			// isSSL is an inherited field, and this is the only packet in these files that turns
			// it on.
			isSSL = true;
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		/**
		 * @return the country_code
		 */
		public String getCountry_code() {
			return country_code;
		}

		/**
		 * @param country_code
		 *            the country_code to set
		 */
		public void setCountry_code(String country_code) {
			this.country_code = country_code;
		}

		/**
		 * @return the phone_number
		 */
		public String getPhone_number() {
			return phone_number;
		}

		/**
		 * @param phone_number
		 *            the phone_number to set
		 */
		public void setPhone_number(String phone_number) {
			this.phone_number = phone_number;
		}

		/**
		 * @return the password
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * @param password
		 *            the password to set
		 */
		public void setPassword(String password) {
			this.password = password;
		}

		@Override
		public String getRequestUrl() {
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.resetPwdUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// The password goes into the body as plain JSON text alongside country_code and
			// phone_number. Any of the three left null is omitted from the JSON.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, LoginResponse.class);
		}

		/**
		 * Returns 1 only for ret "0", and a null parse object gives 0. The cast needs parseObj to
		 * be the LoginResponse built by getDePackageObj.
		 */
		@Override
		public int getResult(Object parseObj) {
			int nResult = 0;
			if (parseObj != null) {
				LoginResponse resp = (LoginResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	/**
	 * Has no fields of its own, so ret and any other values come from BaseResponse.
	 */
	static public class LoginResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -2280141408756855925L;

	}
}
