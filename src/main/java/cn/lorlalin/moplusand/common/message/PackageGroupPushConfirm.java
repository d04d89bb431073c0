package cn.lorlalin.moplusand.common.message;

/**
 * Holds the push confirm request. setReq casts, so any other Req type throws ClassCastException.
 */
public class PackageGroupPushConfirm extends PackageBase{
	private static final long serialVersionUID = -781557361161000693L;

	PackageGroupPushConfirm$GroupPushConfirmReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupPushConfirm$GroupPushConfirmReq) req;
	}

	public PackageGroupPushConfirm() {
		super();
	}
}
