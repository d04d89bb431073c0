/*
 * Asks the server for cid and maxid values and parses them from the JSON reply. The request takes
 * no parameters: getRequestUrl returns ApiUrls.messageMaxIdUrl unchanged and no body is sent.
 * getResult returns 1 only for a parsed reply whose int ret equals 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageMaxId {
	
	public static class MessageMaxIdResponse implements Serializable {

		private static final long serialVersionUID = 1139659472804459948L;

		int ret;
		String ecode;
		String einfo;
		/**
		 * cid and maxid arrive as strings. MessageRangeRequest holds fields of the same names as
		 * longs, so moving a value across needs a parse.
		 */
		String cid;
		String maxid;
		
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
		
		public String getMaxid() {
			return maxid;
		}
		
	}
	
	public static class MessageMaxIdRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2686717785001158573L;

		public MessageMaxIdRequest() {
			setCommandId(341);
		}

		/**
		 * The address is fixed and has no format arguments, so every instance requests the same
		 * URL.
		 */
		@Override
		public String getRequestUrl() {
			return ApiUrls.messageMaxIdUrl;

		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, MessageMaxIdResponse.class);
		}

		/**
		 * Gives 0 for a null object or any other ret.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (null != obj) {

				MessageMaxIdResponse resp = (MessageMaxIdResponse) obj;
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
