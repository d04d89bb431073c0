package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupHeartbeatReq. setReq throws ClassCastException for any other Req type.
 */
public class PackageGroupHeartbeat  extends PackageBase {
	private static final long serialVersionUID = -1922374778275287843L;
	PackageGroupHeartbeat$GroupHeartbeatReq req;

	@Override
	public Req getReq() {
		return req;
	}


	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupHeartbeat$GroupHeartbeatReq) req;
	}



}
