/*
 * Changes the relation between two users, such as liking or blocking. UserRelationRequest puts the
 * device info, a type string and both user ids in the URL and sends no body. It parses the reply
 * into a UserIdResponse. The caller sets type, fromUserid and toUserid before the URL is built.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户相互间关系协议：喜欢，黑名单等
 */
public class UserRelation {
	
	public static class UserRelationRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 9043006397669814160L;

		/**
		 * These type values are visible only within this package. setType does not limit its
		 * argument to them.
		 */
		static String TYPE_LIKE = "like";
		static String TYPE_BLOCK = "block";
		static String TYPE_UNLIKE = "unlike";
		static String TYPE_UNBLOCK = "unblock";
		
		private String type;
		private String fromUserid;
		private String toUserid;
			
		public UserRelationRequest() {					
			setCommandId(360);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}	
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getFromUserid() {
			return fromUserid;
		}

		public void setFromUserid(String fromUserid) {
			this.fromUserid = fromUserid;
		}

		public String getToUserid() {
			return toUserid;
		}

		public void setToUserid(String toUserid) {
			this.toUserid = toUserid;
		}

		@Override
		public String getRequestUrl() {
			// The arguments go in as device info, type, from id, then to id, and userFriendsUrl
			// must expect that order. Each getter is read at call time.
			return String.format(ApiUrls.userFriendsUrl,MoplusApp.getDeviceInfo(),getType(),getFromUserid(),getToUserid());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {	
			// Returns null because every parameter is already in the URL.
			return null;
		}
		
		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}
		
		@Override
		public Object getDePackageObj(String ret){
			Gson gson = new Gson();
			return gson.fromJson(ret, UserIdResponse.class);
		}
		
		@Override
		public int getResult(Object obj){
			if (obj == null) {
				return 0;
			}
			UserIdResponse model = (UserIdResponse) obj;	
			// ret "0" yields 1, and any other status yields 0.
			if(model.getRet().equalsIgnoreCase("0")){
				return 1;
			}		
			return 0;
		}
		
	}
	
	//返回结构体
	public static class UserIdResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = -5465818853261357032L;

		
		/**
		 * Filled from the user_id key, and null if that key is absent.
		 */
		private String user_id;
		public String getUser_id() {
			return user_id;
		}
	}
	

}
