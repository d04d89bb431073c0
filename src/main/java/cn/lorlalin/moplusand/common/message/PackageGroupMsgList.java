package cn.lorlalin.moplusand.common.message;

/**
 * Holds the message list request. setReq casts, so any other Req type throws ClassCastException.
 */
public class PackageGroupMsgList extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	PackageGroupMsgList$GroupMsgListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupMsgList$GroupMsgListReq) req;
	}

	public PackageGroupMsgList() {
		super();
	}
}
