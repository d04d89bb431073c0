/*
 * Requests a user's experience values over HTTP (command 241) and dispatches the JSON reply.
 * ExperienceValueReq.makeClientToServerData builds the URL from the user id, sets method 0 and a
 * JSON content type, calls the base class and returns getBytes(this). makeServerToClientData maps
 * the reply into ExperienceValueResp with Gson and passes it to ResponseDispatcher with a success
 * flag.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 
 * 类描述：经验值获取协议
 * 
 */
public class PackageExperienceValue extends PackageBase {
	private static final long serialVersionUID = -2077472170154854186L;

	ExperienceValueReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ExperienceValueReq) req;
	}

	public static class ExperienceValueReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 1005819227600101671L;

		int userid;

		public ExperienceValueReq() {
			super();
			this.setCommandId(241);
		}

		public int getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {

			// The user id fills the path and seq is always 0, e.g. userid 25 ends the URL with
			// /glamour/25?seq=0.
			String url = String.format(
					"http://api.service.example/v1/exp/glamour/%d?seq=%d",
					getUserid(), 0
					);
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");

			// Runs after URL, method and content type are set, so the base class sees them.
			super.makeClientToServerData();

			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String resp) {

			super.makeServerToClientData(resp);

			// ret stays 0 for a null reply, which is dispatched with a null response. It becomes 1
			// only when the JSON ret field is 0, so the server's 0 maps to the dispatcher's 1.
			int ret = 0;
			ExperienceValueResp respp = null;
			if(resp!=null){
				Gson gson = new Gson();
				respp = gson.fromJson(resp,
						ExperienceValueResp.class);

				if (respp.getRet() == 0) {
					ret = 1; // 成功
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(ret, respp, this,
					this.getCommand(), this.getSeqID());
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}



	}
	
	/**
	 * 返回解析数据结果类
	 * */
	public static class ExperienceValueResp implements Serializable{
		private static final long serialVersionUID = 2586432971910308L;

		int ret;
		String desc;
		long user_id;
		long exps_value;
		long next_value;
		/**
		 * Exposed through getPrecent and setPrecent. Gson fills fields by their declared names, so
		 * the JSON keys must read percent, user_id, exps_value and so on.
		 */
		long percent;
		long exps_level;
		public String getDesc() {
			return desc;
		}
		public long getExps_level() {
			return exps_level;
		}
		public long getExps_value() {
			return exps_value;
		}
		public long getNext_value() {
			return next_value;
		}
		public long getPrecent() {
			return percent;
		}
		public int getRet() {
			return ret;
		}
		public long getUser_id() {
			return user_id;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setExps_level(long exps_level) {
			this.exps_level = exps_level;
		}
		public void setExps_value(long exps_value) {
			this.exps_value = exps_value;
		}
		public void setNext_value(long next_value) {
			this.next_value = next_value;
		}
		public void setPrecent(long percent) {
			this.percent = percent;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public void setUser_id(long user_id) {
			this.user_id = user_id;
		}
		
	}
	
	
}
