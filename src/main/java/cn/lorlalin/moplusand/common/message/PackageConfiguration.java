package cn.lorlalin.moplusand.common.message;

/**
 * 功能说明：
 * 加载用户设置包的定义
 */
public class PackageConfiguration extends PackageBase{
	private static final long serialVersionUID = 5715878223216600418L;

	PackageConfiguration$ConfigurationReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// Any Req other than a PackageConfiguration$ConfigurationReq fails this cast with
		// ClassCastException.
		this.req = (PackageConfiguration$ConfigurationReq)req;
	}

}
