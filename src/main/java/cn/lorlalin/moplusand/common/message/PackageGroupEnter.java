package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupEnter extends PackageBase{
	private static final long serialVersionUID = -4016830777927467711L;
	GroupEnterReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req = (GroupEnterReq) req;
	}

	/**
	 * Command 310: sends "ug_enter" over the group socket. The reply decides the group sid stored in
	 * MoplusApp.
	 */
	public static class GroupEnterReq extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = 9182924974201022541L;

		public GroupEnterReq() {
			setCommandId(310);
			req = "ug_enter";
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupEnterResp resp = null;
			int res = 0;
			// The login flag is cleared first, so a null reply leaves it at 0.
			MoplusApp.setGroupLoginSuccess(0);
			if (str != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupEnterResp.class);
				// The flag is 1 between parsing and the ret check. Then ret "0" resets it to 0 and any
				// other ret stores resp.getSid(). If parsing throws, it is still 0.
				MoplusApp.setGroupLoginSuccess(1);
				if (resp.getRet().equalsIgnoreCase("0")) {
					
					MoplusApp.setGroupLoginSuccess(0);
				}
				else {
					MoplusApp.setGroupSid(resp.getSid());
					res = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupEnterReq.this, getCommand(), getSeqID());
		}

	}

	/**
	 * Gson target for the enter reply. getSid, which GroupEnterReq reads, is inherited from
	 * ReqWebGroupSocketHead. hbtime is kept as a string, and GroupEnterReq does not read it.
	 */
	public static class GroupEnterResp extends ReqWebGroupSocketHead implements Serializable{

		private static final long serialVersionUID = 4250127283496403968L;
		private String ecode;
		private String einfo;
		private String hbtime;
		private String ret;

		/**
		 * 
		 * @description:获取ecode
		 * @return:ecode
		 */
		public String getEcode() {
			return ecode;
		}

		/**
		 * 
		 * @description:获取einfo
		 * @return:einfo
		 */
		public String getEinfo() {
			return einfo;
		}

		/**
		 * 
		 * @description:获取hbtime
		 * @return:hbtime
		 */
		public String getHbtime() {
			return hbtime;
		}

		/**
		 * 
		 * @description:获取ret
		 * @return:ret
		 */
		public String getRet() {
			return ret;
		}

		/**
		 * 
		 * @description:设置ecode
		 * @param: <ecode>ecode</ecode>
		 * @return:void
		 */
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		/**
		 * 
		 * @description:设置einfo
		 * @param: <einfo>einfo</einfo>
		 * @return:void
		 */
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		/**
		 * 
		 * @description:设置hbtime
		 * @param: <hbtime>hbtime</hbtime>
		 * @return:void
		 */
		public void setHbtime(String hbtime) {
			this.hbtime = hbtime;
		}

		/**
		 * 
		 * @description:设置ret
		 * @param: <ret>ret</ret>
		 * @return:void
		 */
		public void setRet(String ret) {
			this.ret = ret;
		}

	}
}
