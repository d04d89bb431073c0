/*
 * Asks for start-page data sized to the device screen. ScreenInfoRequest formats
 * ApiUrls.startPageUrl with the device info, user id, width and height, and sends no body. Gson
 * parses the reply into ScreenInfoResponse, which carries a numeric ret and purl, and getResult
 * treats ret 0 as success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ScreenInfo {
	//--------响应实体类--------
	public static class ScreenInfoResponse implements Serializable{
		private static final long serialVersionUID = -8200807697400608439L;
		int ret;
		String purl;
		public int getRet() {
			return ret;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public String getPurl() {
			return purl;
		}
		public void setPurl(String purl) {
			this.purl = purl;
		}
	}
	
	//--------请求实体类--------
	public static class ScreenInfoRequest extends HttpPacket implements Serializable, Cloneable{

        private static final long serialVersionUID = 5043604918157831915L;
        int userid;
        int screenWidth;
        int screenHeight;
		
        public ScreenInfoRequest(){
			 // Assigns the inherited commandId field directly, where most requests here call
			 // setCommandId.
			 commandId = 107;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public int getScreenWidth() {
			return screenWidth;
		}

		public void setScreenWidth(int screenWidth) {
			this.screenWidth = screenWidth;
		}

		public int getScreenHeight() {
			return screenHeight;
		}

		public void setScreenHeight(int screenHeight) {
			this.screenHeight = screenHeight;
		}

		@Override
		public String getRequestUrl() {
			// The argument order, device info then userid, width and height, must match the
			// placeholders in startPageUrl; an unset int is sent as 0.
			return String.format(ApiUrls.startPageUrl,
                    MoplusApp.getDeviceInfo(),
					userid, 
					screenWidth,
					screenHeight);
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
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ScreenInfoResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				ScreenInfoResponse resp = (ScreenInfoResponse)obj;
				// ret is a primitive int, so a reply with no ret key parses as 0 and counts as
				// success even though purl may then be null.
				if(resp.getRet() == 0)
				{
					return 1;
				}
			}
			return 0;
		}
	}
}
