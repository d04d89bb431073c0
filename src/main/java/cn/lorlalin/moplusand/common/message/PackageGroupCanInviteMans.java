package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupCanInviteMansReq. setReq casts, so passing any other Req type throws
 * ClassCastException.
 */
public class PackageGroupCanInviteMans extends PackageBase{
	private static final long serialVersionUID = -8283720324143709567L;
	PackageGroupCanInviteMans$GroupCanInviteMansReq req;

	@Override
	public Req getReq() {
		return req;
	}


	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupCanInviteMans$GroupCanInviteMansReq) req;
	}

}
