package cn.lorlalin.moplusand.common.message;

public class PackageTopChild extends PackageBase{
	PackageTopChild$TopChildReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a TopChildReq throws ClassCastException here.
		this.req = (PackageTopChild$TopChildReq) req;
	}

	private static final long serialVersionUID = -583023438182399214L;

}
