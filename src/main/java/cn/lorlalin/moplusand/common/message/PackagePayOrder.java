/*
 * Places a payment order as command 78. At construction, PayOrderReq captures device and network
 * details: pay type, SIM type, IMSI, IMEI, channel id, device id, the first non-loopback IP and
 * the Wi-Fi MAC. The caller then sets user, package, quantity and related fields.
 * makeClientToServerData fetches a token, serializes the whole request to JSON with Gson as the
 * POST body, and converts it to bytes. The reply's ret value is mapped to a dispatcher error code,
 * and a failure while building the request is routed through the same response path with null
 * data.
 */
package cn.lorlalin.moplusand.common.message;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.lorlalin.moplusand.common.entity.PayOrderMeta;
import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PackagePayOrder extends PackageBase {

	/**
	 * 下订单解析类
	 */
	private static final long serialVersionUID = 341062711553704180L;
	PayOrderReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (PayOrderReq) req;
	}

	/**
	 * 下单
	 * */
	public static class PayOrderReq extends ReqHttpHead implements Serializable {
		
		/**
		 * 下订单
		 */
		private static final long serialVersionUID = -496916831079906727L;
		private String user_id;
		private int user_type;
		private int pkg_id;
		private String platform;
		private int quantity;
		private int server_sign;
		private String token;
		private String asset_id;
		private int paytype;
		private int simtype;
		private String simnum;
		
		private String channelid;
		private String imei;
		private String imsi;
		private String deviceid;
		private String hostip;  // 本机ip地址
		private String hostmac;  // 本机mac地址
		
		public PayOrderReq(){
			super();
			// Device values are captured once here, so a request object keeps the values that were
			// current when it was constructed.
			this.paytype =  DeviceInfo.getPayType();
			this.simtype = DeviceInfo.getSimType();
			// simnum and imsi both take the IMSI.
			this.simnum = DeviceInfo.getImsi();
			
			this.channelid = getChannelID();
			this.imsi = DeviceInfo.getImsi();
			this.imei = DeviceInfo.getImei();
			this.deviceid = AppLogicManager.getInstance().getDeviceId();
			
			this.hostip = getLocalIpAddress();
			this.hostmac = getLocalMacAddress();
			
			// Sets the inherited field directly instead of calling setCommandId as the other
			// requests do.
			commandId = 78;
		}
		
		private String getChannelID() {
			return DeviceInfo.getChannelId();

		}
		
		public String getAsset_id() {
			return asset_id;
		}
		
		/**
		 * Walks the interfaces and their addresses in enumeration order and returns the first
		 * non-loopback address, which may be IPv4 or IPv6 depending on that order. It returns an
		 * empty string when no such address exists or when the enumeration throws SocketException.
		 */
		public String getLocalIpAddress() { 
		    try { 
		        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
		            NetworkInterface intf = en.nextElement(); 
		            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
		                InetAddress inetAddress = enumIpAddr.nextElement(); 
		                if (!inetAddress.isLoopbackAddress() ) { 
		                    return inetAddress.getHostAddress().toString(); 
		                } 
		            } 
		        } 
		    } catch (SocketException ex) { 
		    } 

		    return ""; 
		}
		
		
		/**
		 * Reads the MAC from the current Wi-Fi connection info through the application context;
		 * the constructor calls this, so the value is taken when the request is created.
		 */
		public String getLocalMacAddress() { 
		    WifiManager wifi = (WifiManager) MoplusApp.getAppContext().getSystemService(Context.WIFI_SERVICE); 
		    WifiInfo info = wifi.getConnectionInfo(); 
		    return info.getMacAddress(); 
		}
		
		public int getPaytype() {
			return paytype;
		}
		
		public int getPkg_id() {
			return pkg_id;
		}
		
		public String getPlatform() {
			return platform;
		}
		
		public int getQuantity() {
			return quantity;
		}
		
		public int getServer_sign() {
			return server_sign;
		}
		
		public int getSimtype() {
			return simtype;
		}
				
		public String getToken() {
			return token;
		}
		
		public String getUser_id() {
			return user_id;
		}
		public int getUser_type() {
			return user_type;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			byte[] data = null;
			try {
				// The token is fetched at send time rather than at construction, so each send uses
				// the current token.
				this.setToken(ProtocolLogger.getToken());
				this.setRequestUrl("https://api.payment.example/v1/payment/order/create");
				this.setRequestMethod(1);
				this.setContentType("application/json");
				Gson gson=new Gson();
				// Gson writes every non-static, non-transient field, inherited ones included, so
				// the JSON body carries the device fields captured by the constructor alongside
				// the fields the caller set.
				this.setHttpEntity(gson.toJson(this));
				super.makeClientToServerData();
				data = getBytes(this);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while building makes the request report itself through the
				// null-data path, so listeners get error code 0; the caller receives null bytes.
				this.makeServerToClientData(null);
			}
			return data;
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int errorCode = 0;
			PayOrderResp resp = null;
			if(data != null){
				Gson gson=new Gson();
				resp = gson.fromJson(data, PayOrderResp.class);

				// Mapping: ret 0 gives code 1, ret 1 gives code 2, ret 2 gives code 6. Any other
				// ret leaves code 0 while still passing the parsed response; for example, ret 1
				// dispatches code 2 together with resp.
				if(resp.getRet() == 0){
					errorCode = 1;
				}else if(resp.getRet() == 1){
					errorCode = 2;
				}else if(resp.getRet() == 2){
					errorCode = 6;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errorCode, resp, this, getCommand(), getSeqID());
		}

		
		public void setAsset_id(String asset_id) {
			this.asset_id = asset_id;
		}
		
		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		
		public void setServer_sign(int server_sign) {
			this.server_sign = server_sign;
		}
		
		public void setToken(String token) {
			this.token = token;
		}
		
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		
		public void setUser_type(int user_type) {
			this.user_type = user_type;
		}

	}

	/**
	 * Gson fills these fields by matching JSON keys to field names, so renaming a field stops it
	 * from being filled; keys absent from the reply leave 0 or null.
	 */
	public static class PayOrderResp implements Serializable {
		
		/**
		 * 下订单协议回包内容
		 */
		private static final long serialVersionUID = 1891931942471074218L;
		
		private String id;			//订单 id
		private String order_no;		//订单号
		private int ret;
		private String msg;
		
		private String user_id;
		private String platform;

		private int quantity;
		private int pkg_id;
		
		private int amount;
		private int points; //点券个数
		private int status;
		private String currency;
		
		private PayOrderMeta meta;

		public int getAmount() {
			return amount;
		}

		public String getCurrency() {
			return currency;
		}

		public String getId() {
			return id;
		}

		public PayOrderMeta getMeta() {
			return meta;
		}
		public String getMsg() {
			return msg;
		}

		public String getOrder_no() {
			return order_no;
		}

		public int getPkg_id() {
			return pkg_id;
		}

		public String getPlatform() {
			return platform;
		}

		public int getPoints() {
			return points;
		}

		public int getQuantity() {
			return quantity;
		}

		public int getRet() {
			return ret;
		}

		public int getStatus() {
			return status;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMeta(PayOrderMeta meta) {
			this.meta = meta;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}
		
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		
		public void setPoints(int points) {
			this.points = points;
		}
		
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		
		public void setRet(int ret) {
			this.ret = ret;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}
		
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

	}

}
