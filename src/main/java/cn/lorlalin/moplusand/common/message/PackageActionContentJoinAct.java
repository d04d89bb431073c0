package cn.lorlalin.moplusand.common.message;

/**
 * setReq casts, so passing any other Req type throws ClassCastException.
 */
public class PackageActionContentJoinAct extends PackageBase {

	private static final long serialVersionUID = -3665002107732505861L;
	PackageActionContentJoinAct$ActionContentJoinActReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (PackageActionContentJoinAct$ActionContentJoinActReq)req;
		
	}

}
