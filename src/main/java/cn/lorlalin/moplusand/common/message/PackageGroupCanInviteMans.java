/*
 * Pairs a request and a reply type for command 314. The request builds a GET URL from the
 * signed-in user's id (taken from MoplusApp) and the lastts, start and end paging values. The JSON
 * reply becomes a GroupCanInviteMansResp, whose fanslist holds CanInviteMember entries. The outer
 * package only stores the request, and setReq casts its argument, so passing any other Req type
 * throws ClassCastException.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CanInviteMember;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupCanInviteMans extends PackageBase{
	private static final long serialVersionUID = -8283720324143709567L;
	GroupCanInviteMansReq req;

	@Override
	public Req getReq() {
		return req;
	}


	@Override
	public void setReq(Req req) {
		this.req = (GroupCanInviteMansReq) req;
	}

	public static class GroupCanInviteMansReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = -382840374313475217L;

		private String lastts;
		private int start;
		private int end;
		
		/**
		 * @Description 构造函数
		 */
		public GroupCanInviteMansReq() {
			commandId = 314;
		}
		
		public int getEnd() {
			return end;
		}

		public String getLastts() {
			return lastts;
		}

		public int getStart() {
			return start;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Example: user id 42, lastts null, start 0 and end 20 give a path ending in
			// /42?lastts=&start=0&end=20. A null lastts becomes an empty value, and start and end
			// stay 0 when never set.
			String url = String.format("http://api.service.example/v1/friends/getaddresslist/%d?lastts=%s&start=%d&end=%d",MoplusApp.getMyUserId(),getLastts() == null?"":getLastts(),getStart(),getEnd());
			setRequestUrl(url);
			
			// GET
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupCanInviteMansResp resp = null;
			// res becomes 1 for any non-null reply, whatever its content. A null reply dispatches
			// 0 with a null resp, so receivers must check res before using resp.
			int res = 0;
			if (str != null) {
				res = 1;
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupCanInviteMansResp.class);
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupCanInviteMansReq.this, getCommand(), getSeqID());
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setLastts(String lastts) {
			this.lastts = lastts;
		}

		public void setStart(int start) {
			this.start = start;
		}
		
	}

	public static class GroupCanInviteMansResp implements Serializable{
		private static final long serialVersionUID = -8417019062592741761L;

		/**
		 * Every reply field, paging values included, is kept as a String as Gson maps it from the
		 * JSON. fanslist stays null if the reply has no such key.
		 */
		private String ret; 
		private String currts;
		private String lastts;
		private String start;
		private String end;
		
		private String user_id;
		private CanInviteMember[] fanslist;
		public String getCurrts() {
			return currts;
		}
		public String getEnd() {
			return end;
		}
		public CanInviteMember[] getFanslist() {
			return fanslist;
		}
		public String getLastts() {
			return lastts;
		}
		public String getRet() {
			return ret;
		}
		public String getStart() {
			return start;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setCurrts(String currts) {
			this.currts = currts;
		}
		public void setEnd(String end) {
			this.end = end;
		}
		public void setFanslist(CanInviteMember[] fanslist) {
			this.fanslist = fanslist;
		}
		public void setLastts(String lastts) {
			this.lastts = lastts;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setStart(String start) {
			this.start = start;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		
	}
}
