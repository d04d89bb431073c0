package cn.lorlalin.moplusand.common.message;

/**
 * 积分消费请求对象封装
 */
public class PackageChargeConsume extends PackageBase{
	PackageChargeConsume$ChargeConsumeReq req;
	private static final long serialVersionUID = -3691664552119437651L;
	
	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * Casts the request; any other Req type throws ClassCastException.
	 */
	@Override
	public void setReq(Req request) {
		req = ((PackageChargeConsume$ChargeConsumeReq)request);
	}
}
