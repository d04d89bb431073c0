/*
 * Checks for an app update (command 76). The URL is ApiUrls.versionUrl filled with the device
 * info, and no body is sent. Gson parses the reply into VersionResponse, which adds the upgrade
 * notes, version string and download URL to ResponseModels.BaseResponse. getResult returns 1 only
 * when the reply parsed and its ret equals "0", ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class VersionRequests {
	public static class VersionRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -6455408081727337166L;
		
		//constructor
		public VersionRequest(){
			setCommandId(76);	//命令ID
			setMarkUrlHeadType(HEAD_CLEAR);		//特殊的url头类型
		}
		

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.versionUrl ,MoplusApp.getDeviceInfo());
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			// Gson returns null for null or empty content, which getResult turns into 0.
			return g.fromJson(content, VersionResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// Starts at failure and is raised to 1 only inside both checks, so a null parse and
			// any ret other than "0" both return 0.
			int nResult = 0;
			if (obj != null){
				VersionResponse resp = (VersionResponse)obj;
				if(resp.getRet().equalsIgnoreCase("0")){
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	public static class VersionResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = 8219752252052802004L;
		String desc;	//升级的注意事项
		String appver;	//版本
		String url;		//下载的url
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getAppver() {
			return appver;
		}
		public void setAppver(String appver) {
			this.appver = appver;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}

}
