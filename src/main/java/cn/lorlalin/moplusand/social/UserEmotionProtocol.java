/*
 * Saves one emotion to the server for a user. getHttpEntity serializes the request itself with
 * Gson, so the fields user_id and emotion_id become the JSON body keys. The method code is 1,
 * HttpRequest's code for "post". The URL is ApiUrls.buyEmotionUrl formatted with the app version
 * name. The reply decodes into a UserEmotionResponse, and getResult gives 1 when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 保存表情到服务器
 */

public class UserEmotionProtocol {

	public static class UserEmotionResponse extends ResponseModels.BaseResponse implements Serializable {

		private static final long serialVersionUID = -3304188911308397469L;

	}

	public static class UserEmotionRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 8364777555419809132L;

		/**
		 * The JSON key is the field name user_id, even though the accessors are named getUserid
		 * and setUserid.
		 */
		private String user_id;
		/**
		 * Sent as emotion_id in the body, and null unless setEmotion_id is called.
		 */
		private String emotion_id;

		public String getUserid() {
			return user_id;
		}

		public void setUserid(String userid) {
			this.user_id = userid;
		}

		public String getEmotion_id() {
			return emotion_id;
		}

		public void setEmotion_id(String emotion_id) {
			this.emotion_id = emotion_id;
		}

		public UserEmotionRequest() {
			setCommandId(409);
		}

		@Override
		public String getRequestUrl() {
			String url = String.format(ApiUrls.buyEmotionUrl, AppUtils.getVersionName());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Gson skips static fields, so the body holds the instance fields, user_id and
			// emotion_id among them.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, UserEmotionResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				UserEmotionResponse requestResult = (UserEmotionResponse) dePcakageObj;
				// Only the string "0" is success, and any other ret code gives 0.
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
		}
	}
}
