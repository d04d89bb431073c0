package cn.lorlalin.moplusand.common.message;

/**
 * setReq casts, so passing any other Req type throws ClassCastException.
 */
public class PackageAllValue extends PackageBase {

	private static final long serialVersionUID = -1217697608888261394L;
	PackageAllValue$AllValueReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (PackageAllValue$AllValueReq)req;
		
	}

}
