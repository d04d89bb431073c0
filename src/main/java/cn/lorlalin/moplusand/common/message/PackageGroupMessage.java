/*
 * Handles group messages pushed over the group socket: each payload is parsed, dispatched to
 * listeners, then acknowledged. GroupMessageReq names its request "ug_message". On reply text it
 * parses GroupMessageResp and dispatches it, and if any messages arrived builds a
 * GroupPushConfirmReq for the highest message id and hands it to the protocol manager.
 * GroupMessageResp extends the socket header type, so the confirmation can copy its seq and sid.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupMessageInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupMessage extends PackageBase{
	private static final long serialVersionUID = -4016830777927467711L;

	GroupMessageReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupMessageReq) req;
	}

	public PackageGroupMessage() {
		super();
	}

	public static class GroupMessageReq extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = 4250127283496403968L;

		public GroupMessageReq () {
			setCommandId(311);
			// Assigns the inherited request-name field directly at construction.
			req = "ug_message";
		}
		
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			// A null payload does nothing at all: no dispatch and no confirmation.
			if(data!=null){
				super.makeServerToClientData(data);
				int state;
				GroupMessageResp resp;
				if(data!=null){
					state = 1;
					resp = new Gson().fromJson(data, GroupMessageResp.class);
				} else {
					state = 0;
					resp = null;
				}
				ResponseDispatcher.getInstance().dispatch(state, resp, this, getCommand(), getSeqID());
				// Only a non-empty msgs array triggers a confirmation, and it is sent after
				// listeners have been dispatched.
				if(resp!=null&&resp.msgs!=null&&resp.msgs.length>0){
					long maxid = 0;
					String gid = null;
					// confirm the push with the largest message id
					for(GroupMessageInfo msg : resp.msgs){
						// Ids are compared as longs, so for ids "5", "12", "9" maxid ends at 12
						// and gid comes from the message with id 12; entries with a null msgid are
						// skipped, and if all are, the confirmation carries "0" and a null gid.
						if(msg!=null&&msg.msgid!=null&&maxid < Long.parseLong(msg.msgid)){
							maxid = Long.parseLong(msg.msgid);
							gid = msg.group.gid;
						}
					}
					// The parsed resp, not this request, supplies the seq and sid the confirmation
					// copies.
					PackageGroupPushConfirm.GroupPushConfirmReq pushreq = 
						new PackageGroupPushConfirm.GroupPushConfirmReq(
								getCommand(), gid, String.valueOf(maxid), resp);
					ProtocolManager.getInstance().dispatch(pushreq);
				}
			}
		}
	}

	public static class GroupMessageResp extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = 9182924974201022541L;
		GroupMessageInfo[] msgs;
		private String einfo;
		
		public String getEinfo() {
			return einfo;
		}

		public GroupMessageInfo[] getMsgs() {
			return msgs;
		}

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setMsgs(GroupMessageInfo[] msgs) {
			this.msgs = msgs;
		}

		public GroupMessageResp () {
			
		}
	}
}
