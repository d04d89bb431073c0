package cn.lorlalin.moplusand.common.message;

/**
 * Holds the kickout request. setReq casts, so any other Req type throws ClassCastException.
 */
public class PackageGroupKickOut extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;

	PackageGroupKickOut$GroupKickOutReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupKickOut$GroupKickOutReq) req;
	}

	public PackageGroupKickOut() {
		super();
	}
}
