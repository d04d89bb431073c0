package cn.lorlalin.moplusand.common.message;

public class PackageGroupEnter extends PackageBase{
	private static final long serialVersionUID = -4016830777927467711L;
	PackageGroupEnter$GroupEnterReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req = (PackageGroupEnter$GroupEnterReq) req;
	}

}
