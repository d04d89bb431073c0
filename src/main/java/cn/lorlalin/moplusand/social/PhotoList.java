/*
 * Fetches a user's photo list. PhotoListRequest puts the device info and a caller-set user id into
 * the URL and sends no body. It parses the reply into a PhotoListResponse that carries both user
 * ids, a count and an array of PhotoItem. getResult turns the parsed reply into 1 or 0 from its
 * ret field.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 图集列表协议
 */
public class PhotoList {
	/**
	 * 头像列表查询协议请求
	 *
	 */
	public static class PhotoListRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 9043006397669814160L;
		
		private String userid;
		
		public PhotoListRequest(){
			this.setCommandId(361);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public String getRequestUrl() {
			// Calls getUserid at the moment the URL is built, so the id must be set before the URL
			// is requested.
			return String.format(ApiUrls.photoListUrl,MoplusApp.getDeviceInfo(),getUserid());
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

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			// Gson matches the snake_case JSON keys to the private fields. A key absent from the
			// reply leaves its field null.
			return gson.fromJson(ret, PhotoListResponse.class);
		}
		

		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				PhotoListResponse model = (PhotoListResponse)obj;
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}
	
	public static class PhotoListResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = -5465818853261357032L;
		
		
		private String user_id;
		private String to_user_id;
		/**
		 * Kept as the string sent by the server. Nothing here checks it against the length of
		 * photo_list.
		 */
		private String count;
		private PhotoItem[] photo_list;
		
		

		public String getUser_id() {
			return user_id;
		}
		
		public String getTo_user_id() {
			return to_user_id;
		}
		
		public String getCount() {
			return count;
		}
		
		
		public PhotoItem[] getPhoto_list() {
			return photo_list;
		}
		
	}
	
	public static class PhotoItem{
		/**
		 * Field names such as avator_url must stay spelled exactly as the JSON keys, or Gson
		 * leaves them null.
		 */
		private String original_url;
		private String avator_url;
		private String rank;
		private String status;
		public String getOriginal_url() {
			return original_url;
		}
		public String getAvator_url() {
			return avator_url;
		}
		public String getRank() {
			return rank;
		}
		public String getStatus() {
			return status;
		}
		
	}

	

}
