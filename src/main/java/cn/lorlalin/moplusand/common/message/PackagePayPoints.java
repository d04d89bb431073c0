/*
 * Fetches a user's point-coupon balance as command 79. PayPointsReq puts the user id into the
 * query string of a request sent with method 0. The JSON reply is parsed into PayPointsResp, whose
 * single points field Gson fills by name, and the result goes to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePayPoints extends PackageBase {

	/**
	 * 获取点券个数
	 */
	private static final long serialVersionUID = 613406595331327315L;
	PayPointsReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PayPointsReq) req;
	}

	/**
	 * 获取点券个数
	 * */
	public static class PayPointsReq extends ReqHttpHead implements Serializable {
		
		/**
		 * 获取点券个数
		 */
		private static final long serialVersionUID = 9043006397669814160L;
		
		String userId;
		
		public PayPointsReq(){
			super();
			setCommandId(79);
		}
		
		public String getUserId() {
			return userId;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// A null userId sends an empty user_id parameter rather than the text "null"; the id
			// is inserted without URL encoding.
			this.setRequestUrl(String.format("https://api.payment.example/v1/payment/account/points?user_id=%s", userId==null?"":userId));
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int errorCode = 0;
			PayPointsResp resp = null;
			if(data != null){
				Gson gson=new Gson();
				resp = gson.fromJson(data, PayPointsResp.class);
				// Code 1 whenever reply text arrives; a null reply dispatches code 0 with a null
				// response.
				errorCode = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}
		
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	public static class PayPointsResp implements Serializable {
		/**
		 * 获取点券个数返回协议
		 */
		private static final long serialVersionUID = 6492121816201956068L;
		
		/**
		 * Filled from a "points" key in the reply; it stays 0 if that key is absent.
		 */
		int points;

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

	}

}
