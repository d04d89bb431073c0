/*
 * Reports the outcome of a payment to the server's callback URL. The caller fills order number,
 * status, platform and message through setters. getHttpEntity combines them with device and SIM
 * values into a form-encoded body sent with request method 1. The reply carries nothing the client
 * reads, so getResult only tells whether Gson produced an object.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

public class PayResultReport {
	
	/**
	 * Has no fields, so Gson accepts any JSON object and discards its content.
	 */
	public static class PayResultResponse implements Serializable
	{
		private static final long serialVersionUID = -4418271877366530180L;

	}

 
    public static class PayResultRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = -7234985473192164889L;

        private String order_no;
        private String result_status;
        private String platform;
        private String response_msg;
        
        public PayResultRequest() {
        	setCommandId(108);
		}

        public String getOrder_no() {
			return order_no;
		}


		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getResult_status() {
			return result_status;
		}


		public void setResult_status(String result_status) {
			this.result_status = result_status;
		}

		public String getPlatform() {
			return platform;
		}


		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getResponse_msg() {
			return response_msg;
		}


		public void setResponse_msg(String response_msg) {
			this.response_msg = response_msg;
		}

		
        @Override
        public String getRequestUrl()
        {
        	String url = ApiUrls.paymentCallbackUrl;
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, PayResultResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
            int nResult = 0;
            if (oObject != null)
            {
                nResult = 1;
            }

            return nResult;
        }
		@Override
		public int getRequestMethod() {
			return 1;
		}
		@Override
		public String getHttpEntity() {
			// Only IMSI and IMEI are URL-encoded; the four setter values are inserted as given,
			// and a null one is written as the text null. For example, order_no A1 and
			// result_status ok produce order_no=A1&result_status=ok&platform=...
			String data = String
					.format("order_no=%s&result_status=%s&platform=%s&response_msg=%s" 
									+ "&paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s", 

							getOrder_no(), getResult_status(), getPlatform(),
							getResponse_msg(),
							AppUtils.getProtocolVersion(),
							AppUtils.getSimOperatorType(),
							URLEncoder.encode(AppUtils.getImsi()),
							URLEncoder.encode(AppUtils.getImei()),
							AppLogicManager.getInstance().getDeviceId());

			return data;
		}
		@Override
		public String getContentType() {
			// Matches the key=value body built above rather than JSON.
			return CONTENT_TYPE_URLENCODED;
		}
    }
}
