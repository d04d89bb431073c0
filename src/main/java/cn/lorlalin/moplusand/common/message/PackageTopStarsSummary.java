package cn.lorlalin.moplusand.common.message;

public class PackageTopStarsSummary extends PackageBase 
{
	private static final long serialVersionUID = 8085321550822196664L;
	
	PackageTopStarsSummary$TopStarsSummaryReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException for any other Req type; a null req is stored as null.
		this.req = (PackageTopStarsSummary$TopStarsSummaryReq) req;
    }
}
