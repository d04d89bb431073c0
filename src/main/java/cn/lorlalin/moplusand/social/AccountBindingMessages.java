/*
 * Defines the HTTP packet that fetches a user's bound third-party accounts, plus the data shapes
 * used for its reply and for binding. AccountListRequest builds the URL from the user ID and has
 * no body. Gson turns the reply text into an AccountListResponse, and getResult reduces that
 * object to 1 for success or 0 for failure by its return code. AccountInfo entries arrive inside
 * the response's account list. BindRequest and BindResponse only hold values and send nothing
 * themselves.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @description    账号绑定接口的请求类及响应类
 */

public class AccountBindingMessages {
	
	/**
	 * 账号绑定列表请求包
	 */
	public static class AccountListRequest extends HttpPacket implements Serializable, Cloneable{
		private static final long serialVersionUID = -7044298894951952453L;
		
		/**
		 * userid: 用户ID
		 */
		public String userid;
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		/**
		 * Writes command ID 119 straight to the inherited field at construction, so every instance
		 * carries it before it is sent.
		 */
		public AccountListRequest() {
			this.commandId = 119;
		}

		/**
		 * Substitutes userid into the ApiUrls.ssoAccountsUrl format. If userid was never set,
		 * String.format writes the text "null" in its place.
		 */
		@Override
		public String getRequestUrl() {
			// 链接API接口前缀
			String url = ApiUrls.ssoAccountsUrl;
			
			url = String.format(url, userid);
			return url;
		}

		/**
		 * Parses the reply text as JSON into an AccountListResponse. JSON keys must match the
		 * response's field names for values to be filled.
		 */
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, AccountListResponse.class);
		}

		/**
		 * Returns 1 only when ret is 0. A null object, or any other code such as -1, gives 0.
		 */
		@Override
		public int getResult(Object obj) {
			AccountListResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (AccountListResponse) obj;
			if (resp.getRet() == 0) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		/**
		 * Having no body here leaves the user ID in the URL as the only value this packet
		 * supplies.
		 */
		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
	}
	
	/**
	 * 账号绑定列表信息
	 */
	
	public static class AccountInfo {
		
		/**
		 * 账号类型
		 */
	    public String acctype;
	    
	    /**
	     * 账号名称
	     */
	    public String accname;
	    
	    /**
	     * 用户账号昵称
	     */
	    public String nickname;
	    
	    /**
	     * 用户账号token
	     */
	    public String acctoken;
	    
	    /**
	     * 用户账号密钥
	     */
	    public String accsecret;
	    
	    /**
	     * 个人主页
	     */
	    public String accurl;
	}
	
	/**
	 * 第三方账号绑定(action 0)或解绑(其它)的请求信息, sent as AccountInfoRequest or AccountTypeRequest
	 */
	public static class BindRequest implements Serializable {
		private static final long serialVersionUID = -2915946526408466123L;
		/**
		 * Plain state with getters and setters. Nothing in this class builds a URL or body from
		 * these fields.
		 */
		private int action;
		private int type;
		private String id;
		private String name;
		private String nickName;
		private String accessToken;
		private String accessTokensecret;
		private String blogUrl;

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getAccessTokensecret() {
			return accessTokensecret;
		}

		public void setAccessTokensecret(String accessTokensecret) {
			this.accessTokensecret = accessTokensecret;
		}

		public String getBlogUrl() {
			return blogUrl;
		}
	}

	/**
	 * 绑定结果: the account type it concerns
	 */
	public static class BindResponse implements Serializable {
		private static final long serialVersionUID = 5412399151000328307L;
		/**
		 * Stored as a byte, so type codes must fit in -128 to 127.
		 */
		private byte type;

		public void setType(byte type) {
			this.type = type;
		}
	}

	/**
	 * 账号绑定响应包
	 */
	public static class AccountListResponse implements Serializable {

		private static final long serialVersionUID = -1276711303436437224L;
		
		/**
		 * 返回码
		 */
		int ret;
		public int getRet() {
			return ret;
		}
		/**
		 * These package-private fields are filled by Gson by field name, so ret, user_id and
		 * accountlist must keep the server's JSON key spelling.
		 */
		String user_id;
		public String getUser_id() {
			return user_id;
		}
		
		/**
		 * Stays null when the reply has no accountlist key, so callers of getAccountlist must
		 * allow for null as well as for an empty array.
		 */
		AccountInfo[] accountlist;
		public AccountInfo[] getAccountlist() {
			return accountlist;
		}
	}
}
