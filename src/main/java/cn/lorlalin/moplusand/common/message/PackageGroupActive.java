package cn.lorlalin.moplusand.common.message;

public class PackageGroupActive extends PackageBase
{

    private static final long serialVersionUID = 4459092818976850166L;

    PackageGroupActive$GroupActiveReq req;

    @Override
    public Req getReq()
    {
        return req;
    }

    /**
     * Throws ClassCastException unless req is a GroupActiveReq.
     */
    @Override
    public void setReq(Req req)
    {
        this.req = (PackageGroupActive$GroupActiveReq)req;
    }

}
