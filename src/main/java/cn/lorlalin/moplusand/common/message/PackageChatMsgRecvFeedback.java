/*
 * Tells the server that a chat message was received. ChatMsgRecvFeedbackReq uses command 293 and
 * wraps itself in SnsMessageChatMsgRecvFeedbackReq, which writes a "send-message-callback" XML
 * element holding the head attributes and a msgid child, and encodes it as UTF-8. The reply gets
 * only the base handling, with no body parsing.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackageChatMsgRecvFeedback extends PackageBase {
	/**
	 * 通知服务器接受聊天消息
	 */
	private static final long serialVersionUID = -1078325091611560801L;
	
	ChatMsgRecvFeedbackReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		this.req = (ChatMsgRecvFeedbackReq) req;
	}

	public static class ChatMsgRecvFeedbackReq extends ReqHead implements Serializable{

		/**
		 * 通知服务器接受聊天消息
		 */
		private static final long serialVersionUID = -2640866815643604375L;
		
		private String msgId;

		public ChatMsgRecvFeedbackReq() {
			// Command id 293 identifies the receive-feedback request.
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
			SnsMessageChatMsgRecvFeedbackReq req = new SnsMessageChatMsgRecvFeedbackReq(this);
			setSnsMessageReq(req);
			// The bytes sent are the wrapper's XML; the wrapper is registered first so the base
			// class can reach it.
			return req.toBytes();
		}

		@Override
		public void makeServerToClientData(String data) {
			// Only the base handling runs; this request reads nothing from the reply.
			super.makeServerToClientData(data);
		}
	}

	public static class SnsMessageChatMsgRecvFeedbackReq extends SnsMessageReq{

		private ChatMsgRecvFeedbackReq sendMessageReq;

		public SnsMessageChatMsgRecvFeedbackReq(ChatMsgRecvFeedbackReq sendmsg) {
			this.sendMessageReq = sendmsg;
		}

		public ChatMsgRecvFeedbackReq geReq() {
			return sendMessageReq;
		}

		@Override
		public byte[] toBytes() {
			byte[] buf = new byte[0];

			Document document = DocumentHelper.createDocument();
			Element elemRoot = document.addElement("send-message-callback");
			getSnsReqHead().headToXml(elemRoot);

			// Without a wrapped request, only the head attributes are written and no msgid child
			// is added.
			if (sendMessageReq != null) {
				Element msgid = elemRoot.addElement("msgid");
				msgid.setText(sendMessageReq.getMsgId());
			}

			try {
				String reqXML = elemRoot.asXML();
				ProtocolLogger.debug("reqXml=" + reqXML);
				buf = reqXML.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				// On an encoding failure the empty array set above is returned.
				ProtocolLogger.error("catch excption in sendmessageXml", e);
			}
			return buf;
		}
	}
}
