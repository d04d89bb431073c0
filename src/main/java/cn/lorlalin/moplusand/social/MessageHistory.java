/*
 * Fetches a range of message history and acknowledges what arrived. MessageHistoryRequest puts
 * startid and endid into the history URL, and Gson parses the reply into MessageHistoryResponse.
 * Besides reporting success, getResult dispatches a MessageReceipt request through ProtocolManager
 * for the largest message id in the batch. The receipt is therefore a side effect of result
 * handling, not a separate call the caller makes.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.MessageDraft;
import cn.lorlalin.moplusand.model.ShareEvent;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageHistory {
	
	public static class MessageHistoryResponse implements Serializable
	{
		private static final long serialVersionUID = -6530531147907711010L;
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
        
        public ShareEvent[] getMsgs() {
			return msgs;
		}
        
		/**
		 * Gson fills these fields from JSON keys of the same names. A key missing from the reply
		 * leaves its default of 0 or null.
		 */
		int more;

        ShareEvent msgs[];
		String ecode;
        String einfo;
		int ret;

	}

 
    public static class MessageHistoryRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = 2686717785001158573L;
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
        /**
         * Only startid and endid enter the URL. cid and maxid are held with getters and setters
         * but are not formatted into the request.
         */
        long endid;
		long startid;
		long cid;
    	long maxid;
		public long getStartid() {
			return startid;
		}
		
		public long getEndid() {
			return endid;
		}

		public void setStartid(long startid) {
			this.startid = startid;
		}
		
		public void setEndid(long endid) {
			this.endid = endid;
		}
        
        public MessageHistoryRequest() {
			setCommandId(346);
		}

        @Override
        public String getRequestUrl()
        {
        	// startid fills the first placeholder and endid the second; swapping them reverses the
        	// requested range.
        	String url = String.format(ApiUrls.messageHistoryUrl,
  			      startid, endid);
            return url;
        }

        @Override
        public int getRequestMethod()
        {
            return 0;
        }
        
        @Override
        public String getHttpEntity()
        {
            return null;
        }

        @Override
        public String getContentType()
        {
            return CONTENT_TYPE_GSON;
        }


        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, MessageHistoryResponse.class);
        }



        @Override
        public int getResult(Object oObject)
        {
            int nResult = 0;
            if (oObject != null)
            {
            	// Only ret equal to 1 counts as success. Any other ret yields 0 and sends no
            	// receipt.
            	MessageHistoryResponse resp = (MessageHistoryResponse) oObject;
                if (resp != null && resp.getRet() == 1) {
                	nResult = 1;
                	
                	// Each call that sees ret 1 and at least one message dispatches one receipt,
                	// so evaluating the same reply twice sends two receipts. An empty batch sends
                	// none.
                	if (resp.getMsgs().length > 0)
                	{
                		// report the highest message id received
                		String nMaxID = resp.getMsgs()[0].msgid;
                		for (MessageDraft msg: resp.getMsgs())
                		{
                			// Ids arrive as strings and are compared as longs, so "12" beats "9".
                			// For msgids "7", "12", "9", the id "12" is sent. Each id must parse
                			// as a long.
                			if (Long.parseLong(msg.msgid) > Long.parseLong(nMaxID))
                			{
                				nMaxID = msg.msgid;
                			}
                		}

                		// The receipt carries the winning id as its original string, not as the
                		// parsed long.
                		MessageReceipt.MessageReceiptRequest req = new MessageReceipt.MessageReceiptRequest();
                		req.setMsgid(nMaxID);
                		ProtocolManager.getInstance().dispatch(req);
                	}
                	
                }
            }

            return nResult;
        }
    }
}
