package cn.lorlalin.moplusand.common.message;

/**
 * Holds the member list request. setReq casts, so passing any other Req type throws
 * ClassCastException.
 */
public class PackageGroupMemberList extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	PackageGroupMemberList$GroupMemberListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupMemberList$GroupMemberListReq) req;
	}

	public PackageGroupMemberList() {
		super();
	}
}
