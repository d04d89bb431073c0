package cn.lorlalin.moplusand.common.message;

public class PackageStartPageInfo extends PackageBase{
	PackageStartPageInfo$StartPageInfoReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a StartPageInfoReq throws ClassCastException here.
		this.req = (PackageStartPageInfo$StartPageInfoReq) req;
	}
	private static final long serialVersionUID = -7955370360061649698L;

}
