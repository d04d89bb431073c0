/*
 * Binds a PackageConnection$ConnectionReq to the package; setReq casts, so any other Req type
 * throws ClassCastException.
 */
package cn.lorlalin.moplusand.common.message;

/**
 * 登录用的，首先要向服务器连接
 */

public class PackageConnection extends PackageBase
{
	private static final long serialVersionUID = -2075070973781841970L;
	PackageConnection$ConnectionReq req;

	@Override
	public Req getReq()
	{
		return req;
	}

	@Override
	public void setReq(Req req)
	{
		this.req = (PackageConnection$ConnectionReq) req;
	}

}
