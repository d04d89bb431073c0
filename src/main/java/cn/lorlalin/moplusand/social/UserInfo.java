/*
 * Requests a user record by id and parses a reply carrying ret, content and status. getRequestUrl
 * formats ApiUrls.isFreshUrl with userId, using an empty string when none is set, and no body is
 * sent. Unlike most requests in this package, getResult ignores ret: any non-null parsed reply
 * yields 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserInfo {
	public static class UserInfoResponse implements Serializable
	{
		private static final long serialVersionUID = 150917226361635562L;

		/**
		 * ret reaches callers through getRet but does not decide success, so a caller that cares
		 * about it has to check it separately.
		 */
		int ret;
		String content;
		String status;
		public int getRet() {
			return ret;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
		
	}
	
	
	public static class UserInfoRequest extends HttpPacket implements Serializable {
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}

		/**
		 * May stay null; getRequestUrl substitutes an empty string in that case.
		 */
		String userId;
		private static final long serialVersionUID = -1192992120761794293L;

		public UserInfoRequest() {
			setCommandId(353);
		}
		/**
		 * A null userId becomes "", so the pattern is still filled with a string value rather than
		 * null.
		 */
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.isFreshUrl, userId==null?"":userId);

		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, UserInfoResponse.class);
		}

		/**
		 * Returns 1 for any non-null object, whatever ret, content or status hold.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {
				nResult =  1;
			}
			return nResult;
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
