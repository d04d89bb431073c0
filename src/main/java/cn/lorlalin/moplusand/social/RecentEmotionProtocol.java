/*
 * Loads a page of recently used emotion packages. The request formats the app version name and a
 * start/end range into ApiUrls.emotionPurchasedListUrl. Gson decodes the reply into a
 * RecentEmotionResponse holding an EmotionPackage array. getResult gives 1 when ret is "0". The
 * constructor fixes the URL head type to HEAD_CLEAR.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 最近使用表情
 */

public class RecentEmotionProtocol {

	public static class RecentEmotionResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -2212125462972160834L;

		/**
		 * Filled from the JSON key emotions by field name, and left null when that key is absent.
		 */
		public EmotionPackage[] emotions;
	}

	public static class RecentEmotionRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = -3879199820067101956L;

		/**
		 * Both bounds default to 0 and are passed to the URL in the order start then end; for
		 * example, start 10 and end 19 format as (version, 10, 19).
		 */
		private int start; // 开始条
		private int end; // 结束条
		/**
		 * Kept with its getter and setter, but not among the arguments formatted into the URL.
		 */
		private String userid = ""; // 用户id

		public RecentEmotionRequest() {
			setCommandId(410);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public String getRequestUrl() {
			// Three arguments in a fixed order: version name, start, end.
			return String.format(ApiUrls.emotionPurchasedListUrl, AppUtils.getVersionName(), getStart(), getEnd());
		}

		@Override
		public int getRequestMethod() {
			// 0 is the code HttpRequest gives for "get", and getHttpEntity returns no body.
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
			return gson.fromJson(strPackageJson, RecentEmotionResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				RecentEmotionResponse requestResult = (RecentEmotionResponse) dePcakageObj;
				// A decoded object whose ret is not "0" gives 0, the same as a null object.
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}

			return result;
		}
	}
}
