/*
 * Fetches a batch of ShareEvent messages for a source given by setSrc and parses the JSON reply.
 * getRequestUrl formats ApiUrls.messageBatchUrl with src, and no body is sent. getResult reports 1
 * only when the numeric ret is 1. ContentList, HistoryQuery, Language and UserLookup instead
 * compare a string ret with "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ShareEvent;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageBatch {
	
	public static class MessageBatchResponse implements Serializable {

		private static final long serialVersionUID = -6530531147907711010L;
		
		/**
		 * Gson fills these package-private fields from JSON keys of the same names; the getters
		 * only expose them.
		 */
		int ret;
		String ecode;
		String einfo;
		int more;
		ShareEvent[] msgs;
		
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

		
		
	}
	
	public static class MessageBatchRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2686717785001158573L;

		/**
		 * Passed as the only format argument of the URL, so it has to be set before getRequestUrl
		 * runs.
		 */
		private String src;
		
		public void setSrc(String src) {
			this.src = src;
		}
		
		public MessageBatchRequest() {
			setCommandId(347);
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.messageBatchUrl, src);

		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, MessageBatchResponse.class);
		}

		/**
		 * A null object, or any ret other than 1, yields 0.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {

				MessageBatchResponse resp = (MessageBatchResponse) obj;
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
