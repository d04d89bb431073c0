/*
 * Carries the fields shared by chat room messages: ids, time, type, display area, font styling,
 * resource links, picture size, read flag, send status and emotion positions within the text.
 * Setters store values as given. The exceptions are that the emotion map is created on first add,
 * status starts at 2 and the read flag starts at false. The rendered SpannableString is kept
 * beside the raw content and is transient, so it is left out when the object is serialized.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.text.SpannableString;
import android.util.SparseArray;

/**
 * 聊天室消息  父类
 */
public class ChatRoomMsgBase extends ProtocolMessage {

    private static final long serialVersionUID = 8935535956647976659L;

    /**
     * Both picture sizes stay 0 until set; nothing here derives them from the resource.
     */
    private int picHeight; // 图片高度
    private int picWidth;// 图片宽度

    private String msgid;

    private String msgtime;
    private String msgtype;
    private String showarea;
    private String fontcolor;
    private String fontbackgroundcolor;
    private String fontsize;
    private String thumbnailurl;
    private String resurl;
    private String resid;
    private boolean isReaded = false;

    private String msgcontent;

    /**
     * Maps a start offset in the content to an emotion resource id. It stays null until
     * addToEmotionMap is first called, so getEmotionMap can return null.
     */
    private SparseArray emotionMap; //表情集合

    private long tempMsgId;

    /**
     * Package-visible and transient, so after deserialization it is null while msgcontent and
     * emotionMap are restored.
     */
    transient SpannableString span;

    /**
     * Starts at 2 rather than the int default of 0.
     */
    private int status = 2;

    /**
     * Creates the map lazily, then stores resid under start. SparseArray.put replaces an existing
     * key, so addToEmotionMap(4, "a") followed by addToEmotionMap(4, "b") leaves only "b" at
     * offset 4.
     */
    public void addToEmotionMap(int start, String resid) {
        if (emotionMap == null) {
            emotionMap = new SparseArray();
        }
        emotionMap.put(start, resid);
    }

    public SparseArray getEmotionMap() {
        return emotionMap;
    }

    public String getFontbackgroundcolor() {
        return fontbackgroundcolor;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public String getFontsize() {
        return fontsize;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public String getResid() {
        return resid;
    }

    public String getResurl() {
        return resurl;
    }

    public String getShowarea() {
        return showarea;
    }

    public SpannableString getSpan() {
        return span;
    }

    public int getStatus() {
        return status;
    }

    public long getTempMsgId() {
        return tempMsgId;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setFontbackgroundcolor(String fontbackgroundcolor) {
        this.fontbackgroundcolor = fontbackgroundcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setResurl(String resurl) {
        this.resurl = resurl;
    }

    public void setShowarea(String showarea) {
        this.showarea = showarea;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempMsgId(long tempMsgId) {
        this.tempMsgId = tempMsgId;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

}
