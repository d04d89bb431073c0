/*
 * Builds the request for one user's motion list and decodes its reply. getRequestUrl puts the user
 * id into ApiUrls.frontMotionUrl, getDePackageObj turns the JSON body into a ContentStatusResponse
 * with Gson, and getResult turns that object into 1 or 0. Unlike the ret-code checks of the other
 * requests, success here rests on a status string.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.core.model.MotionInfo;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContentStatusProtocol {

	public static class ContentStatusRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 6455787824960890109L;
		/**
		 * Stays 0 until setUserid is called; it is the only value formatted into the URL.
		 */
		int userid;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public ContentStatusRequest() {
			setCommandId(112);
		}

		@Override
		public String getRequestUrl() {
			String url = ApiUrls.frontMotionUrl;
			// The user id fills the template's format specifier, so userid 1001 gives the template
			// with 1001 in that place.
			return String.format(url, getUserid());
		}

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, ContentStatusResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				ContentStatusResponse requestResult = (ContentStatusResponse) dePcakageObj;
				// "ok" is matched ignoring case, so "OK" also gives 1, while a missing status or
				// any other text gives 0.
				if (requestResult != null && requestResult.getStatus() != null && requestResult.getStatus().equalsIgnoreCase("ok")) {
					result = 1;
				}
			}
			return result;
		}

		@Override
		public int getRequestMethod() {
			// 0 is the code HttpRequest.getRequestMethod gives for "get", and getHttpEntity below
			// supplies no body.
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

	}

	public static class ContentStatusResponse implements Serializable {

		private static final long serialVersionUID = 3933647994786632855L;

		/**
		 * Gson fills these from the JSON keys content and status by field name, and each stays
		 * null when its key is absent.
		 */
		MotionInfo[] content;
		String status;

		public String getStatus() {
			return status;
		}

		public MotionInfo[] getContent() {
			return content;
		}

	}

}
