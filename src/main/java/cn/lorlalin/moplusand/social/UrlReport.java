/*
 * Reports a shared URL together with its site. UrlReportRequest formats ApiUrls.shareReportUrl
 * with the site and then the url, and sends no body. Gson parses the reply into UrlReportResponse.
 * getResult inverts the usual check: it returns 0 only for a null response or a status of "error"
 * ignoring case, so any other status, or none at all, counts as success.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class UrlReport {
	//--------响应实体类--------
	public static class UrlReportResponse implements Serializable{
		private static final long serialVersionUID = 1616212803848141578L;
		String status;

		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
	}
	
	//--------请求实体类--------
	public static class UrlReportRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = 5099870216818941583L;
      
        String url;				//分享的url
        String site;
        
		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSite() {
			return site;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public UrlReportRequest(){
			setCommandId(274);
		}
		
		
		@Override
		public String getRequestUrl() {
			// The site comes before the url in the argument order, and each null becomes an empty
			// string.
			String url = String.format(ApiUrls.shareReportUrl, 
					(getSite() == null ? "" : getSite()),
					(getUrl() == null ? "" : getUrl()));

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
			return gson.fromJson(xml, UrlReportResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				UrlReportResponse resp = (UrlReportResponse)obj;
				// Example: a status of "ok" or "pending", or no status at all, falls through to 1;
				// only "error" in any letter case gives 0.
				if(resp != null && resp.getStatus() !=null && resp.getStatus().equalsIgnoreCase("error"))
				{
					return 0;
				}
			}
			return 1;
		}
	}
}
