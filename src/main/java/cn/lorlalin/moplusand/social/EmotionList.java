/*
 * Builds the request that fetches the current user's emotion list and turns the JSON reply into an
 * EmotionListResponse. getRequestUrl formats ApiUrls.emotionListUrl with the device info and
 * MoplusApp.getMyUserId(), and no body is sent. getDePackageObj parses the reply text with Gson.
 * getResult then maps the parsed ret value to 1 or 0. EmotionItem is the element type of both
 * arrays in the response.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class EmotionList {

	public static class EmotionListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;
		private String userid;
		
		/**
		 * Each instance carries command id 369 and HEAD_CLEAR from construction, so callers need
		 * no setup before sending.
		 */
		public EmotionListRequest(){
			this.setCommandId(369);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
 
		/**
		 * The user id comes from MoplusApp.getMyUserId(), not from the userid field.
		 */
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.emotionListUrl;
			return String.format(url, MoplusApp.getDeviceInfo(), MoplusApp.getMyUserId());	
		}		

		@Override
		public int getRequestMethod() {			
			// Returns 0, the value used by the requests in this package whose getHttpEntity
			// returns null.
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
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, EmotionListResponse.class);
		}
	
		@Override
		public int getResult(Object obj)
		{
			// A null parse result counts as failure (0). Otherwise the result is success (1) only
			// when ret equals "0", compared ignoring case, so "1" or "-1" gives 0.
			if(obj == null){
				return 0;
			}else{
				EmotionListResponse pkt = (EmotionListResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}
	}
	public static class EmotionListResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5465818853261357032L;
		private String user_id;
        /**
         * Gson fills emotion and youjajun from JSON keys with exactly these names; a missing key
         * leaves the array null.
         */
        private EmotionItem[] emotion;
        private EmotionItem[] youjajun;

        public String getUser_id() {
			return user_id;
		}

        /**
         * Returns the array parsed from the emotion key, whatever the getter's name.
         */
        public EmotionItem[] getPhoto_list() {
            return emotion;
        }

        public EmotionItem[] getYoujajun() {
            return youjajun;
        }
    }
    public static class EmotionItem{
        private String emotion_id;
        private String emotiont_name;
        private String resource_url;
        private String thumbnails_url;

        public String getEmotion_id() {
            return emotion_id;
        }

        public String getEmotiont_name() {
            return emotiont_name;
        }

        public String getResource_url() {
            return resource_url;
        }

        public String getThumbnails_url() {return thumbnails_url;}
        /**
         * Lets a caller replace the parsed resource URL on an item in place.
         */
        public void setResource_url(String resUrl){
            resource_url = resUrl;
        }
    }
}
