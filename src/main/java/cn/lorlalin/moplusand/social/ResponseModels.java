/*
 * Holds the reply shapes shared by these protocols, plus one request. BaseResponse carries the ret
 * status that every getResult in this package checks and an optional attach of follow-up actions.
 * ActionInfo, PopupInfo and ButtonInfo can each hold a forward call, a UI jump and an animation,
 * so these models nest inside one another. LocationUpdateRequest sends its location fields as a
 * JSON body and reads a UserResponse back.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseModels {
	
	/**
	 * Subclasses get these fields filled as well, because Gson also walks superclass fields when
	 * it builds a subclass.
	 */
	public static class BaseResponse implements Serializable{

		private static final long serialVersionUID = -5870239460636232047L;
		
		/**
		 * The status is a string, and each getResult in the package treats exactly "0" as success.
		 */
		private String ret;
		private String errorcode;
		private String errorinfo;
		/**
		 * Read from the attach key, and null when the reply carries no follow-up action. setAttach
		 * lets code replace it after parsing.
		 */
		private ActionInfo attach;
		
		public String getRet() {
			return ret;
		}
		public String getErrorcode() {
			return errorcode;
		}
		public String getErrorinfo() {
			return errorinfo;
		}
		public ActionInfo getAttach() {
			return attach;
		}
		public void setAttach(ActionInfo attach) {
			this.attach = attach;
		}
		
	}
	
	//弹出框结构体
	public static class PopupInfo implements Serializable{
		
		private static final long serialVersionUID = 4088261867581771645L;
		
		/**
		 * Gson fills these public fields under these exact key names.
		 */
		public String popup_type;
		public String popup_ret;
		public String icon_url;
		public String title;
		public String text;
		/**
		 * Each button can carry its own forward, jump and animation, so every button in a popup
		 * nests its own set of actions.
		 */
		public ButtonInfo[] buttons;
		
		public ForwardAction  forward;
		public JumpUiInfo jumpui;
		public AnimationInfo animation;
		public String tick;
	
	}
	
	//动画结构体
	public static class AnimationInfo implements Serializable{

		private static final long serialVersionUID = 9205389493723476500L;
		
		public String img_url;
		public String text;
	
	}
	
	//附加动作结构体
	public static class ActionInfo implements Serializable{
		
		private static final long serialVersionUID = -5431051265738514399L;
		
		/**
		 * Any of these four may be null, depending on which keys the reply includes.
		 */
		public ForwardAction forward;
		public PopupInfo popup;
		public JumpUiInfo jumpui;
		public AnimationInfo animation;
		
	}
	
	public static class ButtonInfo implements Serializable{
		
		private static final long serialVersionUID = 3905784916194434907L;
		
		public String text;
		public ForwardAction  forward;
		public JumpUiInfo jumpui;
		public AnimationInfo animation;
	}
	
	public static class ForwardAction implements Serializable{

		private static final long serialVersionUID = -3785066350906064055L;

		
		public String url;
		/**
		 * method and body are kept as plain strings, and nothing here checks their content.
		 */
		public String method;
		public String body;
	
	}
	
	public static class JumpUiInfo implements Serializable{

		private static final long serialVersionUID = -6652044803568653908L;
		
		public String page_id;
		public HashMap<String,String> arguments;
		public String tick;
	}
	
	
	/**
	 * 返回只包括userid的协议
	 *
	 */
	public static class UserResponse extends BaseResponse implements Serializable{
			
			private static final long serialVersionUID = -5465818853261357032L;
			
			
			/**
			 * Only the user id is added to the base status fields.
			 */
			private String user_id;
			

			public String getUser_id() {
				return user_id;
			}
			
		}
	
	/**
	 * 位置相关存地请求
	 *
	 */
	public static class LocationUpdateRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 9043006397669814160L;
		
		private String lnglat;
		private String location;
		private String pushid;
		
		public LocationUpdateRequest(){
			this.setCommandId(356);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		public String getLnglat() {
			return lnglat;
		}


		public void setLnglat(String latlng) {
			this.lnglat = latlng;
		}
		
		public String getLocation() {
			return location;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		
		public String getPushid() {
			return pushid;
		}
		
		public void setPushid(String pushid) {
			this.pushid = pushid;
		}
		
		

		@Override
		public String getRequestUrl() {
			// The URL is built from the device info only, and the location data travels in the
			// body.
			return String.format(ApiUrls.heartbeatUrl,MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Writes lnglat, location and pushid under those names. Fields left null are dropped
			// under Gson's default settings.
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			return gson.fromJson(ret, UserResponse.class);
		}
		
		
		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				UserResponse model = (UserResponse)obj;
				// ret "0" gives 1, and anything else gives 0.
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}



}
