package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

public class AccountLoginRequests {
	/**
	 * 认证登录
	 * 
	 */
	public static class AccountLoginRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = -7344312960296621627L;
		private String phone_number;
		private String country_code;
		private String sign_type;
		private String password;
		private String manual;
		private String au_id;
		private String auto_type;
		private String nick_name;
		private String access_token;
		private String security_token;
		private String device_id;
		private String ua;

		/**
		 * HTTP request, command 382, method code 1. The body is every non-null field below as
		 * JSON.
		 */
		public AccountLoginRequest() {
			setCommandId(382);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		public String getManual() {
			return manual;
		}

		/**
		 * The parameter name differs from the field. The JSON key is "manual", after the field.
		 */
		public void setManual(String is_manual) {
			this.manual = is_manual;
		}

		/**
		 * @return the sign_type
		 */
		public String getSign_type() {
			return sign_type;
		}

		/**
		 * @return the country_code
		 */
		public String getCountry_code() {
			return country_code;
		}

		/**
		 * @return the phone_number
		 */
		public String getPhone_number() {
			return phone_number;
		}

		/**
		 * @return the password
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * @return the au_id
		 */
		public String getAu_id() {
			return au_id;
		}


		/**
		 * @return the auto_type
		 */
		public String getAuto_type() {
			return auto_type;
		}
		
		/**
		 * @param auto_type the auto_type to set
		 */
		public void setAuto_type(String auto_type) {
			this.auto_type = auto_type;
		}

		/**
		 * @return the nick_name
		 */
		public String getNick_name() {
			return nick_name;
		}

		/**
		 * @return the access_token
		 */
		public String getAccess_token() {
			return access_token;
		}

		/**
		 * @return the security_token
		 */
		public String getSecurity_token() {
			return security_token;
		}

		/**
		 * @param sigin_type
		 *            the sign_type to set
		 */
		public void setSign_type(String sigin_type) {
			this.sign_type = sigin_type;
		}

		/**
		 * @param country_code
		 *            the country_code to set
		 */
		public void setCountry_code(String country_code) {
			this.country_code = country_code;
		}


		/**
		 * @param phone_number
		 *            the phone_number to set
		 */
		public void setPhone_number(String phone_number) {
			this.phone_number = phone_number;
		}

		/**
		 * @param password
		 *            the password to set
		 */
		public void setPassword(String password) {
			this.password = password;
		}

		/**
		 * @param au_id
		 *            the au_id to set
		 */
		public void setAu_id(String au_id) {
			this.au_id = au_id;
		}

		/**
		 * @return the ua
		 */
		public String getUa() {
			return ua;
		}

		/**
		 * @param ua
		 *            the ua to set
		 */
		public void setUa(String ua) {
			this.ua = ua;
		}

		public String getDevice_id() {
			return device_id;
		}

		/**
		 * The value is stored in device_id, which is also the JSON key, whatever the parameter is
		 * called.
		 */
		public void setDevice_id(String imei) {
			this.device_id = imei;
		}

		/**
		 * @param nick_name the nick_name to set
		 */
		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		/**
		 * @param access_token the access_token to set
		 */
		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		/**
		 * @param security_token the security_token to set
		 */
		public void setSecurity_token(String security_token) {
			this.security_token = security_token;
		}

		@Override
		public String getRequestUrl() {
			// The user agent is form-encoded with the platform default charset, for example
			// "Mozilla/5.0 (Linux)" becomes "Mozilla%2F5.0+%28Linux%29". The device info fills the
			// first placeholder.
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.specialSigninUrl, MoplusApp.getDeviceInfo(), URLEncoder.encode(AppUtils.getUserAgent()));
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

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			// The raw reply, which may hold account data, is logged before parsing.
			DebugLog.log("resp="+xml);
			return gson.fromJson(xml, AccountLoginResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			// Besides returning 1, a ret of "0" sets the app-wide login flag to 1. Calling this a
			// second time sets the flag again. Any other result leaves the flag unchanged.
			int nResult = 0;
			if (parseObj != null) {
				AccountLoginResponse resp = (AccountLoginResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
					MoplusApp.setLoginSuccess(1);
				}
			}
			return nResult;
		}
	}

	/**
	 * Every status field stays a string exactly as the server sends it. None of them are parsed
	 * here.
	 */
	static public class AccountLoginResponse extends
			ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -7597942876017819181L;
		private String uid;
		private String ustatus;
		private String phone_number;
		private String pn_status;
		private String pw_status;

		/**
		 * @return the uid
		 */
		public String getUid() {
			return uid;
		}

		/**
		 * @return the phone_number
		 */
		public String getPhone_number() {
			return phone_number;
		}

		/**
		 * @return the pn_status
		 */
		public String getPn_status() {
			return pn_status;
		}

		/**
		 * @return the pw_status
		 */
		public String getPw_status() {
			return pw_status;
		}

		/**
		 * @return the ustatus
		 */
		public String getUstatus() {
			return ustatus;
		}

	}

}
