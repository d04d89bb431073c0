/*
 * Switches a theme's use status (command 405). The request serializes itself to JSON as the body
 * and sends it to ApiUrls.switchStatusUrl formatted with the app version name. The reply is parsed
 * into ThemeUseResponse, which adds nothing to ResponseModels.BaseResponse. A ret of "0" counts as
 * success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThemeUseProtocol {
	/**
	 * 切换主题使用状态
	 */
	
	public static class ThemeUseRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 3639015236721019842L;
		/**
		 * Defaults to "0" and is sent as the JSON field status unless setStatus changes it.
		 */
		private String status = "0";
		private String themeId;			//主题ID
		
		public ThemeUseRequest(){
			commandId = 405;	//命令id
		}

		@Override
		public String getRequestUrl() {
			//地址中加入format
			return String.format(ApiUrls.switchStatusUrl,AppUtils.getVersionName());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes the non-static, non-transient fields, so status and themeId appear under
			// those names, along with any such fields inherited from HttpPacket. A null themeId is
			// left out.
			Gson g = new Gson();
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, ThemeUseResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if (obj == null){
				return 0;
			}
			ThemeUseResponse resp = (ThemeUseResponse)obj;
			// Only ret "0", ignoring case, returns 1; a null parse or any other ret returns 0.
			if(resp.getRet().equalsIgnoreCase("0")){
				return 1;
			}
			return 0;
		}

		
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getThemeId() {
			return themeId;
		}
		public void setThemeId(String themeId) {
			this.themeId = themeId;
		}
	}
	
	public static class ThemeUseResponse extends ResponseModels.BaseResponse implements Serializable{
		public ThemeUseResponse(){
		}
		private static final long serialVersionUID = 2652195114915471385L;
	}
	
}
