package cn.lorlalin.moplusand.common.message;

public class PackageTaskList extends PackageBase{
	PackageTaskList$TaskListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req other than a TaskListReq throws ClassCastException here.
		this.req = (PackageTaskList$TaskListReq) req;
	}

	private static final long serialVersionUID = 9007083213246854149L;

}
