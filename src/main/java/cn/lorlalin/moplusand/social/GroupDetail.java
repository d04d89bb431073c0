/*
 * Fetches one group's details by gid and parses the reply into a GroupDetailResponse carrying a
 * GroupInfo. The URL is formatted from the device info and gid. getHttpEntity also serializes the
 * request itself with Gson as the body, so its non-null instance fields become JSON keys.
 * getResult maps a ret of "0" to 1 and anything else to 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupDetail {
	
	public static class GroupDetailRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String gname;
		private String gdesc;		
		private String gcover;
		private String tcover;		
		/**
		 * Public, yet Gson still serializes these two fields into the body along with the private
		 * ones; the static serialVersionUID is left out.
		 */
		public String thumbFilePath;
		public String filePath;
		
		public String getTcover() {
			return tcover;
		}
		public void setTcover(String tcover) {
			this.tcover = tcover;
		}
		public String getGid() {
			return gid;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public String getGname() {
			return gname;
		}
		public void setGname(String gname) {
			this.gname = gname;
		}
		public String getGdesc() {
			return gdesc;
		}
		public void setGdesc(String gdesc) {
			this.gdesc = gdesc;
		}
		public String getGcover() {
			return gcover;
		}
		public void setGcover(String gcover) {
			this.gcover = gcover;
		}
		public GroupDetailRequest(){
			// Command id 323 and HEAD_CLEAR are set for every instance before any field is filled.
			this.setCommandId(323);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.groupDetailUrl;		
			// Only gid of this request's fields goes into the URL; the other fields travel only in
			// the body.
			return String.format(url, MoplusApp.getDeviceInfo(),gid);
		}
		
		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, GroupDetailResponse.class);
		}

		@Override
		public int getResult(Object obj)
		{
			if(obj == null){
				return 0;
			}else{
				GroupDetailResponse pkt = (GroupDetailResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}
		
		@Override
		public int getRequestMethod() {
			// Returns 1, the value used by the requests here that send a JSON body from
			// getHttpEntity.
			return 1; 
		}

		@Override
		public String getHttpEntity() {
			Gson g = new Gson();
			// Keys are the field names (gid, gname, gdesc, gcover, tcover, thumbFilePath,
			// filePath). Gson leaves null fields out by default, so with only gid set, gid is the
			// only one of these keys in the body.
			return g.toJson(this);
		}
		
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
	}
	public static class GroupDetailResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = -8330893889834067521L;
		private GroupInfo group;
		
		public GroupInfo getGroup() {
			return group;
		}
		public void setGroup(GroupInfo group) {
			this.group = group;
		}

	}
	

}
