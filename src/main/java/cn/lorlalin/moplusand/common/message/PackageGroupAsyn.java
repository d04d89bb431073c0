/*
 * Sends a "sync" request with command id 312 over the web group socket and reports the JSON reply
 * through ResponseDispatcher. GroupAsynReq serialises itself with getBytes. Gson maps the reply
 * text onto GroupAsynResp, which carries ecode, einfo, ret and an array of GroupSyncStatus
 * entries. That object is dispatched with the result code, the request, its command and its seq
 * id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.GroupSyncStatus;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupAsyn extends PackageBase
{

    private static final long serialVersionUID = -4016830777927467711L;
    
    GroupAsynReq req;

    @Override
    public Req getReq()
    {
        return req;
    }

    @Override
    public void setReq(Req req)
    {
        // Casts without checking, so any other Req subtype throws ClassCastException.
        this.req = (GroupAsynReq)req;
    }

	public static class GroupAsynReq extends ReqWebGroupSocketHead implements
	        Serializable {

	    private static final long serialVersionUID = 4250127283496403968L;

	    public GroupAsynReq()
	    {
	        // Unlike GroupActiveReq, this sets a command id instead of overriding getCommand;
	        // dispatch uses whatever the inherited getCommand returns.
	        this.setCommandId(312);
	        req = "sync";
	    }
	    
	    @Override
	    public byte[] makeClientToServerData()
	    {
	        super.makeClientToServerData();
	        return getBytes(this);
	    }

	    @Override
	    public void makeServerToClientData(String rspText)
	    {
	        super.makeServerToClientData(rspText);
	        GroupAsynResp rsp = null;
	        int result = 0;
	        // Any non-null text counts as result 1 whatever ret says, so a failure reported in ret
	        // or ecode is visible only by reading the response. Gson returns null for an empty
	        // string, so rsp can still be null with result 1.
	        if( rspText != null)
	        {
	            result = 1;
	            Gson gson = new Gson();
	            rsp = gson.fromJson(rspText, GroupAsynResp.class);
	        }
	        ResponseDispatcher.getInstance().dispatch(result, rsp, this, getCommand(), getSeqID());
	    }

	}

	public static class GroupAsynResp extends ReqWebGroupSocketHead implements
	        Serializable
	{

	    private static final long serialVersionUID = 9182924974201022541L;

	    /**
	     * Filled by Gson from JSON keys of the same names.
	     */
	    private String ecode;
	    private String einfo;
	    private String ret;
	    
	    /**
	     * Gson fills this from a JSON array under the key status; it stays null when that key is
	     * absent.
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
}
