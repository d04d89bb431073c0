/*
 * Looks up a user's nickname, avatar id and avatar URLs from avatarUrl. UserProfileRequest fills
 * the URL with userid only. Gson maps the reply onto UserProfileResponse, whose content nests a
 * UserProfile and that profile's AvatarUrls. getResult returns 1 when the numeric ret is 0, and 0
 * otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserProfiles {

	//获取用户头像和资料
    public static class UserProfileResponse implements Serializable {

		private static final long serialVersionUID = -1062961277216270288L;
		
		/**
		 * ret is an int here, unlike the string ret that the other replies compare with "0". A
		 * reply with no ret key leaves it at 0, and that reply counts as success.
		 */
		int ret;
		private String status;
		private UserProfile content;
		
		public int getRet() {
			return ret;
		}
		
		public String getStatus() {
			return status;
		}
		
		public UserProfile getContent() {
			return content;
		}
		
    }
    
    /**
     * Gson fills this class through its public fields. url holds the middle and large avatar
     * addresses, and stays null if the reply has no url key.
     */
    public static class UserProfile {
    	public String userid;
        public int avatarid;
        public String nick_name;
        public AvatarUrls url;
    }
    
    public static class AvatarUrls {
    	public String middle;
    	public String large;
    }
    
    public static class UserProfileRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 4521990384416653878L;
		
		String data;
		String userid ;
		
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		/**
		 * Uses command id 271 and sets no HEAD_CLEAR mode, so HttpPacket's default mode applies;
		 * getRequestUrl adds no URL head either.
		 */
		public UserProfileRequest(){
			setCommandId(271);
		}
		
		public String getData() {
			return data;
		}
		
		public void setData(String data) {
			this.data = data;
		}

		@Override
		public String getRequestUrl() {
			String url = ApiUrls.avatarUrl;
			// Only the user id is formatted into the URL, and a null userid becomes "".
			url = String.format(url, getUserid()!=null?getUserid():"");
			return url;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, UserProfileResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			int result = 0;
			if (obj != null) {
				UserProfileResponse resp = (UserProfileResponse) obj;
				if (resp.getRet() == 0) {
					result = 1;
				}
			}
			return result;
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}

    }



}
