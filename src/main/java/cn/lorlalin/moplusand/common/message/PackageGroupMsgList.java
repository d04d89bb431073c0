/*
 * Fetches a range of a group's message history over HTTP and dispatches the parsed reply.
 * GroupMsgListReq puts gid, startid and endid into the query of a request with method code 0 and
 * serializes itself for sending. The reply is parsed into GroupMsgListResp, which holds the
 * message array, the gid, uucid and more values, and the return code and error fields. It is
 * passed to the response dispatcher with this request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMessageInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupMsgList extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	GroupMsgListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupMsgListReq) req;
	}

	public PackageGroupMsgList() {
		super();
	}

	public static class GroupMsgListReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5993810319379988189L;
		/**
		 * startid and endid bound the range as strings; nothing here checks their order or format
		 * before sending.
		 */
		private String startid;
		private String endid;
		private String gid;
		public GroupMsgListReq () {
			// Command id 308 is set at construction, so every instance of this request carries it.
			setCommandId(308);
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getGid(){
			return gid;
		}

		public String getEndid() {
			return endid;
		}

		public String getStartid() {
			return startid;
		}

		public void setEndid(String endid) {
			this.endid = endid;
		}

		public void setStartid(String startid) {
			this.startid = startid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Parameters go into the query in gid, startid, endid order, inserted as given by
			// String.format.
			String url = String.format("http://group.chatapp.example"+"/group/ug_msglist?gid=%s&startid=%s&endid=%s", 
					getGid(), getStartid(), getEndid());
			// All request fields are set before the superclass step and getBytes, which serializes
			// this object, so URL, method and content type travel with it.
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
			GroupMsgListResp resp = null;
			// Null data is dispatched as state 0 with a null resp; a parsed reply is state 0 only
			// when ret is "0" ignoring case, otherwise 1.
			if(data!=null){
				resp = new Gson().fromJson(data, GroupMsgListResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					state = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
		}
	}

	public static class GroupMsgListResp implements Serializable{
		private static final long serialVersionUID = -8330893889834067521L;
		/**
		 * History entries use the same GroupMessageInfo type as pushed messages, so both paths
		 * share one item type.
		 */
		private GroupMessageInfo[] msgs;
		/** 按照协议要返回*/
		private String gid;
		private String uucid;
		private String more;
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

		public String getGid() {
			return gid;
		}

		public String getMore() {
			return more;
		}

		public GroupMessageInfo[] getMsgs() {
			return msgs;
		}


		public String getRet() {
			return ret;
		}

		public String getUucid() {
			return uucid;
		}

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setMore(String more) {
			this.more = more;
		}

		public void setMsgs(GroupMessageInfo[] msgs) {
			this.msgs = msgs;
		}


		public void setRet(String ret) {
			this.ret = ret;
		}

		public void setUucid(String uucid) {
			this.uucid = uucid;
		}

	}
}
