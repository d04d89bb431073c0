package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftList;
import cn.lorlalin.moplusand.logic.SocialManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills the inherited fields; the history list is derived from giftlist, not read from the
 * reply.
 */
public class PackageGiftHistoryList$GiftHistoryListResp extends PackageGiftHistoryList$GetRecvGiftsResp implements Serializable {
    private static final long serialVersionUID = 6585422177574451153L;
    private byte type;
    private String timestamp;
    /**
     * Built lazily from giftlist, or replaced through setGiftHistoryList.
     */
    private List giftHistoryList = null;
    
    /**
     * @return the giftHistoryList
     */
    public List getGiftHistoryList() {
        // built from the raw gift list on first access
        if( giftHistoryList == null || giftHistoryList.size() <= 0)
        {
            // A null or empty list is rebuilt on each call while giftlist has entries; a non-empty
            // list is returned as it is.
            if( giftlist != null && giftlist.length > 0)
            {
                mergeGiftHistorys(giftlist);
            }
        }
        return giftHistoryList;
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
        return user_id;
    }
    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }
    /**
     * @param giftHistoryList the giftHistoryList to set
     */
    public void setGiftHistoryList(List giftHistoryList) {
        this.giftHistoryList = giftHistoryList;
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
        this.user_id = userId;
    }
    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.total = count;
    }
    
    public int getCount()
    {
        return this.total;
    }
    /**
     * @return the maxid
     */
    public long getMaxId() {
        return maxid;
    }
    
    /**
     * Copies every scalar field from the newer response and adds its gifts to this list. Null is
     * ignored, and so is this object itself, since merging it again would add its gifts twice.
     */
    public void merge(PackageGiftHistoryList$GiftHistoryListResp response)
    {
        if( response == null || response == this)
        {
            return;
        }
        getGiftHistoryList();
        this.maxid = response.maxid;
        this.req = response.req;
        this.timestamp = response.timestamp;
        this.total = response.total;
        this.type = response.type;
        this.user_id = response.user_id;
        mergeGiftHistorys(response.giftlist);
    }
    
    /**
     * Non-null entries are inserted in array order at the head, so new gifts go ahead of existing ones. A list
     * [a,b] merged with giftlist [c,d] becomes [c,d,a,b].
     */
    private void mergeGiftHistorys(GiftList[] giftlists)
    {
        if( giftlists == null || giftlists.length == 0)
        {
            return;
        }
        
        if( this.giftHistoryList == null)
        {
            this.giftHistoryList = new ArrayList();
        }
        int pos = 0;
        for( int i = 0; i < giftlists.length; i++)
        {
            // Null entries produce no history item.
            if( giftlists[i] == null)
            {
                continue;
            }
            GiftHistory giftHistory = new GiftHistory();
            // Sender name and avatar stay unset when the cache has no entry for the sender id.
            UserInfo userInfo = SocialManager.getInstance().getUserInfo(giftlists[i].getSendid());
            if( userInfo != null)
            {
                giftHistory.setSender(userInfo.getNickname());
                giftHistory.setSenderavatarId(userInfo.getBphotoId());
            }
            
            giftHistory.setGiftId(giftlists[i].getGiftid());
            giftHistory.setSenderId(giftlists[i].getSendid());
            giftHistory.setSendTime(giftlists[i].getTs());
            giftHistory.setStatus(giftlists[i].getStatus());
            giftHistory.setResourceId(giftlists[i].getResid());
            this.giftHistoryList.add(pos++, giftHistory);
        }
    }
}
