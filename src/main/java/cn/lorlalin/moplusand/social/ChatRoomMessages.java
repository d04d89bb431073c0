/*
 * Posts a room id as JSON and reports acceptance as 1 or 0. ChatRoomRequest formats its URL from
 * device info and sends its fields through Gson with crid as the key. It decodes the reply into
 * the field-less EmptyResponse and reads the inherited ret, where "0" in any letter case counts as
 * success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatRoomMessages {
	public static class ChatRoomRequest extends HttpPacket implements Serializable {
		public ChatRoomRequest()
        {
            setCommandId(250);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
		private static final long serialVersionUID = 5993810319379988189L;

		/**
		 * Defaults to an empty string, so an unset crid is still sent as "crid":"". Gson would
		 * have dropped the key if the value were null.
		 */
		private String crid = "";

		public String getCrid() {
			return crid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showCallUrl, MoplusApp.getDeviceInfo());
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
