/*
 * Acknowledges pushed group messages on the group socket. GroupPushConfirmReq is built from a
 * received reply, copying its seq and sid, naming the request "ug_msgcb" and carrying the given
 * gid and msgid.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageGroupPushConfirm extends PackageBase{
	private static final long serialVersionUID = -781557361161000693L;

	GroupPushConfirmReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupPushConfirmReq) req;
	}

	public PackageGroupPushConfirm() {
		super();
	}

	public static class GroupPushConfirmReq extends ReqWebGroupSocketHead implements Serializable{
		private static final long serialVersionUID = -1443672434059413131L;
		/**
		 * ret starts at "1" and the constructor leaves it; the gid and msgid defaults are replaced
		 * by constructor arguments.
		 */
		private String ret = "1";
		private String gid = "0"; 
		private String msgid = "0";
		public GroupPushConfirmReq (int cmd, String gid, String msgid, ReqWebGroupSocketHead req) {
			setCommandId(cmd);
			setReq("ug_msgcb");
			setSeq(req.getSeq());
			setSid(req.getSid());
			this.gid = gid;
			this.msgid = msgid;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// No superclass step runs before serialization, so the object is sent exactly as the
			// constructor set it; any reply is ignored.
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
		}
		
		public String getRet() {
			return ret;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

	}
}
