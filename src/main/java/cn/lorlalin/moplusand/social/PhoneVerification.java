/*
 * Posts a phone number with a reason to the PIN code URL and reads back a PIN code.
 * PhoneVerifyRequest holds reason, country code, phone number and force, formats the device info
 * into the URL, and sends itself as JSON. The reply is parsed into PhoneVerifyResponse, whose
 * pin_code holds any returned code. getResult reports 1 when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PhoneVerification {
	
	public static class PhoneVerifyResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -8356512307946646815L;
		private String pin_code;
        public String getPin_code() {
			return pin_code;
		}
	}

 
    public static class PhoneVerifyRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = -5345168696091352673L;
        
        private String reason;
        /**
         * The country code accessors read and write this field, so the JSON body carries the value
         * under the key code, not country_code.
         */
        private String code;
        private String phone_number;
        /**
         * A string rather than a boolean, so the value is sent as a quoted JSON string.
         */
        private String force;


        public PhoneVerifyRequest()
		{
			setCommandId(372);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
        public String getCountry_code() {
            return code;
        }
        public void setCountry_code(String country_code) {
            this.code = country_code;
        }
        public String getPhone_number() {
            return phone_number;
        }
        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
        public String getForce() {
            return force;
        }
        public void setForce(String force) {
            this.force = force;
        }
		@Override
		public String getRequestUrl() {
			// The device info string from MoplusApp fills the URL's placeholder.
			String url = String.format(ApiUrls.specialPinCodeUrl,
					MoplusApp.getDeviceInfo());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			
			Gson g = new Gson();
			// Gson omits null fields by default, so unset fields such as reason or force do not
			// appear in the body.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String strSource) {
			Gson gson = new Gson();
			return gson.fromJson(strSource, PhoneVerifyResponse.class);
		}

		@Override
		public int getResult(Object oObject) {

			int nResult = 0;

			if (oObject == null) {
				return nResult;
			}
			PhoneVerifyResponse resp = (PhoneVerifyResponse) oObject;

			// Here ret "0" means success, unlike the order request, which compares ret with "1"
			// and "2". Any other ret gives 0.
			if (resp.getRet().equals("0"))
				nResult = 1;

			return nResult;
		}

	}
}
