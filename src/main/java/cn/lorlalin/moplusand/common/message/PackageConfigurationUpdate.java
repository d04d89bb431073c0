package cn.lorlalin.moplusand.common.message;

/**
 * 功能说明：
 * 修改用户设置包
 */
public class PackageConfigurationUpdate extends PackageBase{
	private static final long serialVersionUID = -3464535272753069048L;

	PackageConfigurationUpdate$ConfigurationUpdateReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// Only a PackageConfigurationUpdate$ConfigurationUpdateReq is accepted; any other Req
		// fails the cast.
		this.req = (PackageConfigurationUpdate$ConfigurationUpdateReq)req;
	}

}
