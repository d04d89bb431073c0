/*
 * Holds one chat room message's sender and receiver details on top of the shared message fields it
 * inherits from ChatRoomMsgBase. Values are stored exactly as set. Four id getters return "0" in
 * place of null, while the name, gender, VIP and uucid getters pass null through. ContentInfo
 * reads this class when it copies a message, so the "0" fallback carries into what it builds.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ChatRoomMsg extends ChatRoomMsgBase {

    private static final long serialVersionUID = 3951002762176276821L;
    /**
     * uucid gets no "0" fallback, unlike the id getters below, so getUucid can return null.
     */
    private String uucid;
    private String receiverid;
    private String senderid;
    private String receiveravatarid;
    private String senderavatarid;
    private String sendergender;
    private String sendername;
    private String sendervip;
    private String receivervip;
    private String receivergender;
    private String receivername;


    /**
     * Returns "0" instead of null. getReceiverid, getSenderavatarid and getSenderuserid do the
     * same, so those four never return null.
     */
    public String getReceiveravatarid() {
        return receiveravatarid == null ? "0" : receiveravatarid;
    }

    public String getReceivergender() {
        return receivergender;
    }

    public String getReceiverid() {
        return receiverid == null ? "0" : receiverid;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getReceivervip() {
        return receivervip;
    }

    public String getSenderavatarid() {
        return senderavatarid == null ? "0" : senderavatarid;
    }

    public String getSendergender() {
        return sendergender;
    }

    public String getSendername() {
        return sendername;
    }

    /**
     * Reads the field senderid despite the senderuserid name, and setSenderuserid writes that same
     * field. ContentInfo copies this value, so a message with no sender id yields "0" there.
     */
    public String getSenderuserid() {
        return senderid == null ? "0" : senderid;
    }

    public String getSendervip() {
        return sendervip;
    }

    public String getUucid() {
        return uucid;
    }

    public void setReceiveravatarid(String receiveravatarid) {
        this.receiveravatarid = receiveravatarid;
    }

    public void setReceivergender(String receivergender) {
        this.receivergender = receivergender;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public void setReceivervip(String receivervip) {
        this.receivervip = receivervip;
    }

    public void setSenderavatarid(String senderavatarid) {
        this.senderavatarid = senderavatarid;
    }

    public void setSendergender(String sendergender) {
        this.sendergender = sendergender;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setSenderuserid(String userid) {
        this.senderid = userid;
    }

    public void setSendervip(String sendervip) {
        this.sendervip = sendervip;
    }

    public void setUucid(String uucid) {
        this.uucid = uucid;
    }


}
