/*
 * Requests a user's global contribution ranking for a start–end window and parses the JSON reply.
 * ContributionTotalReq puts userid, start and end into the request URL in makeClientToServerData,
 * runs the base class hook and then serializes the whole request object with getBytes. When the
 * reply arrives, makeServerToClientData maps the JSON into ContributionTotalResp with Gson and
 * passes it, with a success flag, to ResponseDispatcher. The outer package only holds the request
 * so callers can reach it through the Req interface.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.core.model.FansInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageContributionTotal extends PackageBase{

	private static final long serialVersionUID = -9067322431067822084L;

	/**
	 * setReq casts its argument, so passing any Req other than ContributionTotalReq throws
	 * ClassCastException.
	 */
	ContributionTotalReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ContributionTotalReq) req;
	}
	
	
	public static class ContributionTotalReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = 170180687118182030L;
	    int start;
	    int end;
	    int userid;
	    
	    public ContributionTotalReq(){
	    	setCommandId(244);
	    }

		public int getEnd() {
			return end;
		}

		public int getStart() {
			return start;
		}

		public int getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// seq is always formatted as 0. For example, userid 7, start 0 and end 19 put 7 in the
			// path and start=0&end=19 in the query.
			String req = String.format("http://api.service.example/v1/devote/top/global/%d?seq=%d&start=%d&end=%d", getUserid(), 0, getStart(), getEnd());
			setRequestUrl(req);	
			setRequestMethod(0);
			setContentType("application/json");
			// The URL, method and content type are set first, then the base hook runs, and finally
			// the whole request object is serialized.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String respContent) {
			super.makeServerToClientData(respContent);
			int success = 0;
			ContributionTotalResp resp = null;
			// A null body skips parsing, so success 0 and a null response are dispatched.
			if (respContent != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(respContent, ContributionTotalResp.class);
				// success becomes 1 only when the parsed ret is 0.
				if (resp.getRet() == 0) {
					success = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatchResponse(success, resp, this, getCommand(), getSeqID());
		}
		

		public void setEnd(int end) {
			this.end = end;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}
	    
	    
	    
	}
	
	
	public static class ContributionTotalResp implements Serializable{

		private static final long serialVersionUID = -4096987157900625485L;
		
		/**
		 * Gson binds these fields by name, so ret, start, end, tops and user_id must match the
		 * keys in the reply JSON.
		 */
		int ret;
		int start;
		int end;
		FansInfo[] tops;
		int user_id;
		
		public int getEnd() {
			return end;
		}
		public int getRet() {
			return ret;
		}
		public int getStart() {
			return start;
		}
		public FansInfo[] getTops() {
			return tops;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public void setTops(FansInfo[] tops) {
			this.tops = tops;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		
		
	}
}
