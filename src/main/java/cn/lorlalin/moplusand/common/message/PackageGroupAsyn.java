package cn.lorlalin.moplusand.common.message;

public class PackageGroupAsyn extends PackageBase
{

    private static final long serialVersionUID = -4016830777927467711L;
    
    PackageGroupAsyn$GroupAsynReq req;

    @Override
    public Req getReq()
    {
        return req;
    }

    /**
     * Throws ClassCastException unless req is a GroupAsynReq.
     */
    @Override
    public void setReq(Req req)
    {
        this.req = (PackageGroupAsyn$GroupAsynReq)req;
    }

}
