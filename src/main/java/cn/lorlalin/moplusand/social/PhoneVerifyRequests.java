/*
 * Binds a phone number by posting the country code, phone number, password and pincode as JSON to
 * ApiUrls.bindPhoneUrl. The reply is read into a PhoneVerifyResponse, and getResult returns 1 when
 * its ret is "0". The caller fills the fields through the setters before the body is built,
 * because getHttpEntity serializes them as they stand at that moment.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PhoneVerifyRequests {
	public static class PhoneVerifyRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = -2446622785034421519L;
		private String country_code;
		private String phone_number;
		private String password;
		private String pincode;

		public PhoneVerifyRequest() {
			setCommandId(384);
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

		/**
		 * @param pincode
		 */
		public void setPincode(String pincode) {
			// A null pincode is omitted from the JSON body, which then carries only the other
			// three keys.
			this.pincode = pincode;
		}

		/**
		 * @return the pincode
		 */
		public String getPincode() {
			return pincode;
		}

		@Override
		public String getRequestUrl() {
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.bindPhoneUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			// Method code 1, the same as the other JSON-posting requests here except
			// DeviceInfoRequest, which returns 2.
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, PhoneVerifyResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			// Gives 0 for a null parse object or for any ret other than "0".
			int nResult = 0;
			if (parseObj != null) {
				PhoneVerifyResponse resp = (PhoneVerifyResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	/**
	 * Adds no fields, so only what BaseResponse declares is read from the reply.
	 */
	static public class PhoneVerifyResponse extends
			ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -3264323894097138389L;
	}
}
