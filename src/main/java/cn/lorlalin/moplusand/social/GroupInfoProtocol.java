/*
 * Fetches the record for one gid over HTTP, with the URL formatted from ApiUrls.groupByIdUrl, the
 * device info and gid, no body, and method code 0. The reply is decoded into GroupInfoResponse,
 * which holds the group, an owner, a UserInfo array, a membership string and an OfflineNotice
 * setting. getGroup folds the membership string and the setting into the GroupInfo it returns.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.OfflineNotice;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.UserInfo;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupInfoProtocol {

	public static class GroupInfoRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;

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

		public GroupInfoRequest() {
			setCommandId(321);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupByIdUrl, MoplusApp.getDeviceInfo(), getGid());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupInfoResponse.class);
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

			// A null reply gives 0, and ret "0" in any case gives 1. getRet is read without a null
			// check, so the reply must carry ret.
			if (obj != null) {
				GroupInfoResponse mpaResponse = (GroupInfoResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

	}

	public static class GroupInfoResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;
		private GroupInfo			group;
		private UserInfo			owner;
		private UserInfo[]			mlist;
		/**
		 * Gson fills fields by their names, so the JSON keys are ismember and setting, whatever
		 * the accessors are called.
		 */
		private String				ismember;
		private OfflineNotice setting;

		/**
		 * @return the setting
		 */
		public OfflineNotice getSetting() {
			return setting;
		}

		/**
		 * @param setting
		 *            the setting to set
		 */
		public void setSetting(OfflineNotice setting) {
			this.setting = setting;
		}

		/**
		 * @return the ismember
		 */
		public String getIsMember() {
			return ismember;
		}

		/**
		 * @param isMember the ismember to set
		 */
		public void setIsMember(String isMember) {
			this.ismember = isMember;
		}

		/**
		 * @return the mlist
		 */
		public UserInfo[] getMlist() {
			return mlist;
		}

		/**
		 * @return the group
		 */
		public GroupInfo getGroup() {
			// Each call writes into the decoded group. isMeIn becomes true only when ismember is
			// exactly "1", so "0", "true" or a missing value give false, and cfg takes the current
			// setting, null included. A null group is returned unchanged.
			if (group != null) {
				group.isMeIn = "1".equals(ismember);
				group.cfg = setting;
			}
			return group;
		}

		/**
		 * @param group
		 *            the group to set
		 */
		public void setGroup(GroupInfo group) {
			this.group = group;
		}

		/**
		 * @param mlist
		 *            the mlist to set
		 */
		public void setMlist(UserInfo[] mlist) {
			this.mlist = mlist;
		}

		/**
		 * @return the owner
		 */
		public UserInfo getOwner() {
			return owner;
		}

		/**
		 * @param owner
		 *            the owner to set
		 */
		public void setOwner(UserInfo owner) {
			this.owner = owner;
		}
	}
}
