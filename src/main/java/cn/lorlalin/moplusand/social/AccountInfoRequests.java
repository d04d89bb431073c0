/*
 * Builds the packet that sends a user's third-party account details to the server and reads back
 * the reply. AccountInfoRequest supplies the URL, method code, JSON body and content type, then
 * turns the reply text into an AccountInfoResponse in getDePackageObj and maps it to 1 or 0 in
 * getResult. getResult casts its argument, so it expects the object that getDePackageObj returned.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class AccountInfoRequests {
	public static class AccountInfoRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = 3089761554999111994L;
		private String name;
		private String type;
		private String au_id;
		private String nick_name;
		private String access_token;
		private String security_token;

		/**
		 * Every instance is tagged with command id 385 and the HEAD_CLEAR head type as soon as it
		 * is built; none of the setters below change them.
		 */
		public AccountInfoRequest() {
			setCommandId(385);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * @return the au_id
		 */
		public String getAu_id() {
			return au_id;
		}

		/**
		 * @param au_id
		 *            the au_id to set
		 */
		public void setAu_id(String au_id) {
			this.au_id = au_id;
		}

		/**
		 * @return the nick_name
		 */
		public String getNick_name() {
			return nick_name;
		}

		/**
		 * @param nick_name
		 *            the nick_name to set
		 */
		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		/**
		 * @return the access_token
		 */
		public String getAccess_token() {
			return access_token;
		}

		/**
		 * @param access_token
		 *            the access_token to set
		 */
		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		/**
		 * @return the security_token
		 */
		public String getSecurity_token() {
			return security_token;
		}

		/**
		 * @param security_token
		 *            the security_token to set
		 */
		public void setSecurity_token(String security_token) {
			this.security_token = security_token;
		}

		@Override
		public String getRequestUrl() {
			// The format string from ApiUrls.bindThirdAccountUrl gets only the device info string
			// as its argument.
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.bindThirdAccountUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Gson writes each instance field under its Java name, so the six fields become keys
			// such as au_id and access_token. Fields left null are dropped from the JSON, and the
			// static serialVersionUID is skipped.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, AccountInfoResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			// Starts at 0, so a null parse object or any ret other than "0" yields 0; only ret "0"
			// gives 1.
			int nResult = 0;
			if (parseObj != null) {
				AccountInfoResponse resp = (AccountInfoResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	/**
	 * Adds no fields, so Gson fills only what BaseResponse declares.
	 */
	static public class AccountInfoResponse extends
			ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 9013263443182976192L;
		
	}

}
