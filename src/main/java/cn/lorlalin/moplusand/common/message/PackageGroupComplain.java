package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupComplainReq. setReq throws ClassCastException for any other Req type.
 */
public class PackageGroupComplain extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	PackageGroupComplain$GroupComplainReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupComplain$GroupComplainReq) req;
	}



}
