/*
 * Requests one page of a star ranking (command 318). The category id, category, start and end are
 * formatted into ApiUrls.topStarsCatUrl, and no body is sent. The reply parses into
 * StarsListResponse, which echoes start and end and holds the UserItem array top. Any reply Gson
 * can parse counts as success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class StarsListProto {
	public static class StarsListRequest extends HttpPacket implements
			Serializable {
		private static final long serialVersionUID = -4658975084296089024L;
		int start;
		int end;
		int category;
		String topcat_id;

		public StarsListRequest() {
			commandId = 318;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public int getCategory() {
			return category;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public String getTopcat_id() {
			return topcat_id;
		}

		public void setTopcat_id(String topcat_id) {
			this.topcat_id = topcat_id;
		}

		@Override
		public String getRequestUrl() {
			// Arguments go in the order topcat_id, category, start, end and must match the
			// placeholders of ApiUrls.topStarsCatUrl. An unset topcat_id is formatted as "null",
			// and unset ints as 0.
			return String.format(ApiUrls.topStarsCatUrl, getTopcat_id(),
					getCategory(), getStart(), getEnd());
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, StarsListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// The result depends only on parsing: null gives 0, and any object gives 1 even if top
			// is missing.
			if (obj == null)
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

	public static class StarsListResponse implements Serializable {

		private static final long serialVersionUID = -7537624659278313889L;
		/**
		 * Filled by Gson from the reply's start and end keys, and left at 0 if the reply omits
		 * them.
		 */
		int start;
		int end;
		UserItem[] top;

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public UserItem[] getTop() {
			return top;
		}

		public void setTop(UserItem[] top) {
			this.top = top;
		}
	}
}
