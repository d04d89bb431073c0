/*
 * Fetches the theme a user currently uses (command 404). The app version name and userId fill
 * ApiUrls.themeUsedUrl, and no body is sent. Gson parses the reply into ThemeDetailResponse, which
 * adds the user id, a ThemeList.Theme and a ThemeModule of strings to the fields of
 * ResponseModels.BaseResponse. getResult accepts a reply only when its ret equals "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThemeDetailProtocol {
	
	public static class ThemeDetailRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -6946096967583124544L;
		private String userId;		//UID
		public ThemeDetailRequest(){
			commandId = 404;	//命令id
		}

		@Override
		public String getRequestUrl() {
			//url中的format
			return String.format(ApiUrls.themeUsedUrl,AppUtils.getVersionName(),userId);
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;	//get方式下请求的实体是空的
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, ThemeDetailResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// A null parse gives 0. A ret of "0", matched ignoring case, gives 1, and any other
			// ret gives 0.
			if (obj == null){
				return 0;
			}
			ThemeDetailResponse resp = (ThemeDetailResponse)obj;
			if(resp.getRet().equalsIgnoreCase("0")){
				return 1;
			}
			return 0;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		
	}
	
	public static class ThemeDetailResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = -6761482483043947498L;
		public String user_id;
		public ThemeList.Theme theme;
		/**
		 * Gson fills this from the camel-case JSON key themeModule, so a reply that names it
		 * otherwise leaves it null.
		 */
		public ThemeModule themeModule;
	}
	
	/**
	 * Plain string fields that Gson fills from JSON keys of the same names. Any key missing from
	 * the reply leaves its field null.
	 */
	public static class ThemeModule implements Serializable{
		private static final long serialVersionUID = -2346209199171942880L;
		public String chat_background;
		public String chat_bar_background;
		public String chat_press_bubbles_left;
		public String speech_bubbles_left_1;
		public String speech_bubbles_right_1;
		public String speech_bubbles_right_2;
		public String speech_bubbles_right_3;
		public String speech_bubbles_left_2;
		public String speech_bubbles_left_3;
		public String chat_press_bubbles_right;
		public String chat_bubbles_right;
		public String chat_img_background_right;
		public String chat_text_colot_right;
		public String chat_bubbles_left;
		public String chat_img_background_left;
		public String chat_text_color_left;
		public String head_pendant;
	}
}
