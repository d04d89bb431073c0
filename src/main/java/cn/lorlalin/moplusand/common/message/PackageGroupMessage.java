package cn.lorlalin.moplusand.common.message;

/**
 * Holds the group message socket request. setReq casts, so any other Req type throws
 * ClassCastException.
 */
public class PackageGroupMessage extends PackageBase{
	private static final long serialVersionUID = -4016830777927467711L;

	PackageGroupMessage$GroupMessageReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupMessage$GroupMessageReq) req;
	}

	public PackageGroupMessage() {
		super();
	}
}
