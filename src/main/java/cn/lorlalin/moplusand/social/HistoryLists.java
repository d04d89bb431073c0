/*
 * Fetches a page of badge entries for a user from honourListUrl and parses it into
 * HistoryListResult. HistoryListRequest formats the URL from type, userid, start, end and cate, in
 * that order after the URL head. Gson maps the reply onto HistoryListResult, whose hlist holds
 * BadgeItem objects. getResult returns 1 when the reply's ret is "0", and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.BadgeItem;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class HistoryLists {
	/**
	 * Gson fills these package-private fields by name. user_id is a long here, while the request
	 * sends an int userid, and cate comes back as a string.
	 */
	public static class HistoryListResult extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = 3933647994786632855L;
		String cate;
		int total;
		long user_id;
		int start;
		int end;
		BadgeItem[] hlist;
		public String getCate() {
			return cate;
		}
		public void setCate(String cate) {
			this.cate = cate;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public long getUser_id() {
			return user_id;
		}
		public void setUser_id(long user_id) {
			this.user_id = user_id;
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
		public BadgeItem[] getHlist() {
			return hlist;
		}
		public void setHlist(BadgeItem[] hlist) {
			this.hlist = hlist;
		}
	}
	
	public static class HistoryListRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 6455787824960890109L;
		/**
		 * type, userid, start and end all default to 0 when not set, and each goes into the URL
		 * unchanged.
		 */
		int type ;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		int userid ;
		/**
		 * cate has no null fallback, so an unset cate is written into the URL as the text "null".
		 */
		String cate;
		public String getCate() {
			return cate;
		}
		public void setCate(String cate) {
			this.cate = cate;
		}
		public int getUserid() {
			return userid;
		}
		public void setUserid(int userid) {
			this.userid = userid;
		}
		int start;
		public int getStart() {
			return start;
		}
		public void setStart(int start) {
			this.start = start;
		}
		int end;
		public int getEnd() {
			return end;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		
		/**
		 * Every history request uses command id 103 with the HEAD_CLEAR URL-head mode.
		 */
		public HistoryListRequest() {
			setCommandId(103);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
				
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.honourListUrl;
			// The argument order is URL head, type, userid, start, end, cate. Reordering the
			// arguments here or the slots in honourListUrl shifts every value.
			url = String.format(url, MoplusApp.getUrlHead(), getType(), getUserid(), getStart(), getEnd(), getCate());
			return url;
		}
	
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, HistoryListResult.class);
		}
		
	
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (obj != null) {
				HistoryListResult resp = (HistoryListResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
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
