/*
 * Sends a bodiless request naming a gid and a uid to the URL formatted from
 * ApiUrls.groupMemberUidUrl with the device info, using method code 3. The reply is decoded into
 * GroupMemberRemoveResponse, whose ret decides the value getResult returns.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupMemberRemoveProtocol {

	public static class GroupMemberRemoveRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;
		private String				uid;

		/**
		 * @return the gid
		 */
		public String getGid() {
			return gid;
		}

		/**
		 * @param gid
		 *            the gid to set
		 */
		public void setGid(String gid) {
			this.gid = gid;
		}

		/**
		 * @return the uid
		 */
		public String getUid() {
			return uid;
		}

		/**
		 * @param uid
		 *            the uid to set
		 */
		public void setUid(String uid) {
			this.uid = uid;
		}

		public GroupMemberRemoveRequest() {
			// Command id 325 and HEAD_CLEAR tag the request. getRequestUrl reads gid and uid with
			// no default for null, unlike GroupMemberListRequest's uid, so both should be set
			// before sending.
			setCommandId(325);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupMemberUidUrl, MoplusApp.getDeviceInfo(), getGid(),
					getUid());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 3;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupMemberRemoveResponse.class);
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
		public int getResult(Object obj) {
			int nResult = 0;

			// A null reply gives 0, ret "0" in any case gives 1, and anything else gives 0. getRet
			// is read without a null check.
			if (obj != null) {
				GroupMemberRemoveResponse mpaResponse = (GroupMemberRemoveResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

	}

	/**
	 * Adds no fields; ret comes from BaseResponse.
	 */
	public static class GroupMemberRemoveResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;

	}
}
