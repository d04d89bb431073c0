package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupCreateReq. setReq throws ClassCastException for any other Req type.
 */
public class PackageGroupCreate extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	PackageGroupCreate$GroupCreateReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupCreate$GroupCreateReq) req;
	}



}
