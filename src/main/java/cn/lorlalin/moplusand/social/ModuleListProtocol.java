/*
 * Loads the emotion resources of one store category. getRequestUrl formats the app version name
 * and category_id into ApiUrls.emotionByIdUrl. Gson decodes the reply into a ModuleListResponse
 * whose module_list array holds EmotionResource items. getResult gives 1 when the inherited ret is
 * "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 表情商城
 */
public class ModuleListProtocol {

	public static class ModuleListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 2139582949899604572L;

		/**
		 * Filled from the JSON key module_list by field name, and left null when that key is
		 * missing.
		 */
		public EmotionResource[] module_list;
	}

	public static class ModuleListRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 7238746494512250507L;

		/**
		 * Defaults to an empty string, so without setCategory_id the URL is formatted with an
		 * empty second argument.
		 */
		private String category_id = "";

		public ModuleListRequest() {
			setCommandId(413);
		}

		public String getCategory_id() {
			return category_id;
		}

		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}

		@Override
		public String getRequestUrl() {
			// The version name comes first and category_id second, so the template's specifiers
			// must follow that order.
			return String.format(ApiUrls.emotionByIdUrl, AppUtils.getVersionName(), getCategory_id());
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
			return gson.fromJson(strPackageJson, ModuleListResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				ModuleListResponse requestResult = (ModuleListResponse) dePcakageObj;
				// Only the string "0" counts as success, and any other ret code makes the result
				// 0.
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}

			return result;
		}

	}
}
