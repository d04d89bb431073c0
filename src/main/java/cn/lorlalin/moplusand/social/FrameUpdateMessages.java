/*
 * Builds an HTTP packet, command 309, that sends a frame update for one resource, and decodes its
 * JSON reply. The URL is the resource ID itself when that already holds an address. Otherwise it
 * is ApiUrls.resourceIdAltUrl filled with the resource type and ID. The reply becomes a
 * FrameUpdateResponse, and getResult treats the result string "0" as success (1) and anything
 * else, including a missing object, as failure (0).
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.logic.CacheDirManager;

import com.google.gson.Gson;

import java.io.Serializable;

public class FrameUpdateMessages {
	public static class FrameUpdateRequest extends HttpPacket implements Serializable{



		public FrameUpdateRequest() {
			setCommandId(309);
		}


		private static final long serialVersionUID = -6186755040121792731L;
		
		String thumb_id;
		public String getThumb_id() {
			return thumb_id;
		}

		public void setThumb_id(String thrumb_id) {
			this.thumb_id = thrumb_id;;
		}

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

		int albumid;
		public int getAlbumid() {
			return albumid;
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		int frameid;
		public int getFrameid() {
			return frameid;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		String desc;
		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		int optype;
		public int getOptype() {
			return optype;
		}

		public void setOptype(int optype) {
			this.optype = optype;
		}
		
		
		String resourcePath;
		public String getResourcePath() {
			return resourcePath;
		}

		/**
		 * Raises the shared CacheDirManager no-change flag as a side effect of storing the path.
		 * This class has no call that lowers it.
		 */
		public void setResourcePath(String resourcePath) {
			CacheDirManager.setDoNotChange(true);
			this.resourcePath = resourcePath;
		}

		/**
		 * An ID containing "http" anywhere is used verbatim as the URL. Otherwise the format's
		 * first two specifiers take the type and then the ID, and a null ID inserts "null".
		 * Calling this also sets the header mode as a side effect.
		 */
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.resourceIdAltUrl;
			if (getResource_id() != null && getResource_id().contains("http")) {
				url = getResource_id();
			}else {
				url = String.format(url, getResource_type(),getResource_id());
			}
			setMarkUrlHeadType(HEAD_TOKEN_SID);	
			return url;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, FrameUpdateResponse.class);
		}

		/**
		 * Uses "0".equals, so a null result counts as failure instead of throwing.
		 */
		@Override
		public int getResult(Object obj) {
			FrameUpdateResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (FrameUpdateResponse) obj;
			if ("0".equals(resp.getResult())) {
				return 1;
			} else {
				return 0;
			}
		}
		
		@Override
		public int getRequestMethod() {
			return 1;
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
		 * Always returns HEAD_TOKEN_SID, the same mode getRequestUrl sets, whatever value was
		 * stored before.
		 */
		@Override
		public int getMarkUrlHeadType() {
			return HEAD_TOKEN_SID;
		}
		
	}
	
	public static class FrameUpdateResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = 1762501346159442034L;
	
		/**
		 * Gson fills this from the reply's result key. It is kept as a string, so success is the
		 * text "0".
		 */
		String result;

		
		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
