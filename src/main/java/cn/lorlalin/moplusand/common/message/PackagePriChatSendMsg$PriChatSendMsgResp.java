package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CdnClouder;
import cn.lorlalin.moplusand.model.ChatMessage;

import java.io.Serializable;

/**
 * 私聊发送消息返回结构
 */

public class PackagePriChatSendMsg$PriChatSendMsgResp extends ReqWebSocketHead implements Serializable
{
	private static final long serialVersionUID = 5233225930146305367L;
	/**
	 * The request reads only ret to decide the outcome: "0" is success, anything else dispatches
	 * code 1.
	 */
	private String ret;
	/**
	 * ecode and einfo are carried to listeners but play no part in the success check.
	 */
	private String ecode;
	private String einfo;
	private String msgid;//消息ID
	private String msgtime;//消息发送时间
	private ChatMessage.MessageUser sender;//消息发送人的信息
	private ChatMessage.MessageUser receiver;//消息接收方的信息
	
	private CdnClouder cdn;
	
	public CdnClouder getCdn() {
		return cdn;
	}
	public String getEcode() {
		return ecode;
	}
	public String getEinfo() {
		return einfo;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getMsgtime() {
		return msgtime;
	}
	public ChatMessage.MessageUser getReceiver() {
		return receiver;
	}
	public String getRet() {
		return ret;
	}
	public ChatMessage.MessageUser getSender() {
		return sender;
	}
	public void setCdn(CdnClouder cdn) {
		this.cdn = cdn;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	public void setReceiver(ChatMessage.MessageUser receiver) {
		this.receiver = receiver;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setSender(ChatMessage.MessageUser sender) {
		this.sender = sender;
	}
	
}
