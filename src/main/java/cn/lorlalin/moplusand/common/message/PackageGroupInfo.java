package cn.lorlalin.moplusand.common.message;

/**
 * Holds the group info request. setReq only accepts a PackageGroupInfo$GroupInfoReq; any other Req
 * throws ClassCastException.
 */
public class PackageGroupInfo extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	PackageGroupInfo$GroupInfoReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupInfo$GroupInfoReq) req;
	}

	public PackageGroupInfo() {
		super();
	}
}
