package cn.lorlalin.moplusand.common.message;

/**
 * Wrapper for a single send-message request, exposed through getReq and setReq.
 */
public class PackageSendMessage extends PackageBase{

	PackageSendMessage$SendMessageReq req;
	private static final long serialVersionUID = -5571229016852980994L;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a SendMessageReq throws ClassCastException here.
		this.req = (PackageSendMessage$SendMessageReq) req;
	}
}
