/*
 * Requests the list of VIP packages that can be bought, with their prices. The outer package holds
 * one VipPurchaseListReq. When built, it puts the user ID into a GET query together with the SIM
 * and pay types that DeviceInfo reports. The reply is parsed with Gson into VipPurchaseListResp,
 * which nests one MemberPriceInfo per grade, each holding MemberPriceItem entries. The parsed
 * response and a success flag then go to MessageResultCenter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.protocal.MessageResultCenter;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageVipPurchaseList extends PackageBase {
	/**
	 * 
	 */
	private static final long serialVersionUID = -3741383315711456651L;
	
	VipPurchaseListReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req cmd) {
		// The cast means only a VipPurchaseListReq can be stored; any other Req subtype throws
		// ClassCastException.
		req = (VipPurchaseListReq) cmd;
	}
	
	 /**
     * 获取充值列表请求包
     */
	public static class VipPurchaseListReq extends ReqHttpHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7259115469751004320L;
		
		/**
		 * The values given to setSim_type and setPay_type do not affect the query string; to
		 * change those query values, DeviceInfo's results must change.
		 */
		int userid;		//用户ID
		int sim_type;	//sim卡类型
		int pay_type;	//支付类型
		
		public VipPurchaseListReq() {
			// Command ID 290 travels with the dispatched result through getCommand().
			setCommandId(290);
		}



		public int getPay_type() {
			return pay_type;
		}

		public int getSim_type() {
			return sim_type;
		}

		public int getUserid() {
			return userid;
		}

		public void setPay_type(int payType) {
			this.pay_type = payType;
		}
		
		public void setSim_type(int simType) {
			this.sim_type = simType;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//URL：sim卡类型和支付类型取自设备信息，而非本请求的字段
			String Url = String.format("http://api.service.example/v1/members/purchaselist?user_id=%d&sim_type=%d&pay_type=%d", 
					getUserid(), DeviceInfo.getSimType(), DeviceInfo.getPayType());
			// For example, userid 7 with DeviceInfo returning 1 and 2 gives the query
			// user_id=7&sim_type=1&pay_type=2.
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
			
			// nResult becomes 1 only when the parsed result is 0. A null body leaves it at 0 with
			// a null resp.
			int nResult = 0;
			VipPurchaseListResp resp = null;
	    	if (content != null) {
	    		Gson gson = new Gson();
	    		resp = gson.fromJson(content, VipPurchaseListResp.class);
	    		if (resp.getRet() == 0) {
	    			nResult = 1;
	    		}
	    	}
	    	MessageResultCenter mrc = MessageResultCenter.getInstance();
	    	mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}		
	}
	
	
	/**
	 * 获取充值列表返回包
	 * result	integer	正常返回为0
	 */
	public static class VipPurchaseListResp implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7328824913820172217L;

		/**
		 * Gson binds each field by its name, so user_id and type are read as strings and sim_type
		 * as an int, whatever the request sent.
		 */
		int result;
		String user_id;	//用户id
		int sim_type;	//sim卡类型
		String type;	//支付类型
		
		/**
		 * Each entry groups one membership grade with its priced items.
		 */
		MemberPriceInfo[] glists;	//会员等级集合
		
		public MemberPriceInfo[] getGlists() {
			return glists;
		}


		public int getRet() {
			return result;
		}

		public int getSim_type() {
			return sim_type;
		}

		public String getType() {
			return type;
		}

		public String getUserid() {
			return user_id;
		}

		public void setGlists(MemberPriceInfo[] priceInfo) {
			this.glists = priceInfo;
		}

		public void setRet(int ret) {
			this.result = ret;
		}

		public void setSim_type(int simType) {
			this.sim_type = simType;
		}

		public void setType(String payType) {
			this.type = payType;
		}

		public void setUserid(String user_id) {
			this.user_id = user_id;
		}
	}
	
	/**
	 * 会员价格信息
	 */
	public static class MemberPriceInfo{
		/**
		 * These fields are package-private, and Gson sets them by reflection rather than through
		 * the setters.
		 */
		String grade;	//会员等级
		MemberPriceItem [] lists;	//付费项目集合
		
		public String getGrade() {
			return grade;
		}
		public MemberPriceItem [] getLists() {
			return lists;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public void setLists(MemberPriceItem [] lists) {
			this.lists = lists;
		}
	}
	
	/**
	 * 价格详情
	 * charge_desc：价格描述
	 * asset_id:计费点编号
	 * allow	integer	是否支持当前运营商
	 * notallow_notice	string	如果不支持当前运营商，则该字段展示提醒内容
	 * id	integer	列表id
	 * ios_id	string	苹果id
	 * name	string	项目名
	 * price	string	价格
	 * remark	string	备注
	 */
	public static class MemberPriceItem{
		/**
		 * Gson fills these public fields by name from each element of a grade's lists array; allow
		 * is read as an integer.
		 */
		public String charge_desc;
		public String asset_id;
		public int allow;
		public String notallow_notice;
		public int id;
		public String ios_id;
		public String name;
		public String price;
		public String remark;
	}
}
