package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGiftHistoryList$GiftHistoryListReq extends ReqHttpHead implements Serializable {
    private static final long serialVersionUID = 3240259906437511862L;

    private byte type;
    private int userId;
    private String timestamp;
    
    /**
     * Command id 9 matches what getCommand returns to the dispatcher with the response.
     */
    public PackageGiftHistoryList$GiftHistoryListReq()
    {
        this.setCommandId(9);
    }
    /**
     * @return the type
     */
    public byte getType() {
        return type;
    }
    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }
    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }
    /**
     * @param type the type to set
     */
    public void setType(byte type) {
        this.type = type;
    }
    /**
     * @param userId the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    @Override
    public byte[] makeClientToServerData() {
        // Only userId and lastmaxid go into the URL; seq is always 0, and type and timestamp are
        // not sent here. With userId 42 and lastmaxid 0 the path ends in /42?lastmaxid=0&seq=0.
        String url = String.format("http://api.service.example/v1/gifts/getrecvlist/%d?lastmaxid=%d&seq=%d",getUserId(),getLastmaxid(),0);
        this.setRequestUrl(url);
        this.setRequestMethod(0);
        this.setContentType("application/json");
        // The base call runs after the URL, method and content type are set.
        super.makeClientToServerData();
        return getBytes(this);
    }
    @Override
    public void makeServerToClientData(String json) {
        // Result is 1 whenever json is non-null, whatever it holds; null json dispatches 0 with a
        // null response.
        super.makeServerToClientData(json);
        int result = 0;
        PackageGiftHistoryList$GiftHistoryListResp giftHistoryListResp = null;
        if (json != null) {
            result = 1;
            Gson gson = new Gson();
            giftHistoryListResp = gson.fromJson(json, PackageGiftHistoryList$GiftHistoryListResp.class);
        }
        ResponseDispatcher.getInstance().dispatch(result, giftHistoryListResp, this, getCommand(), getSeqID());
    }
    @Override public int getCommand() {
        return 9;
    }
    /**
     * @return the lastmaxid
     */
    public long getLastmaxid() {
        return lastmaxid;
    }
    /**
     * @param lastmaxid the lastmaxid to set
     */
    public void setLastmaxid(long lastmaxid) {
        this.lastmaxid = lastmaxid;
    }

    /**
     * Stays 0 until setLastmaxid is called, which the URL then sends as lastmaxid=0.
     */
    long lastmaxid;
}
