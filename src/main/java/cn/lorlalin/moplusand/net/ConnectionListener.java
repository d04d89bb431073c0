/*
 * Callbacks a connection fires when it opens or closes, and for each received text or byte
 * message.
 */
package cn.lorlalin.moplusand.net;

public interface ConnectionListener {
    //events
    public void onClose();

    public void onText(String stringMessage) throws Exception;;

    public void onPacket(byte[] byteMessage) throws Exception;;

    public void onOpen();
}
