/*
 * Fetches top-show label groups (command 352) from ApiUrls.topShowLabelsUrl filled with the device
 * info, sending no body. The JSON is parsed into ShowLabelResponse, whose list holds
 * CrTopList.CrTypeGroup entries. Its ret is a string, which getResult compares.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShowLabelProtocol {
	public static class ShowLabelRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = -1231849443605911503L;
		String uid;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public ShowLabelRequest() {
			setCommandId(352);
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.topShowLabelsUrl,
					MoplusApp.getDeviceInfo());
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, ShowLabelResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// A null parse gives 0. A ret equal to "0", ignoring case, also gives 0, and any other
			// ret gives 1. This is the reverse of the string check in the theme and version
			// requests.
			if (obj == null)
				return 0;
			ShowLabelResponse resp = (ShowLabelResponse) obj;
			if (resp.getRet().equalsIgnoreCase("0"))
				return 0;
			return 1;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}

	public static class ShowLabelResponse implements Serializable {
		private static final long serialVersionUID = 3933647994786632855L;
		String ret;
		CrTopList.CrTypeGroup[] list;

		public String getRet() {
			return ret;
		}

		public CrTopList.CrTypeGroup[] getList() {
			return list;
		}
	}
}
