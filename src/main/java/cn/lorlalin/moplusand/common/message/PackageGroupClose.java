package cn.lorlalin.moplusand.common.message;

/**
 * Holds one GroupCloseReq. setReq throws ClassCastException for any other Req type.
 */
public class PackageGroupClose extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	PackageGroupClose$GroupCloseReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupClose$GroupCloseReq) req;
	}



}
