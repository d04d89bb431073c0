/*
 * Defines the package for command id 30. VBlogOperatorReq holds a user name, a password, a user
 * id, a byte type and an int update type, and VBlogOperatorResp holds a timestamp and a UserInfo.
 * The request's two data methods both call their base versions first.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;

import java.io.Serializable;

/**
 * <p>Title: PackageVBlogOperator.java</p>
 * <p>Description: 把编码和命令放在一起</p>
 *  
 */
public class PackageVBlogOperator extends PackageBase {
	private static final long	serialVersionUID	= -7937687980608803033L;
	/**
	 * setReq casts, so a Req of any other type throws ClassCastException.
	 */
	VBlogOperatorReq			req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req=(VBlogOperatorReq)req;
	}
	
	public static class VBlogOperatorReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = 872179939766182797L;
		private String 	username;
		private String 	password;
		private int 		userId;
		private byte 	vblogType;
		private int 	updateType;
		
		public VBlogOperatorReq(){
			setCommandId(30);
		}
		

		public String getPassword() {
			return password;
		}

		public int getUpdateType() {
			return updateType;
		}

		public int getUserId() {
			return userId;
		}

		public String getUsername() {
			return username;
		}

		public byte getVblogType() {
			return vblogType;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setUpdateType(int updateType) {
			this.updateType = updateType;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setVblogType(byte vblogType) {
			this.vblogType = vblogType;
		}

		
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			byte [] rBytes=null;
			return rBytes;
			
		}
		
		@Override
		public void makeServerToClientData(String json) {
			// Response handling is left entirely to the base class; no response object is built
			// here.
			super.makeServerToClientData(json);
		}

		
	}
	
	public static class VBlogOperatorResp implements Serializable{
		private static final long serialVersionUID = -8870286256885170272L;
		String 	timestamp;
		/**
		 * Created together with the response, so getUserInfo() returns an object even before any
		 * data is set, unless setUserInfo is given null.
		 */
		UserInfo userInfo = new UserInfo();
		
		public String getTimestamp() {
			return timestamp;
		}
		
		public UserInfo getUserInfo() {
			return userInfo;
		}
		
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		

		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
	}
}
