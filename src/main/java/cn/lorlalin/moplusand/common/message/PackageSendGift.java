package cn.lorlalin.moplusand.common.message;

/**
 * @ClassName PackageSendGift
 */
public class PackageSendGift extends PackageBase {

	private static final long serialVersionUID = 5445636929835252172L;
	PackageSendGift$SendGiftReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Only a SendGiftReq may be passed here; another Req subtype fails the cast with
		// ClassCastException.
		this.req = (PackageSendGift$SendGiftReq)req;
	}
}
