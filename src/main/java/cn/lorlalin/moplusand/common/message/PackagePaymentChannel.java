/*
 * Asks for the payment channels available for one package as command 94. PaymentChannelReq carries
 * pkg_id and asset_id, and makeClientToServerData builds a query URL from pkg_id plus the device
 * values and device id. The JSON reply is parsed into PaymentChannelResp, whose channels array
 * Gson fills by name. PackagePayCallServerInfo reuses PaymentChannelResp to parse its own reply.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.PaymentChannel;
import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePaymentChannel extends PackageBase {

	/**
	 * 获取支付通道解析类
	 */
	private static final long serialVersionUID = -6424323801200222859L;
	PaymentChannelReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PaymentChannelReq) req;
	}

	/**
	 * 获取单个商品的支付通道
	 * */
	public static class PaymentChannelReq extends ReqHttpHead implements Serializable {
		/**
		 * 获取支付通道协议
		 */
		private static final long serialVersionUID = -7234985473192164889L;
		int pkg_id;
		/**
		 * asset_id is stored but never added to the URL.
		 */
		String asset_id;
		
		public PaymentChannelReq(){
			super();
			// Sets the inherited field directly instead of calling setCommandId.
			commandId = 94;
		}

		public String getAsset_id() {
			return asset_id;
		}
		public int getPkg_id() {
			return pkg_id;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			
			// pkg_id goes through %d, so an unset id defaults to 0 and the query carries pkg_id=0.
			this.setRequestUrl(String.format("https://api.payment.example/v1/payment/yeepay/channel?pkg_id=%d&paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s", 
					getPkg_id(), DeviceInfo.getPayType() ,DeviceInfo.getSimType(),DeviceInfo.getImsi(),DeviceInfo.getImei(),AppLogicManager.getInstance().getDeviceId()));

			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int errorCode = 0;
			PaymentChannelResp resp = null;
			if(data != null){
				Gson gson=new Gson();
				resp = gson.fromJson(data, PaymentChannelResp.class);
				// Code 1 marks only that reply text arrived; a null reply gives code 0 with a null
				// response.
				errorCode = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}
		
		public void setAsset_id(String asset_id) {
			this.asset_id = asset_id;
		}
		
		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}
	}

	public static class PaymentChannelResp implements Serializable {
		/**
		 * 获取支付通道返回协议
		 */
		private static final long serialVersionUID = 5280490405195252621L;
		
		public PaymentChannel[] getChannels() {
			return channels;
		}

		public void setChannels(PaymentChannel[] channels) {
			this.channels = channels;
		}

		/**
		 * Null when the reply has no "channels" key, so check it before iterating.
		 */
		PaymentChannel[] channels;
	}

}
