package cn.lorlalin.moplusand.common.message;

/**
 * setReq casts, so passing any other Req type throws ClassCastException.
 */
public class PackageAds extends PackageBase {

	private static final long serialVersionUID = 4167140635961932149L;
	PackageAds$AdsReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (PackageAds$AdsReq)req;
	}

}
