/*
 * Requests a page of a user's medal list under command id 103. The user id is placed in the URL
 * path, and start, end, type and cate go in the query. The JSON reply is decoded into
 * GetMedalResp, which holds the paging echo, a total and BadgeItem entries. ResponseDispatcher
 * then gets result 1 when ret is 0 and 0 otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.BadgeItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGetMedal extends PackageBase {


	private static final long serialVersionUID = -6012172514889118729L;
	GetMedalReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GetMedalReq) req;
	}

	public static class GetMedalReq extends ReqHttpHead implements
			Serializable {
		
		public GetMedalReq() {
			setCommandId(103); 
		}
		private static final long serialVersionUID = 6455787824960890109L;
		int userid;

		int start;

		int end;
		
		int type;
		
		/**
		 * A null cate becomes an empty cate= parameter in the URL.
		 */
		String cate;
		

		public String getCate() {
			return cate;
		}

		public void setCate(String cate) {
			this.cate = cate;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}



		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		
		/**
		 * Userid 5, start 0, end 19, type 1 and a null cate give
		 * ".../honour/list/5?start=0&end=19&type=1&cate=". The request settings are made before
		 * the base call, and the bytes come from getBytes(this).
		 */
		@Override
		public byte[] makeClientToServerData() {
			String url = String.format( "http://api.app.example/v1/honour/list/%d?start=%d&end=%d&type=%d&cate=%s",
					getUserid(), getStart(), getEnd(),getType(),(null != getCate() ? getCate()  : ""));
			
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null reply skips decoding and dispatches result 0 with null content.
		 */
		@Override
		public void makeServerToClientData(String t) {
			super.makeServerToClientData(t);
			int resultId = 0;
			GetMedalResp contentResp = null;
			if (t != null) {
				Gson gson = new Gson();
				contentResp = gson.fromJson(t, GetMedalResp.class);
				if (contentResp.getRet() == 0) {
					resultId = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(resultId,
					contentResp, this, getCommand(), getSeqID());
			return;
		}
	}

	/**
	 * Gson fills these fields by JSON key name, and hlist holds the BadgeItem entries of the page.
	 * user_id is a long, while the request's userid is an int.
	 */
	public static class GetMedalResp implements Serializable {

		private static final long serialVersionUID = 3933647994786632855L;
		/**
		 * A ret of 0 is the only value the request treats as success.
		 */
		int ret;
		int end;

		int start;
		
		int total;

		long user_id;   //用户id
		
		String cate;
		
		BadgeItem[] hlist;

		public String getCate() {
			return cate;
		}

		public void setCate(String cate) {
			this.cate = cate;
		}

		public BadgeItem[] getHlist() {
			return hlist;
		}

		public void setHlist(BadgeItem[] hlist) {
			this.hlist = hlist;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public int getRet() {
			return ret;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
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
	}
}
