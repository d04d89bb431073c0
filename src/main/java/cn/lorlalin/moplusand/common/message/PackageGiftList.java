package cn.lorlalin.moplusand.common.message;

public class PackageGiftList extends PackageBase {

	private static final long serialVersionUID = -2380053143646858930L;

	PackageGiftList$GiftListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * Throws ClassCastException unless req is a GiftListReq.
	 */
	@Override
	public void setReq(Req req) {
		this.req = (PackageGiftList$GiftListReq)req;
	}

}
