package cn.lorlalin.moplusand.common.message;

public class PackageShareUserPageUrlCallback extends PackageBase{
	PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackReq req;
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a ShareUserPageUrlCallbackReq throws ClassCastException here.
		this.req = (PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackReq) req;
	}

	private static final long serialVersionUID = -1890219126157445319L;

}
