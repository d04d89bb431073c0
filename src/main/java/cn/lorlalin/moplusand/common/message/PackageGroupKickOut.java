/*
 * Removes one user from a group over HTTP and dispatches the parsed reply. GroupKickOutReq carries
 * the group id and a single user id in the query string of a request with method code 0, then
 * serializes itself for sending. The reply is parsed into GroupKickOutResp, which holds only the
 * return code and error fields. That reply goes to the response dispatcher with the request's
 * command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupKickOut extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	GroupKickOutReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupKickOutReq) req;
	}

	public PackageGroupKickOut() {
		super();
	}

	public static class GroupKickOutReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String uid;
		public GroupKickOutReq () {
			// Command id 303 identifies this request kind; only gid and uid need filling before
			// sending.
			setCommandId(303);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getGid(){
			return gid;
		}
		public String getUid() {
			return uid;
		}


		public void setUid(String uid) {
			this.uid = uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Both ids go into the query in gid, uid order, inserted by String.format as given
			// with no encoding.
			String url = String.format("http://group.chatapp.example"+
					"/group/ug_kickout?gid=%s&uid=%s", getGid(), getUid());
			setRequestMethod(0);
			setContentType("application/json");
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int state = 0;
			GroupKickOutResp resp = null;
			// Null data skips parsing and is dispatched as state 0 with a null resp; a parsed
			// reply is state 1 unless ret is "0" ignoring case.
			if(data!=null){
				resp = new Gson().fromJson(data, GroupKickOutResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					state = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
		}
	}

	public static class GroupKickOutResp implements Serializable{
		private static final long serialVersionUID = -8330893889834067521L;
		//"ret":"(返回码)","ecode":"(错误码)",“einfo”:“(错误信息)”}"
		/**返回码**/
		private String ret;
		/**错误码**/
		private String ecode;
		/**错误信息**/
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
