/*
 * Sends one message id back to the server as a receipt. MessageRange builds one of these with the
 * highest id from a range reply and dispatches it. The msgid set here is the only format argument
 * for ApiUrls.messageReceiptUrl. No body is sent, the JSON reply is parsed into
 * MessageReceiptResponse, and getResult returns 1 only when its int ret is 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageReceipt {

	
	public static class MessageReceiptResponse implements Serializable {
	
		private static final long serialVersionUID = -573837259750873775L;
		
		int ret;
		String ecode;
		String einfo;
		String cid;
		
		public int getRet() {
			return ret;
		}


		public String getEcode() {
			return ecode;
		}


		public String getEinfo() {
			return einfo;
		}

		public String getCid() {
			return cid;
		}
		
	}
	
	public static class MessageReceiptRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2686717785001158573L;

		/**
		 * Kept as a string, so the id goes into the URL exactly as it came from the range reply.
		 */
		String msgid;
		
		
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}
		
		public MessageReceiptRequest() {
			setCommandId(344);
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.messageReceiptUrl, msgid);

		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, MessageReceiptResponse.class);
		}

		/**
		 * A null object or a ret other than 1 gives 0. cid in the reply does not affect the
		 * result.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {

				MessageReceiptResponse resp = (MessageReceiptResponse) obj;
				if(null!=resp && resp.getRet() == 1 )
					nResult =  1;
			}
			return nResult;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

	}

	
}
