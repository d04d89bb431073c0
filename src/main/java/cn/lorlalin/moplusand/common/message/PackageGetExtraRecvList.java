/*
 * Requests the summed list of gifts a user has received in one category, under command id 282. The
 * user id goes in the URL path and the category in the query. The JSON reply becomes
 * GetExtraRecvListResp, and result 1 is dispatched when its ret is 0. setReq does not cast the
 * given request. It copies it through Gson into a new GetExtraRecvListReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGetExtraRecvList extends PackageBase {

	private static final long serialVersionUID = 6069767962965837780L;

	/**
	 * Gson fills these public fields from each giftlist entry by name.
	 */
	public static class ExtRecList {
		public int resid;
		public int sum;
		public int giftid;
	}

	public static class GetExtraRecvListReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -8184108844180735890L;
		String userid;
		int cate;

		public GetExtraRecvListReq() {
			setCommandId(282);
		}
		
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
		
		public int getCate() {
			return cate;
		}

		public void setCate(int cate) {
			this.cate = cate;
		}
		
		
		@Override
		public byte[] makeClientToServerData() {
			// A null user id becomes an empty path segment. Userid "15" with cate 2 gives
			// ".../getsumrecvlist/15?cate=2".
			String url = String.format( "http://api.app.example/v1/gifts/getsumrecvlist/%s?cate=%d",
					(getUserid() != null ? getUserid() : ""), getCate());
	
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * Result 0 is dispatched for a null reply or for any ret other than 0. A null reply sends
		 * null content.
		 */
		@Override
		public void makeServerToClientData(String t) {
			super.makeServerToClientData(t);
			int resultId = 0;
			GetExtraRecvListResp contentResp = null;
			if (t != null) {
				Gson gson = new Gson();
				contentResp = gson.fromJson(t, GetExtraRecvListResp.class);
				if (contentResp.getRet() == 0) {
					resultId = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(resultId,
					contentResp, this, getCommand(), getSeqID());
			return;
		}
	}

	public static class GetExtraRecvListResp implements Serializable {
	
		private static final long serialVersionUID = -5283513896214673926L;
		int ret; 
		int cate;
		int user_id;

		ExtRecList[] giftlist;

		public int getCate() {
			return cate;
		}
		public ExtRecList[] getGiftlist() {
			return giftlist;
		}
		public int getRet() {
			return ret;
		}
		public int getUser_id() {
			return user_id;
		}
	
		public void setCate(int cate) {
			this.cate = cate;
		}
		public void setGiftlist(ExtRecList[] giftlist) {
			this.giftlist = giftlist;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
	}

	GetExtraRecvListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * The given request is serialized to JSON and read back. The stored req is therefore a new
	 * object built through the no-argument constructor, which sets command id 282. Its fields with
	 * matching names are then overwritten from the JSON. The given object can be of another Req
	 * type, and later changes to it do not reach the stored copy.
	 */
	@Override
	public void setReq(Req req) {
		Gson gson = new Gson();
		this.req = gson.fromJson(gson.toJson(req), GetExtraRecvListReq.class);
	}

}
