/*
 * Fetches one group's details over HTTP and hands the parsed reply to the response dispatcher.
 * GroupInfoReq puts the group id in the query of a request with method code 0 and serializes
 * itself for sending. When reply text comes back, it parses the text into GroupInfoResp and
 * dispatches it with its command and sequence id. GroupInfoResp carries the group, owner, members,
 * settings and membership flag, and getGroup folds the flag and settings into the group it
 * returns.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.GroupConfig;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupMember;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Holds the group info request. setReq only accepts a GroupInfoReq; any other Req
 * throws ClassCastException.
 */
public class PackageGroupInfo extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	GroupInfoReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupInfoReq) req;
	}

	public PackageGroupInfo() {
		super();
	}

	public static class GroupInfoReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		/**
		 * Every instance is tagged with command id 299 at construction, so callers only supply the
		 * gid.
		 */
		public GroupInfoReq () {
			setCommandId(299);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getGid(){
			return gid;
		}

		@Override
		public byte[] makeClientToServerData() {
			String url = String.format("http://group.chatapp.example/group/ug_info?gid=%s", getGid());
			setRequestMethod(0);
			setContentType("application/json");
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			// State 0 covers both a missing reply (resp stays null) and ret equal to "0" in any
			// case; ret "1" or any other value gives state 1, so listeners must check resp for
			// null.
			int state = 0;
			GroupInfoResp resp = null;
			if(data!=null){
				resp = new Gson().fromJson(data, GroupInfoResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					state = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
		}
	}

	public static class GroupInfoResp implements Serializable{
		private static final long serialVersionUID = -8330893889834067521L;
		private GroupConfig setting;//"setting":"(开关)","group":"(群信息)","owner":"(
									// 群主),","mlist":"（成员信息）","ismember":"（是否是会员）"
		private GroupInfo group;
		private GroupMember owner;
		private GroupMember[] mlist;
		private String ret;
		private String ecode;
		private String einfo;
		private String ismember;

		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		/**
		 * Each call writes into the held group: isMeIn is true only when ismember is exactly "1"
		 * ("0", null or "true" give false), and cfg points at the same settings object; with no
		 * group it returns null.
		 */
		public GroupInfo getGroup() {
			if(group!=null){
				group.isMeIn = "1".equals(ismember);
				group.cfg = setting;
			}
			return group;
		}
		public String getIsMember() {
			return ismember;
		}
		public GroupMember[] getMlist() {
			return mlist;
		}
		public GroupMember getOwner() {
			return owner;
		}
		public String getRet() {
			return ret;
		}
		public GroupConfig getSetting() {
			return setting;
		}

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setGroup(GroupInfo group) {
			this.group = group;
		}

		public void setIsMember(String ismember) {
			this.ismember = ismember;
		}

		public void setMlist(GroupMember[] mlist) {
			this.mlist = mlist;
		}

		public void setOwner(GroupMember owner) {
			this.owner = owner;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setSetting(GroupConfig setting) {
			this.setting = setting;
		}

	}
}
