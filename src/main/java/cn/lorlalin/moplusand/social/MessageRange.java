/*
 * Downloads the MessageDraft messages between two ids and acknowledges them. getRequestUrl formats
 * ApiUrls.messageRangeUrl with startid and then endid. After the JSON reply is parsed, getResult
 * reports success. As a side effect, it also dispatches a MessageReceiptRequest through
 * ProtocolManager for the highest message id received. Because the receipt is sent from inside
 * getResult, each call on a successful, non-empty reply sends one more receipt.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.MessageDraft;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageRange {
	
	public static class MessageRangeResponse implements Serializable {

		private static final long serialVersionUID = -6530531147907711010L;
		
		int ret;
		String ecode;
		String einfo;
		int more;
		MessageDraft[] msgs;
		
		public int getRet() {
			return ret;
		}


		public String getEcode() {
			return ecode;
		}


		public String getEinfo() {
			return einfo;
		}


		public int getMore() {
			return more;
		}


		public MessageDraft[] getMsgs() {
			return msgs;
		}

		
		
	}
	
	public static class MessageRangeRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2686717785001158573L;

		/**
		 * startid and endid feed the URL; cid and maxid are only stored and read back through
		 * their accessors here.
		 */
		long startid;
		long endid;
		long cid;
		long maxid;
		
		
		public long getMaxid() {
			return maxid;
		}
		public void setMaxid(long maxid) {
			this.maxid = maxid;
		}
		public long getCid() {
			return cid;
		}
		public void setCid(long cid) {
			this.cid = cid;
		}
		public void setStartid(long startid) {
			this.startid = startid;
		}
		public void setEndid(long endid) {
			this.endid = endid;
		}
		public long getStartid(){
			return startid;
		}
		public long getEndid(){
			return endid;
		}
		
		public MessageRangeRequest() {
			setCommandId(342);
		}

		/**
		 * The order of the format arguments, start first and end second, must match the
		 * placeholders in messageRangeUrl.
		 */
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.messageRangeUrl, startid, endid);

		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, MessageRangeResponse.class);
		}

		/**
		 * Returns 1 when ret is 1, and only in that case, with a non-empty msgs, is a receipt
		 * sent.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {

				MessageRangeResponse resp = (MessageRangeResponse) obj;
				if(null!=resp && resp.getRet() == 1 ){
					nResult =  1;
					
					//回执
					if(resp.getMsgs().length>0){
						// The scan starts from the first message's id, so a one-message reply with
						// id "7" sends a receipt for "7". Every msgid must be a decimal number, or
						// Long.parseLong throws.
						String nMaxID = resp.getMsgs()[0].msgid;
						for(MessageDraft msg : resp.getMsgs()){
							// Ids are compared as longs, not strings. For "5", "12" and "9" the
							// pick is "12", although "9" sorts last as a string.
							if(Long.parseLong(msg.msgid) > Long.parseLong(nMaxID)){
								nMaxID = msg.msgid;
							}
						}
						
						// The chosen id is passed on as its original string, not as the parsed
						// long.
						MessageReceipt.MessageReceiptRequest req = new MessageReceipt.MessageReceiptRequest();
						req.setMsgid(nMaxID);
						ProtocolManager.getInstance().dispatch(req);
					}
					
				}
					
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
