/*
 * Fetches the fan and follow counts for one user. getRequestUrl formats MoplusApp.getDeviceInfo()
 * and the userid into ApiUrls.friendInfoUrl. Gson decodes the reply into a UserStatsResponse
 * carrying fansnum and follownum on top of BaseResponse. getResult gives 1 when ret is "0". The
 * constructor assigns commandId directly and fixes the URL head type to HEAD_CLEAR.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserStatsProtocol2 {

	public static class UserStatsResponse extends ResponseModels.BaseResponse implements Serializable {

		private static final long serialVersionUID = -8200807697400608439L;

		/**
		 * Filled from the JSON keys fansnum and follownum, and each stays 0 when its key is
		 * absent.
		 */
		int fansnum;
		int follownum;

		public int getFansnum() {
			return fansnum;
		}

		public void setFansnum(int fansnum) {
			this.fansnum = fansnum;
		}

		public int getFollownum() {
			return follownum;
		}

		public void setFollownum(int follownum) {
			this.follownum = follownum;
		}

	}

	public static class UserStatsRequest extends HttpPacket implements Serializable, Cloneable {

		private static final long serialVersionUID = 5043604918157831915L;
		/**
		 * Public as well as exposed through its accessors; it is null until set, and String.format
		 * then writes it as "null".
		 */
		public String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public UserStatsRequest() {
			commandId = 118;
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			// The device info comes first and the userid second, so the template's specifiers must
			// follow that order.
			return String.format(ApiUrls.friendInfoUrl, MoplusApp.getDeviceInfo(), userid);
		}

		@Override
		public Object getDePackageObj(String strPackageJson) {
			Gson gson = new Gson();
			return gson.fromJson(strPackageJson, UserStatsResponse.class);
		}

		@Override
		public int getResult(Object dePcakageObj) {
			int result = 0;
			if (dePcakageObj != null) {
				UserStatsResponse requestResult = (UserStatsResponse) dePcakageObj;
				// The ret comparison ignores case, and only "0" counts as success.
				if (requestResult.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
		}

		@Override
		public int getRequestMethod() {
			// 0 is the code HttpRequest gives for "get", and getHttpEntity supplies no body.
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
