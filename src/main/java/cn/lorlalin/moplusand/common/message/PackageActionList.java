package cn.lorlalin.moplusand.common.message;

/**
 * setReq casts, so passing any other Req type throws ClassCastException.
 */
public class PackageActionList extends PackageBase {

	private static final long serialVersionUID = -3665002107732505861L;
	PackageActionList$ActionListReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (PackageActionList$ActionListReq)req;
		
	}

}
