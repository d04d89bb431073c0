package cn.lorlalin.moplusand.common.message;

/**
 * 公告
 */
public class PackagePushNoticesMessage extends PackageBase
{
	private static final long serialVersionUID = -7778700877544174093L;
	
	PackagePushNoticesMessage$PushNoticesMessageReq req;
	@Override
	public Req getReq()
	{
		return req;
	}
	@Override
	public void setReq(Req req)
	{
		// The cast accepts only a PushNoticesMessageReq; any other Req type throws
		// ClassCastException.
		this.req = (PackagePushNoticesMessage$PushNoticesMessageReq)req;
	}
}
