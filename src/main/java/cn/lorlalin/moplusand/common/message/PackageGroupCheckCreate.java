/*
 * Defines command 315, a GET with no parameters whose JSON reply carries ret, ecode and einfo. The
 * request sets an outcome flag from ret and passes the request, the reply and the sequence id on
 * to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupCheckCreate extends PackageBase{
	private static final long serialVersionUID = 928219104630083564L;
	GroupCheckCreateReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupCheckCreateReq) req;
	}

	public static class GroupCheckCreateReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 335752044384216585L;

		/**
		 * @Description 构造函数
		 */
		public GroupCheckCreateReq() {
			setCommandId(315);
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// GET
			int method = 0;
			setRequestMethod(method);
			setContentType("application/json");
			String url = "http://group.service.example/group/ug_checkcreate";
			setRequestUrl(url);
			// The superclass step runs last, after the URL, method and content type are set, and
			// the returned bytes come from getBytes on this request object.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupCheckCreateResp resp = null;
			// res stays 0 for a null reply or for a ret of "0" in any letter case, and is 1 for
			// any other ret. The parsed resp is dispatched either way, and it is null only when
			// str was null.
			int res = 0;
			if (str != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupCheckCreateResp.class);
				if (resp.getRet().equalsIgnoreCase("0")) {
				}
				else {
					res = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupCheckCreateReq.this, getCommand(), getSeqID());
		}

	}

	public static class GroupCheckCreateResp implements Serializable {

		private static final long serialVersionUID = 7441103548669256524L;

		private String ret;
		private String ecode;
		private String einfo;
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getRet() {
			return ret;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
	}
}
