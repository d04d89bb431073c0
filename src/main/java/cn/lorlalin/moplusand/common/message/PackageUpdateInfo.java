package cn.lorlalin.moplusand.common.message;

public class PackageUpdateInfo extends PackageBase 
{
	private static final long serialVersionUID = 8216097081813600536L;

	PackageUpdateInfo$UpdateInfoReq req;

	@Override
    public Req getReq()
    {
	    return req;
    }

	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException for any other Req type; a null req is stored as null.
		this.req = (PackageUpdateInfo$UpdateInfoReq) req;
    }
}
