/*
 * Switches one emotion module on or off on the server. The URL carries only the app version name.
 * getHttpEntity serializes the request object itself with Gson, so its fields emotion_id and
 * status become the keys of the JSON body. Method code 1, the code HttpRequest maps "post" to,
 * goes with that body. The reply decodes into an EmotionStatusResponse that adds nothing to
 * BaseResponse, and getResult gives 1 when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 开启、关闭表情模块
 */

public class EmotionStatusProtocol {

	public static class EmotionStatusResponse extends ResponseModels.BaseResponse implements Serializable {

		private static final long serialVersionUID = 403172076238299958L;

	}

	public static class EmotionStatusRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = -6863913396623527570L;

		/**
		 * Because the whole object is serialized, these field names are the body's JSON keys, and
		 * renaming either changes what the server receives.
		 */
		private String emotion_id;
		/**
		 * Starts at "0", so the body carries a status even if setStatus is never called.
		 */
		private String status = "0"; // 模块状态

		public EmotionStatusRequest() {
			// Writes the inherited commandId field directly instead of calling setCommandId as
			// most of the other requests do.
			commandId = 412;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.emotionSwitchStatusUrl, AppUtils.getVersionName());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Gson leaves out static fields such as serialVersionUID, so only instance fields
			// reach the body.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, EmotionStatusResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				EmotionStatusResponse requestResult = (EmotionStatusResponse) dePcakageObj;
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getEmotion_Id() {
			return emotion_id;
		}

		public void setEmotion_Id(String emotion_Id) {
			this.emotion_id = emotion_Id;
		}
	}
}
