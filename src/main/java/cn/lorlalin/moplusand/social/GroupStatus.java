/*
 * Asks whether a user has created or joined a group, and parses iscreate and isjoin from the
 * reply. The URL is formatted from the device info and uid, with a null uid sent as an empty
 * string, and no body is sent. getResult returns 0 when ret is "0" and 1 otherwise, so its 1 and 0
 * mean the opposite of those from the other requests in this package.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupStatus {
	
	public static class GroupStatusRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = -7353713933567341727L;
		private String uid;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
		
		public GroupStatusRequest(){
			// Command id 339 and HEAD_CLEAR are fixed at construction.
			this.setCommandId(339);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public String getRequestUrl() {
			// A null uid is replaced by "", so the format call never receives null for the user
			// slot.
			return String.format(ApiUrls.groupUserExistUrl,MoplusApp.getDeviceInfo(),this.getUid() == null ? "" : this.getUid());
		}
		
		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, GroupStatusResponse.class);
		}

		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise ret "0" gives 0, and any other value, e.g.
			// "1", gives 1.
			if(obj == null){
				return 0;
			}else{
				GroupStatusResponse pkt = (GroupStatusResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0"))
					return 0;				
				else 
					return 1;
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
	
	/**
	 * Does not extend ResponseModels.BaseResponse, so ret, ecode and einfo are declared here. Their
	 * names must match the JSON keys.
	 */
	public static class GroupStatusResponse implements Serializable{
		
		private static final long serialVersionUID = -8232676025332128688L;
		/**
		 * Kept as strings exactly as Gson reads them from the iscreate and isjoin keys; nothing
		 * here converts them to booleans.
		 */
		private String iscreate;
		private String isjoin;
		private String ret;
		private String ecode;
		private String einfo;
		
		public String getIscreate() {
			return iscreate;
		}
		public void setIscreate(String iscreate) {
			this.iscreate = iscreate;
		}
		public String getIsjoin() {
			return isjoin;
		}
		public void setIsjoin(String isjoin) {
			this.isjoin = isjoin;
		}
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
		
	}

}
