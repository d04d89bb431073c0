/*
 * Fetches a list of MenuItem2 entries as JSON. The caller passes a URL pattern to setUrl.
 * getRequestUrl fills that pattern with MoplusApp.getDeviceInfo(), and no body is sent.
 * getDePackageObj parses the reply into ContentListResponse, and getResult reduces that reply to 1
 * or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.model.MenuItem2;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContentList {

	public static class ContentListResponse implements Serializable {
		private static final long serialVersionUID = 6432344159431692343L;
		private String ret;
		/**
		 * Gson fills ret and list by these exact field names, so renaming either field stops that
		 * key from being read out of the reply.
		 */
		private MenuItem2[] list;
		
		public String getRet(){
			return ret;
		}
		public MenuItem2[] getList() {
			return list;
		}

	}
	
	public static class ContentListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = -2938558170533881809L;
		
		/**
		 * Stays null until setUrl is called, and getRequestUrl uses it as the format pattern.
		 */
		private String url=null ;

		public ContentListRequest() {
			setCommandId(350);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		public void setUrl(String url){
			this.url=url;
		}
		public String getUrl(){
			return url;
		}

		/**
		 * The stored url is treated as a format string whose only argument is the device info, so
		 * setUrl must be called first.
		 */
		@Override
		public String getRequestUrl() {
			return String.format(url, MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ContentListResponse.class);
		}

		/**
		 * Returns 1 only when the parsed response has ret equal to "0". A null object gives 0.
		 */
		@Override
		public int getResult(Object obj) {
			int i = 0;
			if (null != obj) {
				ContentListResponse resp = (ContentListResponse) obj;
				if(resp.getRet().equalsIgnoreCase("0"))
					i = 1;

			}
			return i;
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
