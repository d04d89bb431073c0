/*
 * Fetches the emotion list for the running app version. EmotionListRequest puts
 * AppUtils.getVersionName() into ApiUrls.specialEmotionListUrl and sends no body. Gson reads the
 * reply into EmotionListResponse, whose emotion array holds the parsed items, and getResult
 * reports 1 when the inherited ret is "0" in any case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.Emotion;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class EmotionList2 {
	
	//--------响应实体类--------
	public static class EmotionListResponse extends BaseResponse implements Serializable{
        private static final long serialVersionUID = 1941996595873486766L;

		/**
		 * Filled by Gson from the emotion key and left null when the reply has no such key.
		 */
		public Emotion[] emotion;
	}
	
	
	//--------请求实体类--------
	public static class EmotionListRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = -5977560607178227844L;

		public EmotionListRequest(){
			setCommandId(408);
			// Same HEAD_CLEAR mark as the phone verify and user lookup requests; the other
			// requests in this package leave it unset.
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.specialEmotionListUrl, AppUtils.getVersionName());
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
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, EmotionListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				EmotionListResponse resp = (EmotionListResponse)obj;
				// A reply must carry ret, because the value is dereferenced here without a null
				// check.
				if(resp.getRet().equalsIgnoreCase("0"))
				{
					return 1;
				}
			}
			return 0;
		}
		
	}
}
