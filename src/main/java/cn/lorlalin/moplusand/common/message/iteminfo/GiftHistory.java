/*
 * Serializable record of one gift sent between users. It holds message and gift ids, the sender's
 * name, id, avatar id and avatar url, the receiver's name and id, a resource id, the send time as
 * a string, a status and a transient Bitmap. Every accessor stores or returns its field unchanged,
 * with no defaults beyond Java's 0 and null.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class GiftHistory implements Serializable {

    private static final long serialVersionUID = -7162674766126954549L;
    private int msgId;
    private int giftId;
    private String sender;
    private int senderId;
    /**
     * The sender's avatar is held both as an int id and as a url string. The two are set
     * independently, and nothing here keeps them consistent.
     */
    private int senderavatarId;
    private String senderavatarurl;
    private String receiver;
    private int receiverId;
    private int resourceId;
    private String sendTime;
    /**
     * Package-visible rather than private, and 0 until setStatus runs.
     */
    int status;
    /**
     * Transient, so it is null after deserialization while the ids are restored.
     */
    transient Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSender() {
        return sender;
    }

    public int getSenderId() {
        return senderId;
    }

    public int getSenderavatarId() {
        return senderavatarId;
    }

    public String getSenderavatarurl() {
        return senderavatarurl;
    }

    public int getStatus() {
        return status;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderavatarId(int senderavatarId) {
        this.senderavatarId = senderavatarId;
    }

    public void setSenderavatarurl(String senderavatarurl) {
        this.senderavatarurl = senderavatarurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
