package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageChatHistory$ChatHistoryReq extends ReqHead implements Serializable{

	private static final long serialVersionUID = 7726145129912366442L;
	
	private int userId;
	private byte msgtype;
	private String timestamp;

	public PackageChatHistory$ChatHistoryReq() {
		// Every instance carries command id 5 from construction, so callers never set it.
		setCommandId(5);
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public byte getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(byte msgtype) {
		this.msgtype = msgtype;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public byte[] makeClientToServerData() {
		// The base result is discarded; the bytes sent are the XML built from this object, and
		// that request is also kept through setSnsMessageReq.
		super.makeClientToServerData();
		PackageChatHistory$SnsMessageChatHistoryRequest req = new PackageChatHistory$SnsMessageChatHistoryRequest(this);
		setSnsMessageReq(req);
		return req.toBytes();
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		PackageChatHistory$SnsMessageChatHistoryResponse response= new PackageChatHistory$SnsMessageChatHistoryResponse();
		response.decoding(data, this);
	}

}
