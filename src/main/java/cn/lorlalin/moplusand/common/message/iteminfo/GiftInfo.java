/*
 * Serializable description of one gift type: id, name, description, point value, glamour, score, a
 * resource id, send and receive tip texts and a transient Bitmap. Accessors store and return
 * values unchanged.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class GiftInfo implements Serializable {

    private static final long serialVersionUID = -8737378582555414189L;
    private int giftId;
    /**
     * pointValue, glamour and score are independent ints, each 0 until set; none is derived from
     * another here.
     */
    private int pointValue;
    private String desc;
    private int glamour; // 魅力值
    private int resourceid;
    /**
     * Transient and package-visible, so it is dropped on serialization and null afterwards, while
     * resourceid, an int, is kept.
     */
    transient Bitmap bitmap;
    /**
     * recvtip and sendtip are separate texts that stay null until their setters run.
     */
    private String recvtip;
    private String sendtip;
    private String giftName;
    private int score;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDesc() {
        return desc;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGlamour() {
        return glamour;
    }

    public int getPointValue() {
        return pointValue;
    }

    public String getRecvtip() {
        return recvtip;
    }

    public int getResourceid() {
        return resourceid;
    }

    public int getScore() {
        return score;
    }

    public String getSendtip() {
        return sendtip;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public void setRecvtip(String recvtip) {
        this.recvtip = recvtip;
    }

    public void setResourceid(int resourceid) {
        this.resourceid = resourceid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSendtip(String sendtip) {
        this.sendtip = sendtip;
    }

}
