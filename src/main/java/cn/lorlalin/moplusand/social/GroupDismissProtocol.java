/*
 * Sends a bodiless request for one group, named by gid, to the URL formatted from
 * ApiUrls.groupMemberListUrl with the device info and gid. The reply is decoded into
 * GroupDismissResponse. getResult returns 1 only when its ret equals "0" ignoring case, and
 * returns 0 for a null reply.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupDismissProtocol {

	public static class GroupDismissRequest extends HttpPacket implements Serializable {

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

		public GroupDismissRequest() {
			setCommandId(328);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url = "";
			url = String.format(ApiUrls.groupMemberListUrl,
					MoplusApp.getDeviceInfo(), getGid());
			return url;
		}

		@Override
		public int getRequestMethod() {
			// Method code 3, shared with GroupMemberRemoveRequest. getHttpEntity returns null, so
			// gid travels only in the URL.
			return 3;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupDismissResponse.class);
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

			if (obj != null) {
				GroupDismissResponse mpaResponse = (GroupDismissResponse) obj;
				if (mpaResponse.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}

	}

	/**
	 * Adds no fields; ret and the rest of the reply come from BaseResponse.
	 */
	public static class GroupDismissResponse extends ResponseModels.BaseResponse implements
			Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;

	}
}
