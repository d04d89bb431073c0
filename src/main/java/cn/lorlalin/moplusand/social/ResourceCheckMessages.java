/*
 * Checks a resource with an HTTP packet, command 308, and decodes its JSON reply into a
 * ResourceCheckResponse. The URL is the resource ID itself when that ID is null or contains
 * "http". Otherwise it is ApiUrls.resourceIdSecondUrl with a recource_id query appended. getResult
 * gives 1 only when the reply's result is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;

import com.google.gson.Gson;

import java.io.Serializable;

public class ResourceCheckMessages {

	
	public static class ResourceCheckRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = -6186755040121792731L;
		
		int resource_type;
		public int getResource_type() {
			return resource_type;
		}

		public void setResource_type(int resource_type) {
			this.resource_type = resource_type;
		}

		String resource_id;
		public String getResource_id() {
			return resource_id;
		}

		public void setResource_id(String resource_id) {
			this.resource_id = resource_id;
		}

		public ResourceCheckRequest() {
			setCommandId(308);
		}
		
		/**
		 * The query piece is appended before formatting, so the combined string's specifiers take,
		 * in order, the type, the ID and the ID again. A null ID yields a null URL. Calling this
		 * also sets the header mode.
		 */
		@Override
		public String getRequestUrl() {
			// 链接API接口前缀
			String url ;
			if (getResource_id() != null && !getResource_id().contains("http")) {
				url = ApiUrls.resourceIdSecondUrl;
				// 添加参数
				url += "?recource_id=%s";
				url = String.format(url, getResource_type(),getResource_id(), getResource_id());
			}else {
				url = getResource_id();
			}
			setMarkUrlHeadType(HEAD_TOKEN_SID);	
			return url;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ResourceCheckResponse.class);
		}

		/**
		 * The reply must carry a result key, because equals is called on that value directly.
		 */
		@Override
		public int getResult(Object obj) {
			ResourceCheckResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (ResourceCheckResponse) obj;
			if (resp.getResult().equals("0")) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public int getRequestMethod() {
			return 3;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_URLENCODED;
		}

		/**
		 * Returns HEAD_TOKEN_SID regardless of the value set in getRequestUrl.
		 */
		@Override
		public int getMarkUrlHeadType() {
			return HEAD_TOKEN_SID;
		}
		
	}
	
	public static class ResourceCheckResponse extends ResponseModels.BaseResponse implements Serializable {

		private static final long serialVersionUID = 1762501346159442034L;
	
		String result;

		
		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
