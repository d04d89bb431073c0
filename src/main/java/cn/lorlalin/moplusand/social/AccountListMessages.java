/*
 * Fetches the accounts tied to a user id. A caller sets userid on UserAccountsRequest, and the
 * packet layer reads the URL from getRequestUrl and sends no body. It then passes the reply text
 * to getDePackageObj, which decodes it with Gson into AccountListResponse. It passes that object
 * to getResult, which reduces it to 1 or 0. AccountInfo holds the per-account fields, which Gson
 * fills by matching JSON keys to field names.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class AccountListMessages {
    public static class UserAccountsRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = 7989766137615986541L;
                
        private String userid;
        
        public UserAccountsRequest()
        {
            setCommandId(380);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
        
        public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
        public String getRequestUrl() {
            // Arguments go in this order: device info first, then the stored userid.
            return String.format(ApiUrls.signedInListUrl, MoplusApp.getDeviceInfo(), getUserid());
        }

        @Override
        public int getRequestMethod() {
            // The 0 goes with the null body below; the packets in this package that send a body
            // return 1.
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
			return gson.fromJson(xml, AccountListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			// The result is 1 only when a decoded reply has ret "0"; a null reply or any other ret
			// gives 0.
			int result = 0;
			if(obj == null)
			{
				result = 0;
			}
			else
			{
				AccountListResponse resp = (AccountListResponse) obj;
				if(resp.getRet().equals("0"))
				{
					result = 1;				
				}
			}
			
			return result;
		}
    }
    
    public static class AccountListResponse extends BaseResponse implements Serializable
    {
		private static final long serialVersionUID = 7340114940872835314L;		
		/**
		 * Gson fills this from a JSON array, and it stays null if the reply has no accounts key.
		 */
		private AccountInfo[] accounts;

		public AccountInfo[] getAccounts() {
			return accounts;
		}
    }
    
    public static class AccountInfo implements Serializable
    {
		private static final long serialVersionUID = 8788249426170545654L;
		/**
		 * The public field names are the JSON keys Gson matches, so renaming one stops that value
		 * from being decoded.
		 */
		public String auth_id;
        public String sign_type;
        public String access_token;
        public String nick_name;
        public String security_token;
    }
}
