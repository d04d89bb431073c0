package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageGroupPushConfirm$GroupPushConfirmReq extends ReqWebGroupSocketHead implements Serializable{
	private static final long serialVersionUID = -1443672434059413131L;
	private String ret = "1";
	private String gid = "0"; 
	private String msgid = "0";
	/**
	 * Copies the push's command id, seq and sid so the confirm lines up with that push. Only req
	 * changes, to "ug_msgcb".
	 */
	public PackageGroupPushConfirm$GroupPushConfirmReq (int cmd, String gid, String msgid, ReqWebGroupSocketHead req) {
		setCommandId(cmd);
		setReq("ug_msgcb");
		setSeq(req.getSeq());
		setSid(req.getSid());
		this.gid = gid;
		this.msgid = msgid;
	}
	
	@Override
	public byte[] makeClientToServerData() {
		// Serialized as is, without calling super.makeClientToServerData as the push request does.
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
