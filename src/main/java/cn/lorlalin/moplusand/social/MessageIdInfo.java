/*
 * Asks the server for message id information through a fixed URL and reports success from the
 * reply's ret. MessageIdRequest takes no parameters and sends no body. getDePackageObj parses the
 * reply with Gson into MessageIdResponse, and getResult returns 1 only when that object exists and
 * its ret is 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageIdInfo {
	
	/**
	 * Gson maps the JSON keys to these field names. Unlike the other replies, this does not extend
	 * ResponseModels.BaseResponse and keeps ret as an int.
	 */
	public static class MessageIdResponse implements Serializable
	{
		private static final long serialVersionUID = -7338822094501794985L;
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

        /**
         * cid and maxid are strings here, while MessageHistoryRequest holds cid and maxid as
         * longs, so passing them on needs a parse.
         */
        String cid;
		String maxid;
		String ecode;
        String einfo;
		int ret;

	}

 
    public static class MessageIdRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = 2686717785001158573L;
        

        public MessageIdRequest()
		{
			setCommandId(345);
		}

        @Override
        public String getRequestUrl()
        {
            // The URL is returned as is, with no values formatted into it.
            return ApiUrls.messageIdUrl;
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
            return gson.fromJson(strSource, MessageIdResponse.class);
        }



        @Override
        public int getResult(Object oObject)
        {
            // An empty reply parses to null and gives 0. A reply without a ret key leaves ret at
            // 0, so it also gives 0.
            int nResult = 0;
            if (oObject != null)
            {
                MessageIdResponse resp = (MessageIdResponse) oObject;
                if (resp != null && resp.getRet() == 1) {
                	nResult = 1;
                }
            }

            return nResult;
        }
    }
}
