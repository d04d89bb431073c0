/*
 * Queries a page of ranked history sections and parses the JSON reply into HistoryResponse. The
 * caller sets a URL pattern, an id, and optional filter, start, end, tstart and tend values.
 * getRequestUrl formats the pattern with MoplusApp.getDeviceInfo() and appends those values, and
 * no body is sent. getResult maps a reply whose ret is "0" to 1. Gson matches response fields by
 * their declared names, so getStart and getEnd return tstart and tend, and getContents returns
 * types.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.model.RankSection;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class HistoryQuery {
	public static class HistoryResponse implements Serializable {
		private static final long serialVersionUID = -436898787479321081L;
		private String ret;
		private String tstart;
		private String tend;
		private String tmore;
		private RankSection[] types;
		
		public String getRet() {
			return ret;
		}
		public String getStart() {
			return tstart;
		}
		public String getEnd() {
			return tend;
		}
		public RankSection[] getContents() {
			return types;
		}
		public String getTmore() {
			return tmore;
		}
		
		
	}
	
	public static class HistoryRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 6929673165522529847L;
		/**
		 * Each of these optional values is appended to the URL only when it is non-null.
		 */
		private String filter;
		private String tstart;
		private String tend;
		private String start;
		private String end;
		private String id;
		private String url=null;

		public HistoryRequest() {
			setCommandId(351);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public void setUrl(String url){
			this.url=url;
		}
		public void setStart(String start){
			this.start=start;
		}
		public void setEnd(String end){
			this.end=end;
		}
		public void setTend(String tend){
			this.tend=tend;
		}
		public String getTstart() {
			return tstart;
		}
		public void setTstart(String tstart) {
			this.tstart = tstart;
		}
		public void setFilter(String filter){
			this.filter=filter;
		}
		public String getFilter(){
			return filter;
		}
		public String getUrl(){
			return url;
		}
		public String getStart() {
			return start;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		

		/**
		 * Returns null while url is unset. Values are appended in the order filter, start, end,
		 * tstart, tend. For example, with a formatted base B, id "7", filter "a" and start "0",
		 * the result is B/7?filter=a&start=0.
		 */
		@Override
		public String getRequestUrl() {
			String requrl = null;
			if(url !=null){
			String ret=String.format(url, MoplusApp.getDeviceInfo());
			requrl=ret+"/"+id+
					(filter!=null?"?filter="+filter:"")+
					(start!=null?"&start="+start:"")+(end!=null?"&end="+end:"")
					+(tstart!=null?"&tstart="+tstart:"")+(tend!=null?"&tend="+tend:"");
			}
			return requrl;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, HistoryResponse.class);
		}

		/**
		 * Gives 1 only for a non-null response whose ret is "0"; any other case gives 0.
		 */
		@Override
		public int getResult(Object obj) {
			int i = 0;
			if (null != obj) {
				HistoryResponse resp = (HistoryResponse) obj;
				if(resp.getRet().equalsIgnoreCase("0"))
					i = 1;
			}
			return i;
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

	}

	
}
