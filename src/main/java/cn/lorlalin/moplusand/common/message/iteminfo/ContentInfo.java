/*
 * Snapshot of a chat message in public fields, filled from a ChatRoomMsg. createFromMessage fills
 * a new object and copyFromMessage fills an existing one. Both copy the same eight fields, so a
 * field added to one needs matching in the other.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 消息格式
 */
public class ContentInfo implements Serializable {

    private static final long serialVersionUID = -4005020345855915900L;
    public String uucid;
    public String msgid;
    public String msgtime;
    public String msgtype;
    public String msgcontent;
    public String resurl;
    public String thumbnailurl;
    public String actid;
    public String actname;
    public String acturl;
    public String topcount;
    public String best;
    public String giftcount;
    public String senderId;

    /**
     * Returns null for a null message. The activity, count and best fields stay null.
     */
    public static ContentInfo createFromMessage(ChatRoomMsg message) {
        if (message == null) {
            return null;
        }
        ContentInfo info = new ContentInfo();
        info.uucid = message.getUucid();
        info.msgid = message.getMsgid();
        info.msgtime = message.getMsgtime();
        // String.valueOf turns a null msgtype into the text "null" rather than null. senderId
        // never hits that case because getSenderuserid already yields "0".
        info.msgtype = new StringBuilder(String.valueOf(message.getMsgtype())).toString();
        info.msgcontent = message.getMsgcontent();
        info.resurl = message.getResurl();
        info.thumbnailurl = message.getThumbnailurl();
        info.senderId = new StringBuilder(String.valueOf(message.getSenderuserid())).toString();
        return info;
    }

    /**
     * Does nothing for a null message. Otherwise it overwrites the eight message fields and leaves
     * actid, actname, acturl, topcount, best and giftcount holding whatever they held before.
     */
    public void copyFromMessage(ChatRoomMsg message) {
        if (message == null) {
            return;
        }
        this.uucid = message.getUucid();
        this.msgid = message.getMsgid();
        this.msgtime = message.getMsgtime();
        this.msgtype = new StringBuilder(String.valueOf(message.getMsgtype())).toString();
        this.msgcontent = message.getMsgcontent();
        this.resurl = message.getResurl();
        this.thumbnailurl = message.getThumbnailurl();
        this.senderId = new StringBuilder(String.valueOf(message.getSenderuserid())).toString();
    }

}
