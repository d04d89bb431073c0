package cn.lorlalin.moplusand.common.message;

public class PackageContributionDaily extends PackageBase
{
	private static final long serialVersionUID = 6908418407017987885L;

	PackageContributionDaily$ContributionDailyReq req;

	@Override
	public Req getReq()
	{
		return req;
	}

	@Override
	public void setReq(Req req)
	{
		// Only a PackageContributionDaily$ContributionDailyReq is accepted; other types throw
		// ClassCastException.
		this.req = (PackageContributionDaily$ContributionDailyReq) req;
	}
}
