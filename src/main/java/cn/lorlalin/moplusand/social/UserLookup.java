/*
 * Requests data for a numeric user id and parses a reply, built on ResponseModels.BaseResponse,
 * that also carries user_id. getRequestUrl formats ApiUrls.popularMsgUrl with
 * MoplusApp.getDeviceInfo() first and the id second. No body is sent, and getResult returns 1 only
 * when the inherited ret reads "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserLookup {
	
	public static class UserLookupResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -5033001096410491781L;
		/**
		 * Named user_id to match the JSON key Gson reads; the getnUserID and setnUserID accessors
		 * mirror the request's naming.
		 */
		int user_id;

		public int getnUserID() {
			return user_id;
		}

		public void setnUserID(int nUserID) {
			this.user_id = nUserID;
		}
		
		
	}
	
	public static class UserLookupRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 3959616686956249496L;
		
		/**
		 * The int inserted as the second format argument of the URL; it is 0 when never set.
		 */
		int nUserID;
		
		public int getnUserID() {
			return nUserID;
		}

		public void setnUserID(int nUserID) {
			this.nUserID = nUserID;
		}

		public UserLookupRequest() {
			setCommandId(100);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.popularMsgUrl, MoplusApp.getDeviceInfo(), getnUserID());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, UserLookupResponse.class);
		}

		/**
		 * A null object yields 0. Otherwise success depends only on ret, not on user_id.
		 */
		@Override
		public int getResult(Object obj) {
			int i = 0;
			if (null != obj) {
				UserLookupResponse resp = (UserLookupResponse) obj;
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
