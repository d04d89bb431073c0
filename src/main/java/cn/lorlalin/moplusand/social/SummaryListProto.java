/*
 * Requests one page of ranking summaries (command 317). The category, an optional city code, start
 * and end fill ApiUrls.topStarsSummaryUrl, and no body is sent. The reply parses into
 * SummaryListResponse, with a RankCategory array tlist plus the start and end range. Success
 * depends only on Gson returning an object.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.RankCategory;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class SummaryListProto {
	public static class SummaryListRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = -5128142384810247706L;
		int start;
		int end;
		String cityCode;
		int category;

		public SummaryListRequest() {
			commandId = 317;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getCategory() {
			return category;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		@Override
		public String getRequestUrl() {
			// A null cityCode is replaced by "" because String.format would otherwise write
			// "null". For example, category 2, no city, start 0 and end 20 give the arguments (2,
			// "", 0, 20).
			return String.format(ApiUrls.topStarsSummaryUrl, getCategory(),
					getCityCode() == null ? "" : getCityCode(), getStart(),
					getEnd());
		}

		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, SummaryListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// Returns 0 only when parsing yields null; an empty or absent tlist still gives 1.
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

	public static class SummaryListResponse implements Serializable {
		private static final long serialVersionUID = -462013636080694627L;
		int start;
		int end;
		/**
		 * Mapped from the JSON key tlist, and null when the reply has none.
		 */
		RankCategory[] tlist;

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

		public RankCategory[] getTlist() {
			return tlist;
		}

		public void setTlist(RankCategory[] tlist) {
			this.tlist = tlist;
		}

	}
}
