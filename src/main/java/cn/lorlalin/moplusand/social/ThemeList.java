/*
 * Fetches themes, either all of them or only the purchased ones, for a start and end range.
 * ThemeListRequest formats one of two URLs with the app version name and the range, and sends no
 * body. Gson parses the reply into ThemeListResponse with its themes and recommend_themes arrays
 * of Theme, and getResult returns 1 when ret is "0" ignoring case. Theme also has two transient
 * fields, for download state kept in memory, that Gson neither reads nor writes.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThemeList {
  //--------响应实体类--------
    public static final int ALL_THEMELIST=0;
    /**
     * Meant as the value for the purchased list, but getRequestUrl sends any type other than 0,
     * for example 7, to the purchased list.
     */
    public static final int THEMEPURCHASEDLIST=1;
    
    /**
     * Every value, including price and purchased, is kept as the string the JSON provides.
     */
    public static class Theme implements Serializable{
        private static final long serialVersionUID = -1865293212424240262L;
        public String id;
        public String price;
        public String show_price;
        public String size;
        public String thumbnail_url;
        public String theme_url;
        public String name;
        public String[] theme_preview;
        public String used;
        public String desc;
        public String recommend_image;
        public String permissions;
        public String purchased;
        public transient int percent;//内存使用，不从网络上取
        /**
         * Like percent, it is transient, so Gson and Java serialization skip it; a freshly parsed
         * Theme starts with false.
         */
        public transient boolean isdownloading=false; 
    }
	
	public static class ThemeListResponse extends BaseResponse implements Serializable{
        private static final long serialVersionUID = -5465818853261357032L;
        public String user_id;
        public Theme[] themes;
        public Theme[] recommend_themes;
	}
	
	//--------请求实体类--------
	public static class ThemeListRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = 9043006397669814160L;
        /**
         * All three start at 0, so an unconfigured request asks for the full list with start 0 and
         * end 0.
         */
        private int type=0;
        private int start=0;
        private int end=0;
		
		public ThemeListRequest(){
			 commandId = 399;
		}

		@Override
		public String getRequestUrl() {
			String url;
	        if(type==0){
	            // The version name, start and end fill the template in that order; the purchased
	            // template below takes the same arguments.
	            url = String.format(ApiUrls.themeListUrl, AppUtils.getVersionName(), start, end);
	        }else{
	            url = String.format(ApiUrls.themePurchasedListUrl, AppUtils.getVersionName(), start, end);
	        }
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
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ThemeListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				ThemeListResponse resp = (ThemeListResponse)obj;
				// ret is dereferenced here without a null check, so the reply must carry it.
				if(resp.getRet().equalsIgnoreCase("0"))
				{
					return 1;
				}
			}
			return 0;
		}

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
        
        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
		
	}
	
	
}
