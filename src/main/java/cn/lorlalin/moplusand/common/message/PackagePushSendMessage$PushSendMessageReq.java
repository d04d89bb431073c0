package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePushSendMessage$PushSendMessageReq extends ReqHead implements Serializable
{
	private static final long serialVersionUID = 3346669375174105659L;
	private String msgId;

	public PackagePushSendMessage$PushSendMessageReq()
	{
		// Command id 21 is fixed for this request at construction.
		setCommandId(21);
	}


	public byte[] makeClientToServerData() 
	{
		super.makeClientToServerData();
		// Result 1 is passed, so the reply XML carries result="1" together with the message id.
		PackagePushSendMessage$SnsMessagePushSendMessageRequest snsNoticeRequest = new PackagePushSendMessage$SnsMessagePushSendMessageRequest(this, 1);
		setSnsMessageReq(snsNoticeRequest);
		return snsNoticeRequest.toBytes();
	}
	public void makeServerToClientData(String response)
	{
		// A null response skips both the base handler and the decoder.
		if (response != null)
		{
			super.makeServerToClientData(response);
			PackagePushSendMessage$SnsMessagePushSendMessageResponse sportsResponse = new PackagePushSendMessage$SnsMessagePushSendMessageResponse();
			sportsResponse.decoding(response, this);
		}
	}
	public void setMsgId(String msgId) 
	{
		this.msgId = msgId;
	}
	public String getMsgId() 
	{
		return msgId;
	}
}
