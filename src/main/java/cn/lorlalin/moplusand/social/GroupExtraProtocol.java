package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Defines request and reply types for command 400, with the reply decoded by Gson like the other
 * group protocols. The request supplies a null URL, body and content type with method code 0, and
 * unlike the others it sets no head type.
 */
public class GroupExtraProtocol {
	
	public static class GroupExtraRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 2686229599331850446L;

		public GroupExtraRequest() {
			setCommandId(400);
		}

		@Override
		public String getRequestUrl() {
			return null;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupExtraResponse.class);
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getResult(Object obj) {
			// Unlike the other group requests, ret is checked for null, so a reply without ret
			// gives 0 instead of failing. A ret of "0", in any case, gives 1.
			int nResult = 0;

			if (obj != null) {
				GroupExtraResponse response = (GroupExtraResponse) obj;
				if (response != null && response.getRet() != null
						&& response.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	public static class GroupExtraResponse extends ResponseModels.BaseResponse implements
			Serializable {

		private static final long	serialVersionUID	= -2517323985343527588L;

	}
}
