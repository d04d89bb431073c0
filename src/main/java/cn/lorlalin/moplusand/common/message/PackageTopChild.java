/*
 * Loads a ranked list of users under command id 81 by filling the topsUrl format with paging,
 * category, city and filter values. The JSON reply is parsed into TopChildResp, whose tops array
 * holds UserItem entries. The result goes to ResponseDispatcher with status 1 whenever a reply
 * body arrived, and 0 otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopChild extends PackageBase{
	TopChildReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (TopChildReq) req;
	}

	private static final long serialVersionUID = -583023438182399214L;

	public static class TopChildReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = -997327986726549376L;
		public TopChildReq() {
			commandId = 81;
		}
		/**
		 * Of these fields, topId and isNewSearch are not placed in the URL and stay on the request
		 * object only.
		 */
		int category;
		String cityCode;
		int end;
		String filter;
		int i1,i2;
		boolean isNewSearch;
		int start;
		String topId;
		public int getCategory() {
			return category;
		}
		public String getCityCode() {
			return cityCode;
		}
		public int getEnd() {
			return end;
		}

		public String getFilter() {
			return filter;
		}
		public int getI1() {
			return i1;
		}
		public int getI2() {
			return i2;
		}
		public int getStart() {
			return start;
		}
		public String getTopId() {
			return topId;
		}
		public boolean isNewSearch() {
			return isNewSearch;
		}
		@Override
		public byte[] makeClientToServerData() {
			// Arguments follow the fixed order i1, i2, category, cityCode, start, end, filter,
			// which the placeholders in topsUrl must match. A null cityCode or filter is passed as
			// an empty string, and unset int fields go in as 0.
			String urlstr = String.format(cn.lorlalin.moplusand.constants.ApiUrls.topsUrl,
										this.getI1(),this.getI2(),this.getCategory(),this.getCityCode() == null ? "" : this.getCityCode(),this.getStart(),this.getEnd(),this.getFilter() == null ? "":this.getFilter());
			this.setRequestUrl(urlstr);
			this.setRequestMethod(0);
			
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		@Override
		public void makeServerToClientData(String msg) {
			super.makeServerToClientData(msg);
			TopChildResp resp = null;
			boolean isSuccess = false;
			if(msg != null){
				// The status depends only on whether a body arrived, not on what it parses to. An
				// empty body makes Gson return null, so the caller then gets status 1 with a null
				// resp.
				isSuccess = true;
				resp = new Gson().fromJson(msg, TopChildResp.class);
			}
			
			ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
		}
		public void setCategory(int category) {
			this.category = category;
		}
		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		public void setFilter(String filter) {
			this.filter = filter;
		}
		public void setI1(int i1) {
			this.i1 = i1;
		}
		public void setI2(int i2) {
			this.i2 = i2;
		}
		public void setNewSearch(boolean isNewSearch) {
			this.isNewSearch = isNewSearch;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public void setTopId(String topId) {
			this.topId = topId;
		}

	}

	/**
	 * Gson fills these fields by name from the reply, including full_title, which has no accessor
	 * here. The start and end values come from the reply and are separate from the request's own
	 * start and end.
	 */
	public static class TopChildResp implements Serializable{
		private static final long serialVersionUID = 6773039742641998329L;

		String full_title;
		
		String title;
		int start,end;
		String help_url;
		UserItem[] tops;
		
		public int getEnd() {
			return end;
		}
		public String getHelp_url() {
			return help_url;
		}
		public int getStart() {
			return start;
		}
		public String getTitle() {
			return title;
		}
		public UserItem[] getTops() {
			return tops;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		public void setHelp_url(String help_url) {
			this.help_url = help_url;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTops(UserItem[] tops) {
			this.tops = tops;
		}
		
	}
}
