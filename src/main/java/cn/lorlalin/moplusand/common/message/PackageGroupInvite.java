package cn.lorlalin.moplusand.common.message;

/**
 * Holds the invite request. setReq casts, so passing any other Req type throws ClassCastException.
 */
public class PackageGroupInvite extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	PackageGroupInvite$GroupInviteReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupInvite$GroupInviteReq) req;
	}

	public PackageGroupInvite() {
		super();
	}
}
