/*
 * Fetches the list of regions with their area codes. The URL is the fixed ApiUrls.nCodesUrl with
 * no formatting. Gson decodes the reply into a RegionListResponse holding RegionItem entries and a
 * deft string. Unlike the BaseResponse-based replies, ret here is an int and getResult checks it
 * with == 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 地区区号列表请求协议
 */
public class RegionListProtocol {

	/**
	 * Gson fills the three public strings from JSON keys with the same names.
	 */
	public static class RegionItem implements Serializable {

		private static final long serialVersionUID = 6302150485755854264L;
		public String lchar;
		public String ncode;
		public String pname;
	}


	public static class RegionListResponse implements Serializable {


		private static final long serialVersionUID = -8724605803244332482L;
		/**
		 * Declared as int, so the JSON ret must be numeric for decoding to succeed, and a body
		 * without ret leaves it at 0.
		 */
		int ret;
		RegionItem[] list;
		/**
		 * Set from the JSON key deft, and null when that key is absent.
		 */
		String deft;

		public int getRet() {
			return ret;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public RegionItem[] getList() {
			return list;
		}

		public void setList(RegionItem[] list) {
			this.list = list;
		}

		public String getDeft() {
			return deft;
		}

		public void setDeft(String deft) {
			this.deft = deft;
		}

	}

	public static class RegionListRequest extends HttpPacket implements Serializable {


		private static final long serialVersionUID = 1186390320216469716L;

		public RegionListRequest() {
			setCommandId(115);
		}

		@Override
		public String getRequestUrl() {
			return ApiUrls.nCodesUrl;
		}

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, RegionListResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				RegionListResponse requestResult = (RegionListResponse) dePcakageObj;
				// Numeric 0 gives 1, and any other code gives 0.
				if (requestResult.getRet() == 0) {
					result = 1;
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
			return CONTENT_TYPE_GSON;
		}

	}

}
