/*
 * Looks up users by one identifying key. UserIdentifyRequest is serialized whole by Gson as the
 * body sent to ApiUrls.searchUserUrl, which is formatted with MoplusApp.getDeviceInfo(). The reply
 * is parsed into UserLookupResponse, whose userlist holds UserItem entries with a userid, and
 * getResult returns 1 when ret is "0" ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserLookup2 {
	public static class UserItem{
		public String userid;
		
	}
	//--------响应实体类--------
	public static class UserLookupResponse extends BaseResponse implements Serializable{
        private static final long serialVersionUID = -7292042839881155237L;
        /**
         * Private with only a getter: Gson fills it from the userlist key and leaves it null when
         * the key is absent, so callers must check for null.
         */
        private UserItem[] userlist;

		public UserItem[] getUserlist() {
            return userlist;
        }
	}
	
	//--------请求实体类--------
	public static class UserIdentifyRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 9043006397669814160L;
        /**
         * The only field this class declares; it is sent under the key identifykey in the JSON
         * body.
         */
        private String identifykey;
        
        
        public UserIdentifyRequest() {
            setCommandId(396);
            setMarkUrlHeadType(HEAD_CLEAR);
		}
        public String getIdentifykey() {
			return identifykey;
		}

		public void setIdentifykey(String identifykey) {
			this.identifykey = identifykey;
		}
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.searchUserUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, UserLookupResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				UserLookupResponse resp = (UserLookupResponse)obj;
				// ret is dereferenced without a null check, so the reply must include it.
				if(resp.getRet().equalsIgnoreCase("0"))
				{
					return 1;
				}
			}
			return 0;
		}
	}
}
