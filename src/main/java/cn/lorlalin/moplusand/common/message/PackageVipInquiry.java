/*
 * Builds the HTTP request that asks for one user's VIP membership data and handles the reply. The
 * outer package holds a single VipInquiryReq. That request formats the user ID into a GET URL,
 * lets the HTTP head base class finish, and serializes itself. When the reply text arrives, Gson
 * parses it into VipInquiryResp, and the parsed object, a success flag, the request, its command
 * and its sequence ID all go to the shared MessageResultCenter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.MessageResultCenter;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageVipInquiry extends PackageBase {
	/**
	 * 
	 */
	private static final long serialVersionUID = -3741383315711456651L;
	
	/**
	 * setReq casts, so only a VipInquiryReq can be stored here; any other Req subtype throws
	 * ClassCastException.
	 */
	VipInquiryReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req cmd) {
		req = (VipInquiryReq) cmd;
	}
	
	 /**
     * 获取用户VIP信息请求包
     */
	public static class VipInquiryReq extends ReqHttpHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7259115469751004320L;
		
		int userid;
		
		public VipInquiryReq() {
			// Command ID 289 is passed on, through getCommand(), with the result dispatched to
			// MessageResultCenter.
			setCommandId(289);
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//URL
			String Url = String.format("http://api.service.example/v1/members/users/%d/", getUserid());
			// The user ID is written as a decimal path segment, so userid 42 gives a path ending
			// in /users/42/.
			setRequestUrl(Url);
			
			//METHOD
			setRequestMethod(0);
			
			//CONTENT TYPE
			setContentType("application/json");
			
			super.makeClientToServerData();
			
			//JSON
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String content) {
			super.makeServerToClientData(content);
			
			// nResult stays 0 when content is null, in which case resp is dispatched as null. It
			// also stays 0 when the parsed result is nonzero.
			int nResult = 0;
			VipInquiryResp resp = null;
	    	if (content != null) {
	    		Gson gson = new Gson();
	    		resp = gson.fromJson(content, VipInquiryResp.class);
	    		// Gson fills result from the JSON key "result", and getRet returns it; a body of
	    		// {"result":0} gives nResult 1.
	    		if (resp.getRet() == 0) {
	    			nResult = 1;
	    		}
	    	}
	    	MessageResultCenter mrc = MessageResultCenter.getInstance();
	    	mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}		
	}
	
	/**
	 * 获取用户VIP信息返回包
	 */
	public static class VipInquiryResp implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7328824913820172217L;

		/**
		 * Gson binds these fields by their names, so each name must match its JSON key; getRet and
		 * setRet read and write result.
		 */
		int result;
		int user_id;
		int vip;
		/**
		 * Each VipMember is filled by Gson straight into its public fields from the entries of the
		 * JSON lists array.
		 */
		VipMember[] lists;
		
		
		public VipMember[] getLists() {
			return lists;
		}
		
		public int getRet() {
			return result;
		}
	
		public int getUser_id() {
			return user_id;
		}

		public int getVip() {
			return vip;
		}

		public void setLists(VipMember[] lists) {
			this.lists = lists;
		}
		
		public void setRet(int ret) {
			this.result = ret;
		}
	
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setVip(int vip) {
			this.vip = vip;
		}
	}
	
	/**
	 * VIP会员Item
	 */
	public static class VipMember{
		public String color;	//名字颜色
		public String grade;	//会员等级
		public String expire_time;	//到期时间
		public String expire_time_desc;	//提示信息
		public String remaining_desc;	//提示剩余天数
	}
}
