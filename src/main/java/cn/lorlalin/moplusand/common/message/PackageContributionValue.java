/*
 * Fetches the contribution values between one fansid and one babyid and parses the JSON reply.
 * ContributionValueReq formats both ids into the request URL, sets method and content type, runs
 * the base hook and serializes itself with getBytes. makeServerToClientData maps the reply into
 * ContributionValueResp with Gson and sends it to ResponseDispatcher with a success flag.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.BabysInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageContributionValue extends PackageBase{

	private static final long serialVersionUID = 6429136548279300837L;
	
	ContributionValueReq  req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast requires a ContributionValueReq; any other Req type throws ClassCastException.
		this.req =  (ContributionValueReq)req;
	}
	
	public static class ContributionValueReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -7182787013121471233L;
		
		int fansid;
		int babyid;
		
		public ContributionValueReq(){
			setCommandId(245);
		}
		
		public int getBabyid() {
			return babyid;
		}

		public int getFansid() {
			return fansid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// fansid goes first in the path and babyid second, with seq fixed at 0. For example,
			// fansid 12 and babyid 30 end the path in /12/30?seq=0.
			String req = String.format("http://api.service.example/v1/devote/fans/values/%d/%d?seq=%d", getFansid(), getBabyid(), 0);
			setRequestUrl(req);	
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String respContent) {
			super.makeServerToClientData(respContent);
			int success = 0;
			ContributionValueResp resp = null;
			// With no body, the dispatcher receives success 0 and a null response.
			if (respContent != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(respContent, ContributionValueResp.class);
				// Only ret 0 counts as success.
				if (resp.getRet() == 0) {
					success = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatchResponse(success, resp, this, getCommand(), getSeqID());
		}

		public void setBabyid(int babyid) {
			this.babyid = babyid;
		}

		public void setFansid(int fansid) {
			this.fansid = fansid;
		}
		
		
		
	}
	
	public static class ContributionValueResp implements Serializable{

		private static final long serialVersionUID = 2804018397923073476L;
		
		/**
		 * Gson fills babys, ret and fans_id by matching these field names to the JSON keys.
		 */
		BabysInfo babys;
		int ret;
		int fans_id;
		public BabysInfo getBabys() {
			return babys;
		}
		public int getFans_id() {
			return fans_id;
		}
		public int getRet() {
			return ret;
		}
		public void setBabys(BabysInfo babys) {
			this.babys = babys;
		}
		public void setFans_id(int fans_id) {
			this.fans_id = fans_id;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}

		
	}
}
