/*
 * Posts an account's phone, device and third-party token details, then records a successful reply
 * in app-wide state. LoginRequest collects the values through setters, and getHttpEntity turns its
 * fields into a JSON body. getDePackageObj decodes the reply into LoginResponse. getResult checks
 * ret and, on success, calls MoplusApp.setLoginSuccess(1), so the request has an effect beyond its
 * return value.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Map;

public class AccountMessages {
	public static class LoginRequest extends HttpPacket implements Serializable
	{
		private static final long serialVersionUID = 1744523856220065847L;
		private String country_code;//国家码
		private String phone_number;//电话号码
		/**
		 * Gson serialises by field name, so the capitalised names Imsi, Mac and Device_id appear
		 * in the body exactly as written.
		 */
		private String Imsi;//国际移动用户识别码
		private String ua;//手机信息
		private String sign_type;
		private String au_id;
		private String nick_name;//第三方用户昵称
		private String access_token;//对某一APP的授权TOKEN
		private String security_token;
		private String Mac;
		private String Device_id;//设备号
		private String password;
		
		public LoginRequest()
		{
			setCommandId(381);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
        
		public void setCountry_code(String country_code) {
			this.country_code = country_code;
		}

		public void setPhone_number(String phone_number) {
			this.phone_number = phone_number;
		}

		public void setImsi(String imsi) {
			Imsi = imsi;
		}

		public void setUa(String ua) {
			this.ua = ua;
		}

		public void setSign_type(String sign_type) {
			this.sign_type = sign_type;
		}

		public void setAu_id(String au_id) {
			this.au_id = au_id;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		public void setSecurity_token(String security_token) {
			this.security_token = security_token;
		}

		public void setMac(String mac) {
			Mac = mac;
		}

		public void setDevice_id(String device_id) {
			Device_id = device_id;
		}

		public String getCountry_code() {
			return country_code;
		}

		public String getPhone_number() {
			return phone_number;
		}

		public String getImsi() {
			return Imsi;
		}

		public String getUa() {
			return ua;
		}

		public String getSign_type() {
			return sign_type;
		}

		public String getAu_id() {
			return au_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getAccess_token() {
			return access_token;
		}

		public String getSecurity_token() {
			return security_token;
		}

		public String getMac() {
			return Mac;
		}

		public String getDevice_id() {
			return Device_id;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		/**
		 * Decodes a JSON object into a map of string keys to string values so single keys can be
		 * removed before re-encoding. Gson returns null for a null or empty data string.
		 */
		private static Map<String, String> parseData(String data)
        {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            Map<String, String> emps = gson.fromJson(data, 
                    new TypeToken<Map<String, String>>() {}.getType());
            
            return emps;
        }

		@Override
		public String getRequestUrl() {
			// Only device info goes into the URL; every account field travels in the body.
			return String.format(ApiUrls.specialSignupUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			// The 1 marks a packet that carries the JSON body built below, unlike the bodiless
			// packets, which return 0.
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			String str = null;
			if(getPassword()==null)
			{
				// without a password the "password" key is left out of the body
				str = gson.toJson(this); 
				// Round-trips the JSON through a string map so a key can be dropped, then encodes
				// the map again. Gson skips static fields, so serialVersionUID is in neither form.
				Map<String, String> money = parseData(str);
				money.remove("password");
				str = gson.toJson(money);
			}
			else
			{
				// With a password set, every non-null field, password included, goes into the body
				// as it stands.
				str = gson.toJson(this); 
				
			}
			
			return str;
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

		@Override
		public int getResult(Object obj) {
			int result = 0;
			if(obj == null)
			{
				result = 0;
			}
			else
			{
				LoginResponse resp = (LoginResponse) obj;
				if(resp.getRet().equals("0"))
				{
					result = 1;
					// This is the only place the app-wide login flag is set, and only on ret "0".
					// A failed reply leaves the flag as it was and does not clear it.
					MoplusApp.setLoginSuccess(1);
				}
			}
			
			return result;
		}

	}
	
	public static class LoginResponse extends BaseResponse implements Serializable
	{
        private static final long serialVersionUID = -3617311877060442556L;
		/**
		 * Only Gson fills these fields, from the reply. There are no setters, so a key missing
		 * from the reply leaves its getter returning null.
		 */
		private String uid;
        private String ustatus;
        private String phone_number;
        private String pn_status;
        private String pw_status;
    	public String getUid() {
			return uid;
		}
		public String getUstatus() {
			return ustatus;
		}
		public String getPhone_number() {
			return phone_number;
		}
		public String getPn_status() {
			return pn_status;
		}
		public String getPw_status() {
			return pw_status;
		}
    }
	
}
