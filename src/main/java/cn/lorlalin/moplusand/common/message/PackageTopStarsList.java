package cn.lorlalin.moplusand.common.message;

public class PackageTopStarsList extends PackageBase 
{
	private static final long serialVersionUID = 3212691962225228793L;

	PackageTopStarsList$TopStarsListReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException for any other Req type; a null req is stored as null.
		this.req = (PackageTopStarsList$TopStarsListReq) req;
    }
}
