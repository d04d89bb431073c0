package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.GroupSyncStatus;

import java.io.Serializable;

/**
 * Gson fills these fields by name from the reply JSON, so renaming one stops it being filled.
 */
public class PackageGroupAsyn$GroupAsynResp extends ReqWebGroupSocketHead implements
        Serializable
{

    private static final long serialVersionUID = 9182924974201022541L;

    private String ecode;
    private String einfo;
    private String ret;
    
    /**
     * Stays null when the reply has no status array; callers must check before iterating.
     */
    private GroupSyncStatus[] status;
    /**
     * @return the ecode
     */
    public String getEcode()
    {
        return ecode;
    }
    /**
     * @return the einfo
     */
    public String getEinfo()
    {
        return einfo;
    }
    /**
     * @return the ret
     */
    public String getRet()
    {
        return ret;
    }
    /**
     * @param ecode the ecode to set
     */
    public void setEcode(String ecode)
    {
        this.ecode = ecode;
    }
    /**
     * @param einfo the einfo to set
     */
    public void setEinfo(String einfo)
    {
        this.einfo = einfo;
    }
    /**
     * @param ret the ret to set
     */
    public void setRet(String ret)
    {
        this.ret = ret;
    }
    /**
     * @return the status
     */
    public GroupSyncStatus[] getStatus()
    {
        return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(GroupSyncStatus[] status)
    {
        this.status = status;
    }
    
    
}
