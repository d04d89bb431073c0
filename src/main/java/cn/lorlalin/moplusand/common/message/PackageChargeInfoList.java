package cn.lorlalin.moplusand.common.message;

/**
 * 充值信息列表请求对象封装
 */
public class PackageChargeInfoList extends PackageBase{

	private static final long serialVersionUID = -5118086165014507258L;
	PackageChargeInfoList$ChargeInfoListReq req;

	@Override
	public Req getReq()
	{
		return this.req;
	}

	/**
	 * Casts the request; any other Req type throws ClassCastException.
	 */
	@Override
	public void setReq(Req request) {
		req = (PackageChargeInfoList$ChargeInfoListReq) request;
	}		
}
