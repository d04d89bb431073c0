/*
 * Request and reply types for the nearby-user search, command 86. NearSearchReq formats its range,
 * gender, paging bounds and optional coordinates into ApiUrls.friendSearchGeoUrl. The JSON reply
 * is parsed by Gson into NearSearchResp, which holds the returned bounds, an end flag and a
 * UserItem array, and is passed to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 发送附近搜索请求
 * 服务器反馈附近搜索请求
 *
 */
public class PackageNearSearch extends PackageBase {
	
	private static final long serialVersionUID = -8751010764522574587L;
	
	NearSearchReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException for any other Req subtype.
		this.req = (NearSearchReq)req;
	}

	public static class NearSearchReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -7719536974918300488L;
		
		public NearSearchReq(){
			// Sets the inherited field directly instead of calling setCommandId as the other
			// requests do.
			this.commandId = 86;
		}


		@Override
		public byte[] makeClientToServerData() {
			
			double lat = this.getLatitude();
			double lng = this.getLongitude();
			// Exactly 0,0 sends an empty string, and any other pair is joined with a comma; for
			// example, 31.2 and 121.5 give "31.2,121.5".
			String latlng = (lat == 0 && lng == 0) ? "" : String.valueOf(this.getLatitude()) + "," + this.getLongitude();
			
			// The arguments go in as range, gender as a string, start, end and latlng. Their order
			// must match the placeholders in friendSearchGeoUrl.
			this.setRequestUrl(String.format(
					cn.lorlalin.moplusand.constants.ApiUrls.friendSearchGeoUrl,
					this.getRange(), this.getGender() + "", this.getStart(), this.getEnd(), latlng));
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}


		@Override
	    public void makeServerToClientData(String strData) {
			super.makeServerToClientData(strData);
			boolean ret = false;
			NearSearchResp resp = null;
			if(strData != null){
				// Status is 1 whenever any reply text arrives. No ret field is checked, unlike the
				// other packages.
				ret = true;
				Gson gson=new Gson();
				resp = gson.fromJson(strData, NearSearchResp.class);
			}
			ResponseDispatcher.getInstance().dispatch(ret ? 1 : 0, resp, this, getCommand(), getSeqID());
			return;
	    }
		
		double latitude;
		double longitude;
		/**
		 * 纬度
		 */
		public double getLatitude() {
			return latitude;
		}
		/**
		 * 经度
		 */
		public double getLongitude() {
			return longitude;
		}
		/**
		 * 纬度
		 */
		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}
		/**
		 * 经度
		 */
		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
		
		// 区域范围
		int range;
		/**
		 * 区域范围
		 */
		public int getRange() {
			return range;
		}
		/**
		 * 区域范围
		 * @param range
		 */
		public void setRange(int range) {
			this.range = range;
		}
		
		// 性别
		int gender;
		/**
		 * 性别
		 */
		public int getGender() {
			return gender;
		}
		
		/**
		 * 性别
		 */
		public void setGender(int gender) {
			this.gender = gender;
		}
		
		// 开始位置
		int start;
		/**
		 * 开始位置
		 */
		public int getStart() {
			return start;
		}
		/**
		 * 开始位置
		 */
		public void setStart(int start) {
			this.start = start;
		}
		
		// 结束位置
		int end;
		/**
		 * 结束位置
		 */
		public int getEnd() {
			return end;
		}
		/**
		 * 结束位置
		 */
		public void setEnd(int end) {
			this.end = end;
		}
		
		//是否为新搜索条件
		boolean isNewSearch;

		public boolean isNewSearch() {
			return isNewSearch;
		}

		public void setNewSearch(boolean isNewSearch) {
			this.isNewSearch = isNewSearch;
		}

	}

	/**
	 * Gson fills start, end, ifend and list from JSON keys with the same names, so the field names
	 * must match the reply.
	 */
	public static class NearSearchResp  implements Serializable {
		
		private static final long serialVersionUID = 2824710083364596907L;

		// 开始位置
		int start;
		
		// 结束位置
		int end;
		
		// 结束标识
		int ifend;
		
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

		public int getIfend() {
			return ifend;
		}

		public void setIfend(int ifend) {
			this.ifend = ifend;
		}

		public UserItem[] getList() {
			return list;
		}

		public void setList(UserItem[] list) {
			this.list = list;
		}

		UserItem[]	list;
	}

}
