/*
 * Makes one check request against groupCheckCreateUrl and parses the reply into ResultBody, which
 * holds a ret, an ecode and an einfo. The URL is formatted only with MoplusApp's device info. Gson
 * parses the body, and getResult turns the parsed object into a status code.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class SimpleActions {
	
	/**
	 * Gson fills ret, ecode and einfo by name as strings. This class does not extend BaseResponse,
	 * so it declares its own ret and the accessors for it.
	 */
	public static class ResultBody implements Serializable {
		
		private static final long serialVersionUID = 7441103548669256524L;
		private String ret;
		private String ecode;
		private String einfo;
		
		public String getRet() {
			return ret;
		}
		
		public void setRet(String ret) {
			this.ret = ret;
		}
		
		public String getEcode() {
			return ecode;
		}
		
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		
		public String getEinfo() {
			return einfo;
		}
		
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

	}
	
	//新建群组请求
	public static class SimpleActionRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 335752044384216585L;

		/**
		 * Every check request uses command id 337 with the HEAD_CLEAR URL-head mode.
		 */
		public SimpleActionRequest() {
			setCommandId(337);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			// Only the version slot is filled, and no URL head is added.
			return String.format(ApiUrls.groupCheckCreateUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ResultBody.class);
		}

		@Override
		public int getResult(Object obj) {
			// The result starts at 0, becomes 1 for any parsed object, and is lowered again for a
			// matching ret. Traced: a null object gives 0, a ret of "5" gives 1, and a ret of "0"
			// gives 0.
			int result = 0;
			if (obj != null) {
				result = 1;
				ResultBody resp = (ResultBody) obj;
				// a ret of "0" is reported as 0 here
				if (resp.getRet().equalsIgnoreCase("0")) {
					result = 0;
				}
			}
			return result;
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
	}
	
}
