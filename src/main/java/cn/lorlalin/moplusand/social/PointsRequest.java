/*
 * Fetches a user's points balance. UserPointsRequest puts the user id into the points URL and
 * sends no body. Gson parses the reply into UserPointsResponse, and getResult reports 1 for any
 * parsed reply.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class PointsRequest {
	
	public static class UserPointsResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = 6492121816201956068L;
        /**
         * Gson fills this from the JSON key points; it stays 0 if the key is absent.
         */
        int points;

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}
   
    public static class UserPointsRequest extends HttpPacket implements Serializable
    {
        
		private static final long serialVersionUID = 9043006397669814160L;
		
		String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public UserPointsRequest()
		{
			setCommandId(79);
		}

        @Override
        public String getRequestUrl()
        {
            
            // A null userId becomes the empty string. Without that check, String.format would
            // insert the text null into the URL.
            String url = String.format(ApiUrls.accountPointsUrl, userId == null ? "" : userId);
            
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, UserPointsResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
            // An empty reply parses to null and gives 0; ret is not consulted.
            int nResult = 0;
            if (oObject != null)
            {
                nResult = 1;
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
