/*
 * Defines command 307, a GET that sends gid, msgid and type as query values and reads back ret,
 * ecode and einfo in JSON. The request dispatches the parsed reply through ResponseDispatcher with
 * a 0/1 outcome flag.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupComplain extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	GroupComplainReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupComplainReq) req;
	}

	public static class GroupComplainReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		
		/**
		 * Each of these three fields is read only when makeClientToServerData builds the URL, so
		 * setting one afterwards does not change a request that is already built.
		 */
		private String gid;
		private String msgid;
		private String type;
		
		/**
		 * @Description 构造函数
		 */
		public GroupComplainReq() {
			setCommandId(307);
		}

		/**
		 * 
		 * @description:获取gid
		 * @return:gid
		 */
		public String getGid() {
			return gid;
		}

		/**
		 * 
		 * @description:获取msgid
		 * @return:msgid
		 */
		public String getMsgid() {
			return msgid;
		}

		/**
		 * 
		 * @description:获取type
		 * @return:type
		 */
		public String getType() {
			return type;
		}


		@Override
		public byte[] makeClientToServerData() {
			String urlTmp = "http://group.service.example/group/ug_complain?gid=%s&msgid=%s&type=%s";
			// Only msgid is null-checked. A null msgid becomes an empty value, while a null gid or
			// type is written as the text null; for example, gid g1, msgid null and type 2 give
			// ?gid=g1&msgid=&type=2.
			String url = String.format(urlTmp, getGid(), getMsgid() == null ?"":getMsgid(), getType());
			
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
			GroupComplainResp resp = null;
			// res is 0 for a null reply or for ret "0" in any case, and 1 for every other ret.
			// resp is null only when str was null.
			int res = 0;
			if (str != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupComplainResp.class);
				
				if (resp.getRet().equalsIgnoreCase("0")) {
				}
				else {
					res = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupComplainReq.this, getCommand(), getSeqID());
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

		/**
		 * 
		 * @description:设置msgid
		 * @param: <msgid>msgid</msgid>
		 * @return:void
		 */
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}

		/**
		 * 
		 * @description:设置type
		 * @param: <type>type</type>
		 * @return:void
		 */
		public void setType(String type) {
			this.type = type;
		}

		
	}

	public static class GroupComplainResp implements Serializable {
		private static final long serialVersionUID = -8330893889834067521L;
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
