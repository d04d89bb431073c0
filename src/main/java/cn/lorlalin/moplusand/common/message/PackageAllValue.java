/*
 * Requests a user's experience totals and parses the reply into AllValueResp. The response holds
 * one ValueInfo per category (fans, forturn, glamour, show) plus ret and user_id. The request uses
 * method 0 with a JSON content type, and the reply handler dispatches the parsed response with
 * this request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ValueInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageAllValue extends PackageBase {

	private static final long serialVersionUID = -1217697608888261394L;
	AllValueReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (AllValueReq)req;
		
	}

	public static class AllValueReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 6455787824960890109L;
		int userid;
		
		public AllValueReq() {
			super();
			setCommandId(0X66);
		}

		public int getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Only userid fills the single %d; String.format ignores the extra 0 argument.
			setRequestUrl(String.format("http://api.service.example/v1/exp/total/%d?seq=1", getUserid(),0));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			int result = 0;
			AllValueResp resp = null;
			if (json != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(json, AllValueResp.class);
				// Here result is 1 only when ret is 0, the reverse of the activity requests, where
				// a ret other than "0" gives 1.
				if(resp.getRet()==0) {
					result = 1;
				}
			}

			ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}
	}

	public static class AllValueResp implements Serializable {

		private static final long serialVersionUID = 3933647994786632855L;

		/**
		 * Gson fills these fields by name from the reply's JSON keys, so a missing key leaves the
		 * matching ValueInfo null.
		 */
		ValueInfo fans;
		ValueInfo forturn;
		ValueInfo glamour;
		int ret;
		ValueInfo show;
		long user_id;
		
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		public ValueInfo getFans() {
			return fans;
		}
		public ValueInfo getForturn() {
			return forturn;
		}
		public ValueInfo getGlamour() {
			return glamour;
		}
		public int getRet() {
			return ret;
		}
		public ValueInfo getShow() {
			return show;
		}
		public long getUser_id() {
			return user_id;
		}
	}
}
