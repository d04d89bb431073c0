package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson fills ecode, einfo and ret by field name; ret alone decides the dispatched result.
 */
public class PackageGroupActive$GroupActiveResp extends ReqWebGroupSocketHead implements
        Serializable {
    private static final long serialVersionUID = 7589738381172039686L;
    private String ecode;
    private String einfo;
    private String ret;
    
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

}
