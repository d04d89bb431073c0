package cn.lorlalin.moplusand.common.message;

/**
 * 购买请求对象封装
 */
public class PackageChargeCost extends PackageBase {
	PackageChargeCost$ChargeCostReq req;
	private static final long serialVersionUID = 2325405160312889970L;
	
	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * Casts the request; any other Req type throws ClassCastException.
	 */
	@Override
	public void setReq(Req request) {
		req = ((PackageChargeCost$ChargeCostReq)request);
	}
}
