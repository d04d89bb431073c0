/*
 * Queries one light app by crid. LightAppInfoRequest formats its URL from the device info and the
 * crid and sends no body. It logs the URL and the raw reply and parses the reply into a
 * LightAppInfoResponse. Callers then take the single entry through getLigthAppInfo.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.message.LightAppInfo;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 轻应用查询协议
 */

public class LightAppQuery {
		
	public static class LightAppInfoRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 8192873933946482748L;
		
		private String crid;
		
		public String getCrid() {
			return crid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public LightAppInfoRequest() {					
			setCommandId(401);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}	
		
		@Override
		public String getRequestUrl() {
			// crid is read when the URL is built, so setCrid must be called first.
			String url=String.format(ApiUrls.actHistoryUrl, MoplusApp.getDeviceInfo(),crid);
			DebugLog.log("lightapp info get start. url="+url);
			return url;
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
		public Object getDePackageObj(String ret){
			Gson gson = new Gson();
			DebugLog.log("lightapp info get over. ret="+ret);
			return gson.fromJson(ret, LightAppInfoResponse.class);
		}
		
		@Override
		public int getResult(Object obj){
			if (obj == null) {
				return 0;
			}
			LightAppInfoResponse model = (LightAppInfoResponse) obj;	
			if(model.getRet().equalsIgnoreCase("0")){
				return 1;
			}		
			return 0;
		}
		
	}
	
	//返回结构体
	public static class LightAppInfoResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = 3813057881603897585L;

		/**
		 * Gson fills this from the actinfos key. It may be null or empty if the reply omits it.
		 */
		private LightAppInfo[] actinfos ;
		
		/**
		 * Returns only the first entry. For an array of three it returns index 0, and for null or
		 * an empty array it returns null.
		 */
		public LightAppInfo getLigthAppInfo(){
			if (actinfos != null && actinfos.length>0) {
				return actinfos[0];
			}
			return null;
		}
	}
	
}
