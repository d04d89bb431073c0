/*
 * Requests the recommended emotion packages without any paging. The URL is
 * ApiUrls.emotionIsUsedListUrl formatted with the app version name alone. Gson decodes the reply
 * into a RecommendEmotionResponse whose emotions array holds EmotionPackage items. getResult gives
 * 1 only when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 推荐表情
 */

public class RecommendEmotionProtocol {

	public static class RecommendEmotionResponse extends ResponseModels.BaseResponse implements Serializable {

		private static final long serialVersionUID = 8460629129799729865L;

		/**
		 * Gson fills this from the JSON key emotions, and it stays null when the key is absent.
		 */
		public EmotionPackage[] emotions;
	}

	public static class RecommendEmotionRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2788635788528082317L;

		public RecommendEmotionRequest() {
			setCommandId(411);
			// Like the other emotion list requests, every instance uses HEAD_CLEAR as its URL head
			// type.
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			// The version name is the only value supplied, so the request has no parameters of its
			// own.
			return String.format(ApiUrls.emotionIsUsedListUrl, AppUtils.getVersionName());
		}

		@Override
		public int getRequestMethod() {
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

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, RecommendEmotionResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				RecommendEmotionResponse requestResult = (RecommendEmotionResponse) dePcakageObj;
				// The ret check is string-based and ignores case, which makes no difference for
				// "0".
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}

			return result;
		}
	}
}
