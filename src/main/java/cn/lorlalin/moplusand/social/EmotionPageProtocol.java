/*
 * Loads the lists for the emotion store's main page. The request formats the app version name and
 * a start/end range into ApiUrls.emotionPackageListUrl. Gson decodes the reply into an
 * EmotionPageResponse that holds two EmotionPackage arrays. getResult reports 1 only when the
 * inherited ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 表情商城主界面
 */

public class EmotionPageProtocol {

	/**
	 * The JSON keys emotions and recommend_emotions map onto these public arrays by field name,
	 * and ret comes from BaseResponse.
	 */
	public static class EmotionPageResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 5313888529319595593L;
		public EmotionPackage[] emotions; // 常规表情包列表
		public EmotionPackage[] recommend_emotions;// 新品推荐
	}

	public static class EmotionPageRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -5876985173093621256L;

		/**
		 * start and end become the second and third format arguments after the version name, and
		 * both default to 0; for example, start 0 and end 20 give format(template, version, 0,
		 * 20).
		 */
		private int start;// 首页推荐表情起始位置
		private int end;// 首页推荐表情结束位置
		/**
		 * Defaults to an empty string and is not part of the formatted URL.
		 */
		private String userid = ""; // 用户id

		public EmotionPageRequest() {
			setCommandId(407);
			// Every instance carries HEAD_CLEAR as its URL head type from construction on.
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
			return String.format(ApiUrls.emotionPackageListUrl, AppUtils.getVersionName(), getStart(), getEnd());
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
			return gson.fromJson(strPackageJson, EmotionPageResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				EmotionPageResponse requestResult = (EmotionPageResponse) dePcakageObj;
				// ret is compared as a string, so only "0" counts as success and any other code
				// gives 0.
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
		}
	}

}
