/*
 * Asks a remote HTTP service which of a batch of user ids are VIPs, under command id 292.
 * makeClientToServerData joins the ids into a form-encoded body and fills in the URL, method,
 * entity and content type. Only then does it run the base step and serialise the request with
 * getBytes. makeServerToClientData decodes the JSON reply into VipBatchInquiryResp with Gson, then
 * dispatches through ResponseDispatcher with a success flag, the parsed reply, this request, the
 * command and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * <p>Title: PackageVipBatchInquiry.java</p>
 * <p>Description: 查询VIP 相关信息，批量查询</p>
 *  
 */
public class PackageVipBatchInquiry extends PackageBase {
	private static final long		serialVersionUID	= -3741383315711456651L;
	VipBatchInquiryReq				req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (VipBatchInquiryReq) req;
	}

	public static class VipBatchInquiryReq extends ReqHttpHead implements Serializable {
		private static final long	serialVersionUID	= 7259115469751004320L;
		String []					userid;
		
		public VipBatchInquiryReq() {
			setCommandId(292);
		}
		
		/**
		 * @return the userid
		 */
		public String[] getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {

			// Ids are joined with commas and no trailing comma, e.g. {"12","34"} gives
			// "user_ids=12,34"; an empty array gives just "user_ids=".
			String entity="user_ids=";
			for (int i=0;i<getUserid().length ;i++ ){
				entity +=getUserid()[i];
				if(i<getUserid().length-1){
					entity +=",";
				}
			}
			setRequestUrl("http://api.vipservice.example/v1/members/checkvips");
			setRequestMethod(1);
			setHttpEntity(entity);
			setContentType("application/x-www-form-urlencoded");
			// The HTTP fields are all filled in before the base step and getBytes run.
			super.makeClientToServerData();
			
			return getBytes(this);
		}

		/**
		 * @param userid the userid to set
		 */
		public void setUserid(String []userid) {
			this.userid = userid;
		}
		
		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			int isOk=0;
			VipBatchInquiryResp resp=null;
			// A null reply skips parsing, so the dispatcher receives isOk 0 and a null response.
			if(json!=null){
				Gson gson=new Gson();
				resp = gson.fromJson(json, VipBatchInquiryResp.class);
				// 服务器返回 0 表示成功
				if(resp.getRet() ==0 ){
					isOk=1;
				}
			}
			ResponseDispatcher.getInstance().dispatchVipBatchInquiry(isOk, resp, this,getCommand(),getSeqID());
			
		}

		
	}
	
	/**
	 * Gson fills these public fields by name, so user_id and isvip must match the JSON keys; isvip
	 * is kept as text.
	 */
	public static class JudgeVip{
		public String user_id;
		public String isvip;
	}

	public static class VipBatchInquiryResp implements Serializable {
		private static final long	serialVersionUID	= 7328824913820172217L;

		/**
		 * Gson reads the "result" key into this field, and getRet exposes it.
		 */
		int result;
		JudgeVip [] lists;
		public JudgeVip[] getLists() {
			return lists;
		}
		public int getRet() {
			return result;
		}

		public void setLists(JudgeVip[] lists) {
			this.lists = lists;
		}

	}

}
