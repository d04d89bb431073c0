/*
 * Requests the list of price packages as command 77. PayWareListReq builds a query URL from pay
 * type, SIM type, IMSI, IMEI and device id, all read at send time. The JSON reply is parsed into
 * PayWareListResp, whose packages array of ProductCatalogResponse entries Gson fills from a
 * "packages" key. The dispatcher gets error code 1 when reply text arrives and 0 when it is null.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.social.SettlementRequest.ProductCatalogResponse;
import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackagePayWareList extends PackageBase{

	/**
	 * 获取商品列表解析类
	 */
	private static final long serialVersionUID = -4947768733795002620L;
	PayWareListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PayWareListReq) req;
	}

	/**
	 * 获取商品列表
	 * */
	public static class PayWareListReq extends ReqHttpHead implements Serializable {
		
		/**
		 * 获取商品列表
		 */
		private static final long serialVersionUID = 9043006397669814160L;
		
		
		public PayWareListReq(){
			super();
			setCommandId(77);
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// Device values are read on each call, not cached, and are inserted without URL
			// encoding; a null IMSI shows up as "null" in the query.
			this.setRequestUrl(String.format("https://api.payment.example/v1/payment/price_package?paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s", 
					DeviceInfo.getPayType() ,DeviceInfo.getSimType(),DeviceInfo.getImsi(),DeviceInfo.getImei(),AppLogicManager.getInstance().getDeviceId()));
					
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int errorCode = 0;
			PayWareListResp resp = null;
			if(data != null){
				Gson gson=new Gson();
				resp = gson.fromJson(data, PayWareListResp.class);
				// The code only marks that a reply arrived; an empty package list still dispatches
				// code 1.
				errorCode = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}

		
	}

	public static class PayWareListResp implements Serializable {
		/**
		 * 获取商品列表请求返回
		 */
		private static final long serialVersionUID = 6592570452021842789L;
		
		public ProductCatalogResponse[] getPackages() {
			return packages;
		}

		public void setPackages(ProductCatalogResponse[] packages) {
			this.packages = packages;
		}

		/**
		 * Stays null if the reply has no "packages" key, so callers must check it before
		 * iterating.
		 */
		ProductCatalogResponse[] packages;
	}

}
