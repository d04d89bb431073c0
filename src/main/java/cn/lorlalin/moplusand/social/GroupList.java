/*
 * Requests a list of groups and parses the reply into GroupListResponse. GroupListResponse
 * declares its own ret, ecode and einfo instead of extending ResponseModels.BaseResponse.
 * getRequestUrl formats only the device info into ApiUrls.groupListUrl, then appends uid, an
 * optional gid and size as a query string; no body is sent. getResult gives 1 when ret is "0" and
 * 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupList {
	public static class GroupListRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 5993810319379988189L;
		
		private String uid;
		private String gid;
		private String size;
		
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getGid() {
			return gid;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public String getSize() {
			return size;
		}
		public void setSize(String size) {
			this.size = size;
		}

		public GroupListRequest(){
			this.setCommandId(319);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.groupListUrl;		
			url =  String.format(url, MoplusApp.getDeviceInfo());			
			// uid and size are always present, with null written as an empty value; gid is added
			// only when non-empty. For example, uid "42", gid null and size "20" give
			// "?uid=42&size=20", and gid "7" gives "?uid=42&gid=7&size=20".
			return  url + "?uid="+(getUid()!=null ? getUid() : "")+ ((getGid()!=null&&getGid().length()>0)?"&gid="+getGid():"")+ "&size="+(getSize() != null ? getSize() :"");
		}
		
		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, GroupListResponse.class);
		}

		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise the result is 1 only when ret equals "0"
			// ignoring case.
			if(obj == null){
				return 0;
			}else{
				GroupListResponse pkt = (GroupListResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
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
	}
	public static class GroupListResponse implements Serializable{
		
		private static final long serialVersionUID = -8330893889834067521L;
		/**
		 * Gson fills every field by its exact name, so these must match the reply's JSON keys.
		 */
		private String ret;
		private String ecode;
		private String einfo;
		private String gcount;
		private String gid;
		private String more;
		/**
		 * Parsed from the list key as GroupInfo elements; null when the key is absent.
		 */
		private GroupInfo[] list;
		
		public String getRet() {
			return ret;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public String getEcode() {
			return ecode;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public String getGcount() {
			return gcount;
		}
		public void setGcount(String gcount) {
			this.gcount = gcount;
		}
		public String getGid() {
			return gid;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public String getMore() {
			return more;
		}
		public void setMore(String more) {
			this.more = more;
		}
		public GroupInfo[] getList() {
			return list;
		}
		public void setList(GroupInfo[] list) {
			this.list = list;
		}
	
	}
	

}
