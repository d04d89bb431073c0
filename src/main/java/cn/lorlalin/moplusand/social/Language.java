/*
 * Sends the chosen language to the server and reads back a reply built on
 * ResponseModels.BaseResponse. Here getRequestMethod returns 1, not 0, and getHttpEntity supplies
 * a body. Gson serializes the request object itself, so the JSON key is the field name lang, not
 * the accessor name language. The URL is ApiUrls.localizeUrl formatted with
 * MoplusApp.getDeviceInfo().
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class Language {
	
	public static class LanguageResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -1807946460038341333L;
	}
	
	public static class LanguageRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 8913463600461221480L;
		/**
		 * Written into the request body under the key lang, so renaming this field changes what is
		 * sent.
		 */
		private String lang;
		
		public String getLanguage() {
			return lang;
		}

		public void setLanguage(String language) {
			this.lang = language;
		}

		public LanguageRequest() {
			setCommandId(390);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.localizeUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, LanguageResponse.class);
		}

		/**
		 * Success is 1 only when the inherited ret reads "0"; a null object gives 0.
		 */
		@Override
		public int getResult(Object obj) {
			int i = 0;
			if (null != obj) {
				LanguageResponse resp = (LanguageResponse) obj;
				if(resp.getRet().equalsIgnoreCase("0"))
					i = 1;
			}
			return i;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g=new Gson();
			return g.toJson(this);//传入的是json串
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

	}

}
