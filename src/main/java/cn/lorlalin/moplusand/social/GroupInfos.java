/*
 * Sends one group request, identified by gid, to groupInfoUrl, and checks only whether the server
 * reports success. The reply is parsed into EmptyResult, which adds nothing to BaseResponse. Any
 * group data in the body is therefore dropped, and only ret is read.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupInfos {

	public static class EmptyResult extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = -8330893889834067521L;
		
	}
	
	public static class GroupInfoRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		
		private String gid;
		
		public String getGid() {
			return gid;
		}
		
		public void setGid(String gid) {
			this.gid = gid;
		}

		/**
		 * Every group request uses command id 326 with the HEAD_CLEAR URL-head mode.
		 */
		public GroupInfoRequest(){
			setCommandId(326);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.groupInfoUrl;
			// There is no empty-string fallback here, so a null gid is written into the URL as the
			// text "null".
			url = String.format(url, MoplusApp.getUrlHead(), getGid());
			return url;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, EmptyResult.class);
		}

		@Override
		public int getResult(Object obj) {
			int result = 0;
			if (obj != null) {
				EmptyResult resp = (EmptyResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}
}
