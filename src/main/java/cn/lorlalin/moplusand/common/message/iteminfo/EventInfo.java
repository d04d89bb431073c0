/*
 * Serializable record of one event: its id, type and time, the sender and receiver with ids and
 * names, a resource id, a target object given by type and id, text content and a transient Bitmap.
 * Fields are package-visible, so same-package code can read or write them without the accessors.
 * The accessors store and return values unchanged.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class EventInfo implements Serializable {

    private static final long serialVersionUID = 8503415575599296822L;
    int eventId;
    /**
     * eventType and objectType are bytes, so values outside -128 to 127 cannot be stored and int
     * arguments need a cast.
     */
    byte eventType;
    String eventTime;
    /**
     * senderId and receiverId default to 0 when never set, and senderName and receiverName default
     * to null. No getter substitutes a value.
     */
    int senderId;
    String senderName;
    int resourceId;
    int receiverId;
    String receiverName;
    byte objectType;
    int objectId;
    String content;

    /**
     * Transient, so it is lost on serialization and null after reading back, while the int and
     * string fields survive.
     */
    transient Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public byte getEventType() {
        return eventType;
    }

    public int getObjectId() {
        return objectId;
    }

    public byte getObjectType() {
        return objectType;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(byte objectType) {
        this.objectType = objectType;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

}
