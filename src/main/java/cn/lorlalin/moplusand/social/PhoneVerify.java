/*
 * Submits a phone verification. PhoneVerifyRequest holds the country code, phone number, PIN code,
 * force flag and reason. getHttpEntity serializes the whole request object with Gson as the body
 * sent to ApiUrls.specialAuthPinCodeUrl, which is formatted with MoplusApp.getDeviceInfo(). The
 * reply is parsed into PhoneVerifyResponse, which adds nothing to BaseResponse, and getResult
 * returns 1 only when ret equals "0" exactly.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PhoneVerify {
	//--------响应实体类--------
	public static class PhoneVerifyResponse extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 3816613016148989450L;

	}
	
	
	//--------请求实体类--------
	public static class PhoneVerifyRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = -4463512473951424954L;
        /**
         * Gson emits these private fields under these exact names, so renaming one changes the
         * JSON key the server receives.
         */
        private String country_code;
        private String phone_number;
        private String pin_code;
        private String force;
        private String reason;
        
        public PhoneVerifyRequest() {
            setCommandId(373);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
        
        public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		public String getCountry_code() {
			return country_code;
		}
		public void setCountry_code(String country_code) {
			this.country_code = country_code;
		}
		public String getPhone_number() {
			return phone_number;
		}
		public void setPhone_number(String phone_number) {
			this.phone_number = phone_number;
		}
		public String getPin_code() {
			return pin_code;
		}
		public void setPin_code(String pin_code) {
			this.pin_code = pin_code;
		}
		public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        @Override
		public String getRequestUrl() {
			return String.format(ApiUrls.specialAuthPinCodeUrl, MoplusApp.getDeviceInfo());
		}
		
		@Override
		public int getRequestMethod() {
			// Returns 1, which goes with a non-null body from getHttpEntity; the body-less
			// requests in this package return 0.
			return 1;
		}
		
		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Serializes this whole object, so fields inherited from HttpPacket may also appear in
			// the body. Gson skips static fields and, by default, null fields, so an unset
			// pin_code is simply absent.
			return g.toJson(this);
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
		public int getResult(Object obj) {
			if (obj == null) {
				return 0;
			} else {
				PhoneVerifyResponse resp = (PhoneVerifyResponse) obj;
				// Case-sensitive equals, where the sibling requests use equalsIgnoreCase; for "0"
				// the two give the same answer.
				if (resp.getRet().equals("0")) {
					return 1;
				} 
			}
			return 0;
		}

}
}
