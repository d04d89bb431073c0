package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftList;

import java.io.Serializable;

/**
 * Gson fills these fields by name from the reply JSON, so renaming one stops it being filled.
 */
public class PackageGiftHistoryList$GetRecvGiftsResp implements Serializable {
    private static final long serialVersionUID = -5283513896214673926L;

    protected long maxid;

    protected int req;

    protected int total;

    protected int user_id;

    protected GiftList[] giftlist;
}
