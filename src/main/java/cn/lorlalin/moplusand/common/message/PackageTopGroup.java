/*
 * Requests grouped rankings under command id 80 by filling the topGroupsUrl format with category,
 * city code and type. The JSON reply is parsed into TopGroupResp, which holds an array of
 * TopGroupList. ResponseDispatcher receives status 1 whenever a reply body arrived, and 0 with a
 * null resp when it did not.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopGroupList;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopGroup extends PackageBase{
	TopGroupReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (TopGroupReq) req;
	}

	private static final long serialVersionUID = -8355962778568992960L;

	public static class TopGroupReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5193853037590101819L;
		public TopGroupReq() {
			commandId = 80;
		}
		int category;
		String cityCode;
		/**
		 * Not placed in the URL; it is kept on the request object only.
		 */
		boolean isNewSearch;
		int type;
		public int getCategory() {
			return category;
		}
		public String getCityCode() {
			return cityCode;
		}
		public int getType() {
			return type;
		}
		public boolean isNewSearch() {
			return isNewSearch;
		}
		@Override
		public byte[] makeClientToServerData() {
			// The placeholders in topGroupsUrl must accept category, city code and type in that
			// order. A null city code is sent as an empty string, and an unset category or type
			// goes in as 0.
			String urlstr = String.format(cn.lorlalin.moplusand.constants.ApiUrls.topGroupsUrl,
										this.getCategory(),this.getCityCode() == null ? "" : this.getCityCode(),this.getType());
			this.setRequestUrl(urlstr);
			this.setRequestMethod(0);
			
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		@Override
		public void makeServerToClientData(String msg) {
			super.makeServerToClientData(msg);
			TopGroupResp resp = null;
			boolean isSuccess = false;
			// Success is decided before parsing. An empty but non-null body therefore yields
			// status 1 with a null resp, since Gson returns null for empty input.
			if(msg != null){
				isSuccess = true;
				resp = new Gson().fromJson(msg, TopGroupResp.class);
			}
			
			ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
		}
		public void setCategory(int category) {
			this.category = category;
		}
		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}
		public void setNewSearch(boolean isNewSearch) {
			this.isNewSearch = isNewSearch;
		}
		public void setType(int type) {
			this.type = type;
		}

	}

	public static class TopGroupResp implements Serializable{
		private static final long serialVersionUID = 5193853037590101819L;

		TopGroupList[] list;

		public TopGroupList[] getList() {
			return list;
		}

		public void setList(TopGroupList[] list) {
			this.list = list;
		}

	}
}
