/*
 * Defines command 304, a GET that sends one group id as the gid query value and reads back ret,
 * ecode and einfo. The reply is parsed with Gson and handed, with its outcome flag, to
 * ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupClose extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	GroupCloseReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupCloseReq) req;
	}

	public static class GroupCloseReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		
		private String gid;
		
		/**
		 * @Description 构造函数
		 */
		public GroupCloseReq() {
			setCommandId(304);
		}

		/**
		 * 
		 * @description:获取gid
		 * @return:gid
		 */
		public String getGid() {
			return gid;
		}

		@Override
		public byte[] makeClientToServerData() {
			String urlTmp = "http://group.service.example/group/ug_close?gid=%s";
			// gid is formatted with %s and no null check, so an unset gid is written as the text
			// null, giving a query that ends in ?gid=null.
			String url = String.format(urlTmp, getGid());
			
			// GET
			int method = 0;
			setRequestMethod(method);
			setContentType("application/json");
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupCloseResp resp = null;
			// Outcome flag: 0 when str is null or ret equals "0" ignoring case, 1 for any other
			// ret; for example, ret "5" gives 1.
			int res = 0;
			if (str != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupCloseResp.class);
				
				if (resp.getRet().equalsIgnoreCase("0")) {
				}
				else {
					res = 1;
				}
			}
			
			// Dispatch runs on every path that does not throw, passing this request, its command
			// and its sequence id along with the flag and the reply.
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupCloseReq.this, getCommand(), getSeqID());
		}

		/**
		 * 
		 * @description:设置gid
		 * @param: <gid>gid</gid>
		 * @return:void
		 */
		public void setGid(String gid) {
			this.gid = gid;
		}

	}

	public static class GroupCloseResp implements Serializable {
		private static final long serialVersionUID = -8330893889834067521L;
		/**
		 * Reply fields mirror the JSON keys, and Gson leaves any missing key null.
		 */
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
