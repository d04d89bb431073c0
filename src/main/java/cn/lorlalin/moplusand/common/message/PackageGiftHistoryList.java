package cn.lorlalin.moplusand.common.message;

/**
 * Holds one gift history request; getReq and setReq work on that single field.
 */
public class PackageGiftHistoryList extends PackageBase {

	private static final long serialVersionUID = -6708113233260225940L;

	PackageGiftHistoryList$GiftHistoryListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * Throws ClassCastException unless req is a GiftHistoryListReq.
	 */
	@Override
	public void setReq(Req req) {
		this.req = (PackageGiftHistoryList$GiftHistoryListReq)req;
	}

}
