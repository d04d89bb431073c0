package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupActive$GroupActiveReq extends ReqWebGroupSocketHead implements
        Serializable {

    private static final long serialVersionUID = 5972579911768722902L;
    
    /**
     * 0x139 is 313; getCommand returns this value.
     */
    private int command = 0x139;
    
    @Override
    public int getCommand() {
        return command;
    }

    public PackageGroupActive$GroupActiveReq()
    {
        // The inherited req field is set before serialization reads it.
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
        PackageGroupActive$GroupActiveResp rsp = null;
        int result = 0;
        if (rspText != null)
        {
            Gson gson = new Gson();
            rsp = gson.fromJson(rspText, PackageGroupActive$GroupActiveResp.class);
            // Result is 1 only when ret is not "0". Any non-null text must parse to an object that
            // has ret, or this line throws.
            if (!rsp.getRet().equalsIgnoreCase("0"))
            {
                result = 1;
            }
        }
        ResponseDispatcher.getInstance().dispatch(result, rsp, this, getCommand(), getSeqID());
    }

}
