/*
 * Reports a payment outcome to the server as command 108. The caller sets order number, result
 * status, platform and response message on PayCallServerInfoReq. makeClientToServerData builds a
 * form-encoded POST body from those fields plus device values and the device id, then turns the
 * request into bytes through the base class. The reply is parsed as JSON into
 * PackagePaymentChannel.PaymentChannelResp and passed to ResponseDispatcher. PayCallServerInfoResp
 * carries no fields.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PackagePayCallServerInfo extends PackageBase {

	/**
	 * 支付请求结果，告知服务器协议解析类
	 */
	private static final long serialVersionUID = -6424323801200222859L;
	PayCallServerInfoReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PayCallServerInfoReq) req;
	}

	/**
	 * 支付请求结果，告知服务器
	 * */
	public static class PayCallServerInfoReq extends ReqHttpHead implements Serializable {
		/**
		 * 支付请求结果，告知服务器协议
		 */
		private static final long serialVersionUID = -7234985473192164889L;
		private String order_no;
		private String result_status;
		private String platform;
		private String response_msg;

		public PayCallServerInfoReq(){
			super();
			setCommandId(108);
		}

		public String getOrder_no() {
			return order_no;
		}
		public String getPlatform() {
			return platform;
		}
		public String getResponse_msg() {
			return response_msg;
		}
		public String getResult_status() {
			return result_status;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			
			// Only the four caller fields pass through encode; the device values are inserted as
			// they are. A null field appears as the text "null" because String.format prints null
			// that way, giving for example order_no=null.
			String postStr = String.format("order_no=%s&result_status=%s&platform=%s&response_msg=%s&paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s",
					encode(getOrder_no()),encode(getResult_status()),encode(getPlatform()),encode(getResponse_msg()),DeviceInfo.getPayType(),DeviceInfo.getSimType(),DeviceInfo.getImsi(),DeviceInfo.getImei(),AppLogicManager.getInstance().getDeviceId());
			
			setRequestUrl("https://api.payment.example/v1/payment/client/callback");
			try {
				// The entity is set before the base step and getBytes run; if setting it throws,
				// the error is printed and the remaining setup still runs.
				setHttpEntity(postStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setRequestMethod(1);
			setContentType("application/x-www-form-urlencoded");
			super.makeClientToServerData();
			return getBytes(this);
		}

		// 表单参数需URL编码，null 原样保留
		private static String encode(String value) {
			if (value == null) {
				return null;
			}
			try {
				// For example, "ok & done" becomes "ok+%26+done".
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this fallback returns the raw text only if the
				// encoder rejects the charset name.
				return value;
			}
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int errorCode = 0;
			PackagePaymentChannel.PaymentChannelResp resp = null;
			if(data != null){
				Gson gson=new Gson();
				resp = gson.fromJson(data, PackagePaymentChannel.PaymentChannelResp.class);
				// The error code shows only that reply text arrived; the parsed content is not
				// checked, and a null reply dispatches code 0 with a null response.
				errorCode = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setResponse_msg(String response_msg) {
			this.response_msg = response_msg;
		}

		public void setResult_status(String result_status) {
			this.result_status = result_status;
		}
	}

	/**
	 * 支付请求结果，告知服务器协议
	 * */
	public static class PayCallServerInfoResp implements Serializable {
		private static final long serialVersionUID = -4418271877366530180L;
	}

}
