package cn.lorlalin.moplusand.common.message;

public class PackageTopProvince extends PackageBase 
{
	private static final long serialVersionUID = -3424231224260051250L;

	PackageTopProvince$TopProvinceReq req;
	@Override
    public Req getReq()
    {
	    return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException for any other Req type; a null req is stored as null.
		this.req = (PackageTopProvince$TopProvinceReq) req;
    }
}
