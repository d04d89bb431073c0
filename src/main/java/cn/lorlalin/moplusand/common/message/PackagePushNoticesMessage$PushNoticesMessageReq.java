package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 公告回复
 */
public class PackagePushNoticesMessage$PushNoticesMessageReq extends ReqHead implements Serializable
{
	private static final long serialVersionUID = -5108943769262648856L;
	
	private int noticeId = 0;
	
	public PackagePushNoticesMessage$PushNoticesMessageReq()
	{
		// Command id 20 is fixed for this request at construction.
		setCommandId(20);
	}
	public int getNoticeId()
	{
		return noticeId	;
	}
	public byte[] makeClientToServerData() 
	{
		super.makeClientToServerData();
		// Result 1 is passed, and the SNS request is stored on the head before its XML bytes are
		// returned.
		PackagePushNoticesMessage$SnsMessagePushNoticesMessageRequest snsNoticeRequest = new PackagePushNoticesMessage$SnsMessagePushNoticesMessageRequest(this, 1);
		setSnsMessageReq(snsNoticeRequest);
		return snsNoticeRequest.toBytes();
	}
	public void makeServerToClientData(String response)
	{
		// A null response is ignored entirely: neither the base handler nor the decoder runs.
		if (response != null)
		{
			super.makeServerToClientData(response);
			PackagePushNoticesMessage$SnsMessagePushNoticesMessageResponse sportsResponse = new PackagePushNoticesMessage$SnsMessagePushNoticesMessageResponse();
			sportsResponse.decoding(response, this);
		}
	}
	public void setNoticeId(int noticeId)
	{
		this.noticeId = noticeId;
	}
}
