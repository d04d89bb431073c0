/*
 * Fetches a single url value from the fixed address ApiUrls.maintenanceBaseUrl. No parameters or
 * body are sent, and Gson reads the reply into ServiceUrlResponse.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class ServiceUrl {

	// ==================返回对象================================
	public static class ServiceUrlResponse implements Serializable {
		private static final long serialVersionUID = -6329735776867902257L;
		/**
		 * Filled by Gson from the JSON key url; it is the only value this reply yields.
		 */
		private String url;

		public String getUrl() {
			return url;
		}
	}

	// ==================请求对象================================
	public static class ServiceUrlRequest extends HttpPacket implements
			Serializable {

		private static final long serialVersionUID = 7003919485182872455L;

		public ServiceUrlRequest() {
			setCommandId(340);
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getRequestUrl() {
			return ApiUrls.maintenanceBaseUrl;
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object getDePackageObj(String xml) {

			Gson gson = new Gson();
			return gson.fromJson(xml, ServiceUrlResponse.class);
		}

		/**
		 * Any non-null parsed object counts as success. There is no ret field to check, so even a
		 * reply without url gives 1.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {

				nResult = 1;
			}
			return nResult;
		}
	}
}
