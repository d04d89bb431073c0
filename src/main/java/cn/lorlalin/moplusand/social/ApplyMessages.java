/*
 * Posts a user id as JSON and turns the reply into a 1 or 0 result. ApplyRequest keeps the id in
 * the field userid behind the accessor pair getApplyuserid and setApplyuserid. The JSON key
 * follows the field name, so the body carries "userid" and not the accessor's name. The URL is
 * formatted with MoplusApp.getAppContext(), and the reply decodes into the field-less
 * EmptyResponse.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ApplyMessages {

	public static class ApplyRequest extends HttpPacket implements Serializable {
		public ApplyRequest()
        {
            setCommandId(251);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
		private static final long serialVersionUID = 5993810319379988189L;

		private String userid;

		public String getApplyuserid() {
			return userid;
		}

		public void setApplyuserid(String applyuserid) {
			this.userid = applyuserid;
		}

		@Override
		public String getRequestUrl() {
			 return String.format(ApiUrls.showCancelGuestApplyUrl, MoplusApp.getAppContext());
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, EmptyResponse.class);
		}

		@Override
		public int getResult(Object obj) {

			int result = 0;
			if (obj == null) {
				result = 0;
			} else {
				EmptyResponse resp = (EmptyResponse) obj;
				// The comparison ignores case, which for the single digit "0" matches exactly what
				// equals would match.
				if (resp.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}

			return result;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();

			return gson.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

	}
	
	public static class EmptyResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

	}
}
