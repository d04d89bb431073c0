/*
 * HTTP request for command 98 that fetches the city list. The URL is ApiUrls.cityListUrl filled
 * with the device info, and no body is sent. Gson parses the JSON reply into a CityList holding a
 * Province array, and any parsed object counts as success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class CityListProtocol {
	public static class CityListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;

		public CityListRequest(){
			setCommandId(98);
		}
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.cityListUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, CityList.class);
		}
		@Override
		public int getResult(Object obj) {
			// Gson returns null for null or empty content, which maps to 0. Any parsed object
			// gives 1, whatever its list holds.
			if (obj == null) return 0;
			return 1;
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

	public static class CityList implements Serializable {
		private static final long serialVersionUID = 5193853037590101819L;
		/**
		 * Filled by Gson from the JSON key "list". It is null when the reply lacks that key.
		 */
		Province[] list;

		public Province[] getList() {
			return list;
		}

		public void setList(Province[] list) {
			this.list = list;
		}
		
	}
}
