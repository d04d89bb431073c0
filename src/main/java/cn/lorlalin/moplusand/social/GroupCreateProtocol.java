/*
 * Sends the tcover, gname, gdesc and gcover values to the URL built from ApiUrls.groupBaseUrl and
 * the device info, and decodes the reply into GroupCreateResponse, which carries a GroupInfo.
 * GroupCreateRequest is tagged in its constructor, serializes itself with Gson as the JSON body,
 * and getResult maps the decoded reply to 1 when ret is "0" and to 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupCreateProtocol {


	public static class GroupCreateRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				tcover;
		private String				gname;
		private String				gdesc;
		private String				gcover;
		

		/**
		 * @return the tcover
		 */
		public String getTcover() {
			return tcover;
		}

		/**
		 * @param tcover
		 *            the tcover to set
		 */
		public void setTcover(String tcover) {
			this.tcover = tcover;
		}

		/**
		 * @return the gname
		 */
		public String getGname() {
			return gname;
		}

		/**
		 * @param gname
		 *            the gname to set
		 */
		public void setGname(String gname) {
			this.gname = gname;
		}

		/**
		 * @return the gdesc
		 */
		public String getGdesc() {
			return gdesc;
		}

		/**
		 * @param gdesc
		 *            the gdesc to set
		 */
		public void setGdesc(String gdesc) {
			this.gdesc = gdesc;
		}

		/**
		 * @return the gcover
		 */
		public String getGcover() {
			return gcover;
		}

		/**
		 * @param gcover
		 *            the gcover to set
		 */
		public void setGcover(String gcover) {
			this.gcover = gcover;
		}

		/**
		 * Command id 320 and the HEAD_CLEAR head type are set here, so each instance is tagged
		 * before any URL or body is built.
		 */
		public GroupCreateRequest() {
			setCommandId(320);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupBaseUrl, MoplusApp.getDeviceInfo());
			return url;
		}

		@Override
		public int getRequestMethod() {
			// Fixed method code 2, the same code GroupJoinListRequest returns; the dismiss and
			// member-remove requests return 3.
			return 2;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupCreateResponse.class);
		}

		@Override
		public String getHttpEntity() {
			// Gson writes every non-static, non-transient field, so the body holds tcover, gname,
			// gdesc and gcover, the public filePath and thumbFilePath, and any instance fields
			// inherited from HttpPacket; null fields are left out.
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
				GroupCreateResponse mpaResponse = (GroupCreateResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

		public String filePath;
		public String thumbFilePath;
	}

	public static class GroupCreateResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;

		private GroupInfo			group;

		/**
		 * @return the group
		 */
		public GroupInfo getGroup() {
			return group;
		}

		/**
		 * @param group
		 *            the group to set
		 */
		public void setGroup(GroupInfo group) {
			this.group = group;
		}

	}
}
