/*
 * Changes one group setting (command 305) through the group socket head rather than through HTTP,
 * and dispatches the parsed GroupSettingResp. The constructor assigns the command name ug_setting
 * to the inherited req field. makeClientToServerData builds no URL or body; it runs the superclass
 * step and returns getBytes of the request, and gid, sname and svalue are held only as fields of
 * that object. Replies follow the same ret-based errCode rule as the HTTP packages.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupSetting extends PackageBase {

	private static final long serialVersionUID = 7061737743794463751L;

	GroupSettingReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupSettingReq) req;
	}

	public static class GroupSettingReq extends ReqWebGroupSocketHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String sname;
		private String svalue;
		
		public GroupSettingReq() {
			setCommandId(305);//设置协议ID
			// Because GroupSettingReq is a static nested class, this assigns the field inherited
			// from ReqWebGroupSocketHead, not the outer package's req field of the same name.
			req = "ug_setting";
		}
		
		public String getGid() {
			return gid;
		}
		public String getSname() {
			return sname;
		}
		public String getSvalue() {
			return svalue;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Unlike the HTTP packages, no URL, method or content type is set here; the superclass
			// step runs before the object is turned into bytes.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String jsonContent) {
			super.makeServerToClientData(jsonContent);
			int errCode = 0;
			GroupSettingResp resp = null;
			// A null body dispatches errCode 0 with a null resp; otherwise ret "0", compared
			// ignoring case, gives 0 and any other value gives 1.
			if (null != jsonContent) {
				Gson gson = new Gson();
				resp = gson.fromJson(jsonContent, GroupSettingResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errCode, resp, this,
					getCommand(), getSeqID());
		}
		
		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public void setSvalue(String svalue) {
			this.svalue = svalue;
		}
	}

	/**
	 * GroupSettingResp shares the socket head as its base, so Gson fills ret, ecode and einfo plus
	 * any inherited fields whose names match JSON keys.
	 */
	public static class GroupSettingResp extends ReqWebGroupSocketHead implements Serializable {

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
