/*
 * Looks up one user's VIP state (command 311). The user id set on the request is formatted with
 * the device info into ApiUrls.usersUrl, and no body is sent. Gson parses the reply into
 * VipInquiryResponse. That response carries a numeric vip flag and a list of VipStatus entries
 * with grade, color and expiry text.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProtocolVipStatus {
	public static class VipInquiryRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 7259115469751004320L;
		String userid;
		
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public VipInquiryRequest(){
			setCommandId(311);
			setMarkUrlHeadType(-1);
		}

		@Override
		public String getRequestUrl() {
			// setUserid must be called first, since String.format writes a null id as the text
			// "null".
			String requestUrl = String.format(ApiUrls.usersUrl, MoplusApp.getDeviceInfo(),getUserid());
			return requestUrl;
		}
		
		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, VipInquiryResponse.class);
		}
		
		@Override
		public int getResult(Object obj) {
			// Returns 1 only for a parsed reply whose result is 0. An absent result key leaves the
			// int at 0, so the reply passes.
			if (obj == null) return 0;
			VipInquiryResponse resp = (VipInquiryResponse)obj;
			if(resp.getRet()!=0) 
				return 0;
			return 1;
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
	
	public static class VipInquiryResponse implements Serializable{
		private static final long serialVersionUID = 7328824913820172217L;
		int result;
		/**
		 * Unlike the request's String userid, this field is read as an int, so a non-numeric
		 * user_id in the reply makes Gson throw.
		 */
		int user_id;
		int vip;
		VipStatus[] lists;
		public int getRet() {
			return result;
		}
		public void setRet(int ret) {
			this.result = ret;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		public int getVip() {
			return vip;
		}
		public void setVip(int vip) {
			this.vip = vip;
		}
		public VipStatus[] getLists() {
			return lists;
		}
		public void setLists(VipStatus[] lists) {
			this.lists = lists;
		}
		

	}

	public static class VipStatus {
			public String color;
			public String grade;
			public String expire_time;
			public String remaining_desc;
			public String expire_time_desc;
		}
}
