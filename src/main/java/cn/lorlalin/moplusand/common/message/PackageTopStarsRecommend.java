package cn.lorlalin.moplusand.common.message;

public class PackageTopStarsRecommend extends PackageBase
{
	private static final long serialVersionUID = -2627771327952930601L;

	PackageTopStarsRecommend$TopStarsRecommendReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException for any other Req type; a null req is stored as null.
		this.req = (PackageTopStarsRecommend$TopStarsRecommendReq) req;
    }
}
