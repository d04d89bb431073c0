package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupCheckCreateReq. setReq casts, so passing any other Req type throws
 * ClassCastException.
 */
public class PackageGroupCheckCreate extends PackageBase{
	private static final long serialVersionUID = 928219104630083564L;
	PackageGroupCheckCreate$GroupCheckCreateReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupCheckCreate$GroupCheckCreateReq) req;
	}



}
