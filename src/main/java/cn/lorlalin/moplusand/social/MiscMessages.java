/*
 * Defines a packet with a command id but no URL, body or parameters. Its only input is the reply,
 * which decodes into the field-less EmptyResponse. getResult then turns ret "0" into 1 and
 * anything else, or no reply, into 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;

import com.google.gson.Gson;

import java.io.Serializable;

public class MiscMessages {
    public static class NoopRequest extends HttpPacket implements Serializable
    {
    	private static final long serialVersionUID = 7860320560762051855L;
                	
        public NoopRequest()
        {
            setCommandId(379);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
        
		@Override
		public String getRequestUrl() {
			return null;
		}
		
		@Override
		public int getRequestMethod() {
			// Returns 0 with a null body, like the other packets here that send no body.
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
		
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, EmptyResponse.class);
		}
		
		@Override
		public int getResult(Object obj) {
			int result = 0;
			if(obj == null)
			{
				result = 0;
			}
			else
			{
				EmptyResponse resp = (EmptyResponse) obj;
				if(resp.getRet().equals("0"))
				{
					result = 1;				
				}
			}
			
			return result;
		}
    }
    
    public static class EmptyResponse extends BaseResponse implements Serializable
    {
		private static final long serialVersionUID = 5532186215897653155L;		
    }
}
