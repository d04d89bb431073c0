/*
 * Requests one page of the current user's fans list and parses the JSON reply. FansListRequest
 * formats addressListUrl from its start, end and lastts fields. The reply text passed to
 * getDePackageObj is mapped by Gson onto FansListResult. getResult then reduces that object to 1
 * when its ret is "0" in any case, and to 0 otherwise, including for a null object.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.PinyinItem;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class FansLists {

	/**
	 * Gson fills these private fields by their names, so each field name must match a key in the
	 * reply. start, end, lastts and currts arrive here as strings, although the request sends
	 * start and end as ints.
	 */
	public static class FansListResult extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -8417019062592741761L;
		private String user_id;
		private String start;
		private String end;
		private String lastts;
		private String currts;
		/**
		 * If the reply has no fanslist key, Gson leaves this array null rather than making it
		 * empty.
		 */
		private PinyinItem[] fanslist;
		
		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		
		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public String getLastts() {
			return lastts;
		}

		public void setLastts(String lastts) {
			this.lastts = lastts;
		}

		public String getCurrts() {
			return currts;
		}

		public void setCurrts(String currts) {
			this.currts = currts;
		}

		public PinyinItem[] getFanslist() {
			return fanslist;
		}

		public void setFanslist(PinyinItem[] fanslist) {
			this.fanslist = fanslist;
		}
	}
	
	public static class FansListRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -382840374313475217L;
		/**
		 * start and end default to 0 and go into the URL unchanged, with no check that start is at
		 * most end.
		 */
		private int start;
		private int end;
		private String lastts;

		/**
		 * Every fans-list request uses command id 336 and the HEAD_CLEAR URL-head mode.
		 */
		public FansListRequest(){
			commandId = 336;
			setMarkUrlHeadType(HEAD_CLEAR);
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

		public String getLastts() {
			return lastts;
		}

		public void setLastts(String lastts) {
			this.lastts = lastts;
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.addressListUrl;
			// The user id comes from MoplusApp.getMyUserId(), not from a field of this request. The
			// argument order is: URL head, user id, lastts (null becomes ""), start, end.
			// Reordering them here or in addressListUrl shifts every value.
			url = String.format(url, MoplusApp.getUrlHead(), MoplusApp.getMyUserId(), getLastts() == null? "":getLastts(), getStart(), getEnd());
			return url;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, FansListResult.class);
		}

		@Override
		public int getResult(Object obj) {
			int result = 0;
			if (obj != null) {
				FansListResult resp = (FansListResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			return result;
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
}
