/*
 * Sends a user id and a theme id to the server. ThemeSetRequest is serialized whole by Gson as the
 * body sent to ApiUrls.buyThemeUrl, which is formatted with the app version name. The reply is
 * parsed into ThemeSetResponse, which adds nothing to BaseResponse, and getResult returns 1 when
 * ret is "0" ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThemeSet {
	//--------响应实体类--------
	public static class ThemeSetResponse extends BaseResponse implements Serializable{
		private static final long serialVersionUID = 159920510294791518L;
	}
	
	//--------请求实体类--------
	public static class ThemeSetRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = -975316232312165621L;
        /**
         * Sent as the JSON keys user_id and theme_id; an unset id is left out of the body because
         * Gson skips nulls by default.
         */
        private String user_id;
        private String theme_id;
		
		public ThemeSetRequest() {
		    // Assigns the inherited commandId field directly rather than through setCommandId.
		    commandId = 406;
		}

		@Override
		public String getRequestUrl() {
			String url = String.format(ApiUrls.buyThemeUrl, AppUtils.getVersionName());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ThemeSetResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				ThemeSetResponse resp = (ThemeSetResponse)obj;
				// ret is dereferenced without a null check, so the reply must include it.
				if(resp.getRet().equalsIgnoreCase("0"))
				{
					return 1;
				}
			}
			return 0;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getTheme_id() {
			return theme_id;
		}

		public void setTheme_id(String theme_id) {
			this.theme_id = theme_id;
		}
	}
}
