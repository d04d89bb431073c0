package cn.lorlalin.moplusand.common.message;

public class PackageTopGroup extends PackageBase{
	PackageTopGroup$TopGroupReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a TopGroupReq throws ClassCastException here.
		this.req = (PackageTopGroup$TopGroupReq) req;
	}

	private static final long serialVersionUID = -8355962778568992960L;

}
