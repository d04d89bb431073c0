/*
 * Carries one private chat message: id, time, type, text, resource URL, thumbnail and the sender,
 * receiver and object records taken from ChatMessage. It extends ProtocolMessage, so it also
 * inherits the rich-description string and getRichdesc, which parses that string into links. Every
 * field is set and read as is, with no parsing or checks in this class.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import cn.lorlalin.moplusand.model.ChatMessage;

public class PriChatMsg extends ProtocolMessage{

	
	private static final long serialVersionUID = -1252691449421138355L;
	private String content;
	private String msgid;
	private String msgtime;
	private String msgtype;
	/**
	 * Package-private and not transient, so Java serialization writes it. If it is non-null and
	 * ChatMessage.ObjectInfo is not Serializable, writing the message throws
	 * NotSerializableException.
	 */
	ChatMessage.ObjectInfo object;
	/**
	 * Same serialization rule as object: a non-null receiver must be of a Serializable type for
	 * the whole message to serialize.
	 */
	ChatMessage.MessageUser receiver;
	private String resurl;
	/**
	 * Sender of the message; it follows the same serialization rule as receiver.
	 */
	ChatMessage.MessageUser sender;
	/**
	 * A string subtype next to msgtype; both are stored as given and never compared or checked
	 * here.
	 */
	private String stype;
	private String thumb;
	public String getContent() {
		return content;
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
	public ChatMessage.ObjectInfo getObject() {
		return object;
	}
	public ChatMessage.MessageUser getReceiver() {
		return receiver;
	}
	public String getResurl() {
		return resurl;
	}
	public ChatMessage.MessageUser getSender() {
		return sender;
	}
	public String getStype() {
		return stype;
	}
	public String getThumb() {
		return thumb;
	}
	public void setContent(String content) {
		this.content = content;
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
	public void setObject(ChatMessage.ObjectInfo object) {
		this.object = object;
	}
	public void setReceiver(ChatMessage.MessageUser receiver) {
		this.receiver = receiver;
	}
	public void setResurl(String resurl) {
		this.resurl = resurl;
	}
	public void setSender(ChatMessage.MessageUser sender) {
		this.sender = sender;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	

	

	
	
}
