/*
 * Sets the rank of a photo. PhotoRankRequest carries the target user, photo id, photo URL and
 * rank, and Gson serialises those fields into the body sent to a URL built from the device info.
 * The reply is parsed into a PhotoRankResponse that echoes the user ids and photo URL and adds a
 * rank count. All four setters should run before getHttpEntity, because the body reflects the
 * field values at that moment.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 图集排序协议
 */
public class PhotoRank {
	/**
	 * 图集排序协议请求
	 *
	 */
	public static class PhotoRankRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 9043006397669814160L;
		
		/**
		 * These names double as the JSON keys of the body, so renaming any of them changes what
		 * the server receives.
		 */
		private String to_user_id;
		private String photo_id;
		private String photo_url;
		private String rank;
		
		public PhotoRankRequest(){
			this.setCommandId(362);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}



		public String getTo_user_id() {
			return to_user_id;
		}



		public void setTo_user_id(String to_user_id) {
			this.to_user_id = to_user_id;
		}



		public String getPhoto_id() {
			return photo_id;
		}

		public void setPhoto_id(String photo_id) {
			this.photo_id = photo_id;
		}

		public String getPhoto_url() {
			return photo_url;
		}

		public void setPhoto_url(String photo_url) {
			this.photo_url = photo_url;
		}

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}



		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.rankPhotoUrl,MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Only non-null fields are written, since Gson omits nulls by default. rank is a
			// String, so a rank set to "3" goes out as the JSON string "3".
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			return gson.fromJson(ret, PhotoRankResponse.class);
		}
		

		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				PhotoRankResponse model = (PhotoRankResponse)obj;
				// ret "0" maps to 1 and anything else to 0. A null parsed object returns 0 before
				// this cast.
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}
	
	public static class PhotoRankResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = -5465818853261357032L;
		
		
		private String user_id;
		private String to_user_id;
		private String photo_url;
		/**
		 * Held as the raw string from the reply, not parsed into a number.
		 */
		private String rank_count;
		
		

		public String getUser_id() {
			return user_id;
		}
		
		public String getTo_user_id() {
			return to_user_id;
		}
		
		public String getPhoto_url() {
			return photo_url;
		}
		
		public String getRank_count() {
			return rank_count;
		}
		
	}

	

}
