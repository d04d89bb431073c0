/*
 * Posts a user id, a qq value and a mobile number as a form-encoded body and reports whether the
 * server accepted them. Unlike the JSON packets beside it, UserContactRequest builds its body by
 * hand in getHttpEntity and labels it CONTENT_TYPE_URLENCODED. The reply still decodes as JSON
 * into the field-less EmptyResponse, and ret "0" gives 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserContactMessages {
	public static class UserContactRequest extends HttpPacket implements Serializable {
		public UserContactRequest()
        {
            setCommandId(200);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
		private static final long serialVersionUID = -6186755040121792731L;

		/**
		 * All three fields start as empty strings, so an unset field still appears in the body
		 * with an empty value.
		 */
		private String userid = "";

		private String qq = "";

		private String mobile = "";

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showApplyUrl, MoplusApp.getDeviceInfo());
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
			// The keys come in a fixed order, each value is appended as it stands, and a null
			// becomes empty. For userid "42", qq null and mobile "138" the body is
			// userid=42&qq=&mobile=138.
			StringBuilder builder = new StringBuilder();
			builder.append("userid=");
			builder.append(getUserid() == null ? "" : getUserid());
			builder.append("&qq=");
			builder.append(getQq() == null ? "" : getQq());
			builder.append("&mobile=");
			builder.append(getMobile() == null ? "" : getMobile());
			return builder.toString();
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_URLENCODED;
		}

	}
	
	public static class EmptyResponse extends BaseResponse implements Serializable {

		private static final long serialVersionUID = 1762501346159442034L;

	}
}
