/*
 * Requests members of one group over HTTP, with the URL formatted from ApiUrls.groupMemberPageUrl,
 * the device info, gid, size and uid. The reply is decoded into GroupMemberListResponse, which
 * holds a uid, a more value and a UserInfo array. getResult returns 1 when ret is "0" ignoring
 * case, and 0 otherwise, including for a null reply.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.UserInfo;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupMemberListProtocol {

	public static class GroupMemberListRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;
		private String				uid;
		private String				size;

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

		/**
		 * @return the size
		 */
		public String getSize() {
			return size;
		}

		/**
		 * @param size
		 *            the size to set
		 */
		public void setSize(String size) {
			this.size = size;
		}

		public GroupMemberListRequest() {
			setCommandId(322);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupMemberPageUrl, MoplusApp.getDeviceInfo(),
							getGid(), getSize(),
							getUid() != null ? getUid() : "");
			return url;
		}

		@Override
		public int getRequestMethod() {
			// Method code 0, as in GroupInfoRequest and GroupExtraRequest.
			return 0;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupMemberListResponse.class);
		}

		@Override
		public String getHttpEntity() {
			// The body repeats gid, uid and size from the URL as Gson JSON and leaves out null
			// fields.
			Gson g = new Gson();
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public int getResult(Object obj) {
			int nResult = 0;

			if (obj != null) {
				GroupMemberListResponse mpaResponse = (GroupMemberListResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

	}

	/**
	 * Gson fills uid, more and mlist from keys of the same names, and every value is kept as
	 * decoded, with no conversion.
	 */
	public static class GroupMemberListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;
		private String				uid;
		private String				more;
		private UserInfo[]			mlist;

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

		/**
		 * @return the more
		 */
		public String getMore() {
			return more;
		}

		/**
		 * @param more
		 *            the more to set
		 */
		public void setMore(String more) {
			this.more = more;
		}

		/**
		 * @return the mlist
		 */
		public UserInfo[] getMlist() {
			return mlist;
		}

		/**
		 * @param mlist
		 *            the mlist to set
		 */
		public void setMlist(UserInfo[] mlist) {
			this.mlist = mlist;
		}

	}
}
