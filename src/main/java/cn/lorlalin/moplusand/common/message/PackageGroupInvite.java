/*
 * Invites one or more users into a group and dispatches the parsed reply. GroupInviteReq joins its
 * user ids into one comma-separated value, posts gid and uid as a form-encoded body with method
 * code 1, and serializes itself for sending. If preparing the body throws, it reports a null reply
 * instead and returns null. The reply is parsed into GroupInviteResp, which adds member count and
 * limit to the return code and error fields.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupInvite extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	GroupInviteReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupInviteReq) req;
	}

	public PackageGroupInvite() {
		super();
	}

	public static class GroupInviteReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String[] uid;
		public GroupInviteReq () {
			setCommandId(302);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getGid(){
			return gid;
		}
		public String[] getUid() {
			return uid;
		}

		public void setUid(String[] uid) {
			this.uid = uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			String muszip = "";
			// Each id is appended with a comma and the last comma is cut: {"u1","u2"} becomes
			// "u1,u2"; a null or empty array leaves muszip empty, so the body ends in "uid=".
			if(uid!=null&&uid.length>0){
				String usztmp = "";
				for (String u : uid) {
					usztmp += u+",";
				}
				muszip = usztmp.substring(0,usztmp.length()-1);
			}
			String url = String.format("http://group.chatapp.example/group/ug_invite");
			// A null gid is sent as an empty value, giving for example "gid=&uid=u1".
			String params = "gid="+(getGid()==null?"":getGid())
					+ "&uid="+muszip;
			setRequestMethod(1);
			// On failure the request is completed at once through makeServerToClientData(null),
			// which dispatches state 0 with a null resp; null is returned in place of bytes and
			// the URL is never set.
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(params);
			} catch (Exception e) {
				e.printStackTrace();
				this.makeServerToClientData(null);
				return null;
			}
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int state = 0;
			GroupInviteResp resp = null;
			if(data!=null){
				resp = new Gson().fromJson(data, GroupInviteResp.class);
				// A parsed reply gives state 1 unless ret equals "0" ignoring case; a null reply
				// skips this and keeps state 0.
				if(!resp.getRet().equalsIgnoreCase("0")){
					state = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
		}
	}

	public static class GroupInviteResp implements Serializable{
		private static final long serialVersionUID = -8330893889834067521L;
		//"ret":"(返回码)","ecode":"(错误码)",“einfo”:“(错误信息)”}"
		/**返回码**/
		private String ret;
		/**错误码**/
		private String ecode;
		/**错误信息**/
		private String einfo;
		/**成员数**/
		private String mcount;
		/**成员上限数**/
		private String mlimit;
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}

		public String getMcount() {
			return mcount;
		}

		public String getMlimit() {
			return mlimit;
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

		public void setMcount(String mcount) {
			this.mcount = mcount;
		}

		public void setMlimit(String mlimit) {
			this.mlimit = mlimit;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

	}
}
