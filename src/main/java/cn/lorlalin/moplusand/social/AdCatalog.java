/*
 * Fetches the ad list for the current app and user, and keeps it as a cache with a twelve-hour
 * freshness check. AdRequest builds the query URL from the app code, the current user's gender and
 * the ad type, and Gson parses the reply into AdCache. Call computeTimeStamp on the parsed cache
 * when it is stored, because isTimestampOver measures age from that stamp.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.AdItem;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告信息
 */
public class AdCatalog {
	
	 public static class AdRequest  extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 9043006397669814160L;
		/**
		 * 广告类型
		 */
		private	int								type;
		
		public AdRequest()
		{
			setCommandId(84);
		}
		
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}


		@Override
		public String getRequestUrl() {
			// Gender falls back to 1 when no user is logged in, so the URL still gets a value for
			// it.
			byte sex = 1;
			UserInfo user = AppLogicManager.getInstance().getCurrentInfo();
			if (user != null) {
				sex = user.getGender();
			}
			String url = String.format(ApiUrls.adsUserInfoUrl,
					MoplusApp.getAppCode(),"" + sex,type);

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
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, AdCache.class);
		}

		@Override
		public int getResult(Object object) {
			// Any parsed object counts as success; the ads array inside it is not checked.
			if (object == null) {
				return 0;
			} else {
				return 1;
			}
		}
		
		
	} 
	 

	public static  class AdCache implements Serializable{
		private static final long serialVersionUID = -5849153486161219838L;
		AdItem[] ads;
		public AdItem[] getAds() {
			return ads;
		}
		public void setAds(AdItem[] ads) {
			this.ads = ads;
		}
		
		long timeStampe;	//时间戳
		
		public void computeTimeStamp() {
			Date loginDate = new Date();
			timeStampe = loginDate.getTime();
		}
		
		/**
		 * Age is now minus timeStampe in milliseconds, and the limit 12*60*60*1000 is 43,200,000,
		 * or twelve hours. A cache stamped at 10:00 gives false when checked at 21:59 and true at
		 * 22:00. A negative age from a clock set back also gives true. So does a stamp left at 0
		 * because the parsed JSON had no timeStampe key and computeTimeStamp was never called.
		 */
		public boolean isTimestampOver(){
			Date loginDate = new Date();
			long nowStamp = loginDate.getTime();
			long space = nowStamp - timeStampe;
			if (space < 0 || space >= (12*60*60*1000)) {
				return true;
			}
			return false;
		}
	}
	
}
