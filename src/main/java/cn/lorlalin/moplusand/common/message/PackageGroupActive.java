/*
 * Sends a request whose req is "ug_active" over the web group socket and reports the JSON reply
 * through ResponseDispatcher. GroupActiveReq serialises itself with getBytes. On reply, Gson maps
 * the text onto GroupActiveResp, and its ret field decides the result code dispatched along with
 * the response, the request, its command and its seq id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupActive extends PackageBase
{

    private static final long serialVersionUID = 4459092818976850166L;

    GroupActiveReq req;

    @Override
    public Req getReq()
    {
        return req;
    }

    @Override
    public void setReq(Req req)
    {
        // Casts without checking, so any other Req subtype throws ClassCastException.
        this.req = (GroupActiveReq)req;
    }

	public static class GroupActiveReq extends ReqWebGroupSocketHead implements
	        Serializable {

	    private static final long serialVersionUID = 5972579911768722902L;
	    
	    /**
	     * 0x139 is 313; getCommand returns this field rather than a command id set in the
	     * constructor.
	     */
	    private int command = 0x139;
	    
	    @Override
	    public int getCommand() {
	        return command;
	    }

	    public GroupActiveReq()
	    {
	        // req is an inherited field; setting it here gives every new instance the same
	        // operation string.
	        req = "ug_active";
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
	        GroupActiveResp rsp = null;
	        int result = 0;
	        if (rspText != null)
	        {
	            Gson gson = new Gson();
	            rsp = gson.fromJson(rspText, GroupActiveResp.class);
	            // result becomes 1 only when ret differs from "0" (case ignored), while null text
	            // leaves result 0 and rsp null. getRet is dereferenced without a null check, so
	            // the reply has to carry ret.
	            if (!rsp.getRet().equalsIgnoreCase("0"))
	            {
	                result = 1;
	            }
	        }
	        ResponseDispatcher.getInstance().dispatch(result, rsp, this, getCommand(), getSeqID());
	    }

	}

	public static class GroupActiveResp extends ReqWebGroupSocketHead implements
	        Serializable {
	    private static final long serialVersionUID = 7589738381172039686L;
	    /**
	     * Filled by Gson from the JSON keys of the same names; all three are kept as strings.
	     */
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
}
