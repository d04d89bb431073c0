/*
 * Holds one public area entry as plain strings: sender and receiver names with their ids, plus the
 * message id, time, type and content. Unlike ChatRoomMsg, its getters apply no "0" fallback, so
 * any field never set comes back null. The class is not Serializable.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

/**
 * 聊天室公共区内容
 */
public class ChatRoomPublicFeedMsgs{

    private String msgid;
    private String sender;
    private String senderid;
    private String receiver;
    private String receiverid;
    private String msgtime;
    private String msgtype;
    private String msgcontent;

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

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Returns the raw senderid, which is null when unset, whereas ChatRoomMsg.getSenderuserid
     * returns "0" in the same case.
     */
    public String getSenderid() {
        return senderid;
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

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

}
