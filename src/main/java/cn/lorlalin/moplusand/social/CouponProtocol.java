/*
 * Fetches purchase options for command 312. CouponRequest builds its URL from the device info,
 * user id, SIM operator type, protocol version and SDK version, and sends no body. Gson turns the
 * JSON reply into a CouponResponse, which nests grades, each holding a list of CouponItem entries.
 * getResult accepts a reply only when it parsed and its result field is 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class CouponProtocol {
	public static class CouponRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 7259115469751004320L;
		int userid;
		int sim_type;
		int pay_type;
		/**
		 * Captured once, when the request is constructed, not when the URL is built.
		 */
		int sdkver = AppUtils.getSdkVersion();
		public CouponRequest(){
			setCommandId(312);
			setMarkUrlHeadType(-1);
		}
		
		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public int getSim_type() {
			return sim_type;
		}

		public void setSim_type(int sim_type) {
			this.sim_type = sim_type;
		}

		public int getPay_type() {
			return pay_type;
		}

		public void setPay_type(int pay_type) {
			this.pay_type = pay_type;
		}

		@Override
		public String getRequestUrl() {
			// Arguments go to String.format in this order and must match the placeholders of
			// ApiUrls.purchaseListUrl. The SIM operator type and protocol version are read from
			// AppUtils at each call.
			String requestUrl = String.format(ApiUrls.purchaseListUrl, MoplusApp.getDeviceInfo(),
					getUserid(), AppUtils.getSimOperatorType(), AppUtils.getProtocolVersion(),
					sdkver);
			return requestUrl;
		}
		
		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, CouponResponse.class);
		}
		
		@Override
		public int getResult(Object obj) {
			// A null parse gives 0; otherwise only result 0 gives 1. Because result is a Java int,
			// a reply without that key leaves it at 0 and is accepted.
			if (obj == null) return 0;
			CouponResponse resp = (CouponResponse)obj;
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
	
	public static class CouponResponse implements Serializable{
		private static final long serialVersionUID = 7328824913820172217L;
		/**
		 * Mapped from the JSON key "result" and exposed through getRet and setRet.
		 */
		int result;
		CouponGrade[] glists;
		String user_id;
		int sim_type;
		String type;
		public CouponGrade[] getGlists() {
			return glists;
		}
		public void setGlists(CouponGrade[] glists) {
			this.glists = glists;
		}
		public int getRet() {
			return result;
		}
		public void setRet(int ret) {
			this.result = ret;
		}
		public String getUserid() {
			return user_id;
		}
		public void setUserid(String userid) {
			this.user_id = userid;
		}
		public int getSim_type() {
			return sim_type;
		}
		public void setSim_type(int sim_type) {
			this.sim_type = sim_type;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		

	}
	
	/**
	 * One grade of items. Its grade and lists fields come straight from the JSON keys of the same
	 * names.
	 */
	public static class CouponGrade{
		String grade;
		CouponItem[] lists;
		

		
		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public CouponItem[] getLists() {
			return lists;
		}

		public void setLists(CouponItem[] lists) {
			this.lists = lists;
		}
	}

	public static class CouponItem {
			public String notallow_notice;
			public String asset_id;
			public int id;
			public String price;
			public String ios_id;
			public String name;
			public String remark;
			public String charge_desc;
			public int allow;
		}
}
