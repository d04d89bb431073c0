package cn.lorlalin.moplusand.common.message;

public class PackagePushSendMessage extends PackageBase
{
	private static final long serialVersionUID = -3690289710023794546L;
	PackagePushSendMessage$PushSendMessageReq req;

	
	public Req getReq()
	{
		return req;
	}

	public void setReq(Req req)
	{
		// The cast accepts only a PushSendMessageReq; any other Req type throws
		// ClassCastException.
		this.req = (PackagePushSendMessage$PushSendMessageReq)req;
	}
}
