package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq extends ReqHead implements Serializable{

	/**
	 * 通知服务器接受聊天消息
	 */
	private static final long serialVersionUID = -2640866815643604375L;
	
	private String msgId;

	public PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq() {
		// Every instance carries command id 293 from construction.
		setCommandId(293);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	@Override
	public byte[] makeClientToServerData() {
		super.makeClientToServerData();
		PackageChatMsgRecvFeedback$SnsMessageChatMsgRecvFeedbackReq req = new PackageChatMsgRecvFeedback$SnsMessageChatMsgRecvFeedbackReq(this);
		setSnsMessageReq(req);
		return req.toBytes();
	}

	@Override
	public void makeServerToClientData(String data) {
		// This reply has no body to decode; only the base handling runs.
		super.makeServerToClientData(data);
	}
}
