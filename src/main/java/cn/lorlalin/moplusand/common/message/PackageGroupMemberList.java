/*
 * Requests a page of a group's member list and dispatches the parsed reply. GroupMemberListReq
 * posts gid, uid and size as a form-encoded body with method code 1, filling defaults for missing
 * fields, and serializes itself for sending. If building the body throws, it completes with a null
 * reply and returns null. The reply lands in GroupMemberListResp, which pairs the member array
 * with the more and uid values sent back.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMember;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupMemberList extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	GroupMemberListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupMemberListReq) req;
	}

	public PackageGroupMemberList() {
		super();
	}

	public static class GroupMemberListReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String uid;
		private String size;
		public GroupMemberListReq () {
			setCommandId(300);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getGid(){
			return gid;
		}
		public String getSize() {
			return size;
		}

		public String getUid() {
			return uid;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			String url = "";
			// Missing values get defaults: gid and uid become empty and size becomes "0", so gid
			// "g1" with nothing else set yields "gid=g1&uid=&size=0".
			String params = "gid="+(getGid()==null?"":getGid())
					+ "&uid="+(getUid()==null?"":getUid())
					+ "&size="+(getSize()==null?"0":getSize());
			setRequestMethod(1);
			// A failure here reports a null reply through makeServerToClientData(null),
			// dispatching state 0 with no resp, and returns null before the URL is set.
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(params);
			} catch (Exception e) {
				e.printStackTrace();
				this.makeServerToClientData(null);
				return null;
			}
			// The URL is set only after the body succeeds and carries no query, since every
			// parameter travels in the body.
			url = "http://group.chatapp.example"+"/group/ug_memberlist";
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int state = 0;
			GroupMemberListResp resp = null;
			// Null data leaves state 0 and resp null; otherwise state becomes 1 unless ret is "0"
			// ignoring case.
			if(data!=null){
				resp = new Gson().fromJson(data, GroupMemberListResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					state = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
		}
	}

	public static class GroupMemberListResp implements Serializable{
		private static final long serialVersionUID = -8330893889834067521L;
		private GroupMember[] mlist;
		private String more;
		private String uid;
		private String ret;
		private String ecode;
		private String einfo;
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public GroupMember[] getMlist() {
			return mlist;
		}
		public String getMore() {
			return more;
		}
		public String getRet() {
			return ret;
		}
		public String getUid() {
			return uid;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setMlist(GroupMember[] mlist) {
			this.mlist = mlist;
		}
		public void setMore(String more) {
			this.more = more;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}

	}
}
