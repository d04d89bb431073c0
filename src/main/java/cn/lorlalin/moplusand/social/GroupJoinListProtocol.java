/*
 * Sends a gid and a join_list of uids over HTTP with method code 2. gid goes into the URL built
 * from ApiUrls.groupMembersUrl, and the whole request is also sent as a Gson JSON body. The reply
 * is decoded into GroupJoinListResponse, which keeps mcount and mlimit as strings, and getResult
 * gives 1 when ret is "0" ignoring case and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupJoinListProtocol {

	public static class GroupJoinListRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;

		/**
		 * Each element serializes as an object holding its uid. When the array is null, Gson omits
		 * the join_list key from the body.
		 */
		private GroupJoinMember[]	join_list;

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
		 * @return the join_list
		 */
		public GroupJoinMember[] getJoin_list() {
			return join_list;
		}

		/**
		 * @param join_list
		 *            the join_list to set
		 */
		public void setJoin_list(GroupJoinMember[] join_list) {
			this.join_list = join_list;
		}

		public GroupJoinListRequest() {
			setCommandId(324);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupMembersUrl, MoplusApp.getDeviceInfo(), getGid());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 2;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupJoinListResponse.class);
		}

		@Override
		public String getHttpEntity() {
			// The body repeats gid beside the URL and adds join_list. For two members with uids
			// "a" and "b", it contains "join_list":[{"uid":"a"},{"uid":"b"}], plus any non-null
			// instance fields inherited from HttpPacket.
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
				GroupJoinListResponse mpaResponse = (GroupJoinListResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

	}

	public static class GroupJoinListResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;
		private String				mcount;
		private String				mlimit;

		/**
		 * @return the mcount
		 */
		public String getMcount() {
			return mcount;
		}

		/**
		 * @param mcount
		 *            the mcount to set
		 */
		public void setMcount(String mcount) {
			this.mcount = mcount;
		}

		/**
		 * @return the mlimit
		 */
		public String getMlimit() {
			return mlimit;
		}

		/**
		 * @param mlimit
		 *            the mlimit to set
		 */
		public void setMlimit(String mlimit) {
			this.mlimit = mlimit;
		}

	}

	/**
	 * Element type of join_list. Its one public field, uid, is all that Gson writes for each
	 * entry.
	 */
	public static class GroupJoinMember {
		public String	uid;
	}
}
