package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 公告
 */
public class PackagePushNoticesMessage$SnsMessagePushNoticesMessageRequest extends SnsMessageReq
{
	/**
	 * 公告对像
	 */
	PackagePushNoticesMessage$PushNoticesMessageReq pushNoticesMessageReq;
	int result;
	
	public PackagePushNoticesMessage$SnsMessagePushNoticesMessageRequest(PackagePushNoticesMessage$PushNoticesMessageReq pushNoticesMessageReq, int result)
	{
		this.pushNoticesMessageReq = pushNoticesMessageReq;
		this.result = result;
	}
	
	public PackagePushNoticesMessage$PushNoticesMessageReq getPushNoticesMessageReq()
	{
		return pushNoticesMessageReq;
	}
	
	public void setPushNoticesMessageReq(PackagePushNoticesMessage$PushNoticesMessageReq pushNoticesMessageReq)
	{
		this.pushNoticesMessageReq = pushNoticesMessageReq;
	}

	/**
	 * <notice result="1" noticeid="1" />
	 * @return xml串(请求包体)
	 */
	public byte[] toBytes()
	{
		byte[] bytes = new byte[0];

		//创建xml文档
		Document document = DocumentHelper.createDocument();

		//添加根节点信息
		Element noticeRespXml = document.addElement("notice");

		// Shared head attributes go on the root element before result and noticeid are added.
		getSnsReqHead().headToXml(noticeRespXml);
		
		//为根节点添加结果属性信息
		noticeRespXml.addAttribute("result", "1");
		
		// Without a request object the noticeid attribute falls back to 0.
		noticeRespXml.addAttribute("noticeid", String.valueOf(pushNoticesMessageReq != null ? pushNoticesMessageReq.getNoticeId() : 0));

		//将信息以串的形式显示出来
		try
		{
			String reqXml = noticeRespXml.asXML();

			ProtocolLogger.debug("reqXml=" + reqXml);

			// UTF-8 support is required of every Java platform, so the catch is not expected to
			// run; if it did, the empty array would be returned.
			bytes = reqXml.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			ProtocolLogger.error("catch excption in noticeRespXml",e);
		}
		return bytes;
	}

}
