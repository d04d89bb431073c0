/*
 * Updates the user's profile and parses the reply into UserProfileResponse. The URL carries the
 * device info and the user id. getHttpEntity builds the body from a map with only four keys:
 * nickname, intro_self, gender and birthday. The user id therefore travels only in the URL. The
 * response holds status strings and a nested UserProfileApi.UserProfile, and getResult gives 1
 * when ret is "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public class UserProfile {
	public static class UserProfileUpdateRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;
		private String userid;
		private String nickname;
		private String intro_self;
		private String gender;
		private String birthday;
		
		public UserProfileUpdateRequest(){
			this.setCommandId(359);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
	
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getIntro_self() {
			return intro_self;
		}

		public String getGender() {
			return gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setIntro_self(String intro_self) {
			this.intro_self = intro_self;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		@Override
		public String getRequestUrl() {
			String url = ApiUrls.updateUserProfileUrl;
			// Arguments are device info, then userid; userid is used here and nowhere in the body.
			return String.format(url, MoplusApp.getDeviceInfo(),getUserid());
		}
		
		@Override
		public int getRequestMethod() {			
			return 1;
		}
		
		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// The map fixes the JSON keys by hand instead of serializing this object, so renaming
			// a field does not change the body and userid stays out of it. For example, setting
			// only nickname to "Ann" yields a body whose nickname entry is "Ann".
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("nickname", nickname);
			map.put("intro_self", intro_self);
			map.put("gender", gender);
			map.put("birthday", birthday);			
			
			return g.toJson(map);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, UserProfileResponse.class);
		}
	
		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise the result is 1 only when ret equals "0"
			// ignoring case.
			if(obj == null){
				return 0;
			}else{
				UserProfileResponse pkt = (UserProfileResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}
	}
	/**
	 * Read-only after parsing. Gson fills the fields by name, and user is a nested
	 * UserProfileApi.UserProfile object.
	 */
	public static class UserProfileResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5465818853261357032L;
		private String user_id;
		/**
		 * avstatus and datastatus stay raw strings from the reply; nothing here interprets their
		 * values.
		 */
		private String avstatus;
		private String datastatus;
		private UserProfileApi.UserProfile user;
		public String getUser_id() {
			return user_id;
		}
		public String getAvstatus() {
			return avstatus;
		}
		public String getDatastatus() {
			return datastatus;
		}
		public UserProfileApi.UserProfile getUser() {
			return user;
		}
		
	}
}
