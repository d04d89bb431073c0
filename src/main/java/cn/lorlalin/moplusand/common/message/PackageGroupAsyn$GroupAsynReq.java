package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupAsyn$GroupAsynReq extends ReqWebGroupSocketHead implements
        Serializable {

    private static final long serialVersionUID = 4250127283496403968L;

    public PackageGroupAsyn$GroupAsynReq()
    {
        // The command id and req value are both set here, before any serialization.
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
        PackageGroupAsyn$GroupAsynResp rsp = null;
        int result = 0;
        // Result is 1 for any non-null text; ret is not checked.
        if( rspText != null)
        {
            result = 1;
            Gson gson = new Gson();
            rsp = gson.fromJson(rspText, PackageGroupAsyn$GroupAsynResp.class);
        }
        ResponseDispatcher.getInstance().dispatch(result, rsp, this, getCommand(), getSeqID());
    }

}
