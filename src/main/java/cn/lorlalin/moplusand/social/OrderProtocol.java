/*
 * Creates a purchase order on the server. PurchaseOrderRequest gathers device, SIM and network
 * values in its constructor and takes order details through setters. On send, getRequestUrl stores
 * the client key as token, and getHttpEntity serializes the whole packet with Gson as the JSON
 * body. The reply is parsed into OrderResponse, and getResult turns its ret string into 1 or 2.
 * Because the token is set inside getRequestUrl, the body carries that key only if the URL is
 * requested before the body is built.
 */
package cn.lorlalin.moplusand.social;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.Meta;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class OrderProtocol {
	
	public static class OrderResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = 1891931942471074218L;
		/**
		 * Gson fills each field from the JSON key of the same name. amount, quantity, status and
		 * points must arrive as numbers, while id and order_no are strings.
		 */
		private String id;
		private String order_no;
		private String user_id;
		private int pkg_id;
		private int quantity;
		private String currency;
		private int amount;
		private int status;
		private String platform;
		private int points;
		private Meta meta;
		private String msg;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getOrder_no() {
			return order_no;
		}
		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public int getPkg_id() {
			return pkg_id;
		}
		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public String getCurrency() {
			return currency;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public int getAmount() {
			return amount;
		}
		public void setAmount(int amount) {
			this.amount = amount;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getPlatform() {
			return platform;
		}
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		public int getPoints() {
			return points;
		}
		public void setPoints(int points) {
			this.points = points;
		}
		public Meta getMeta() {
			return meta;
		}
		public void setMeta(Meta meta) {
			this.meta = meta;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}

	}

	
	public static class PurchaseOrderRequest extends HttpPacket implements Serializable
    {
		public String getAsset_id() {
			return asset_id;
		}


		public void setAsset_id(String asset_id) {
			this.asset_id = asset_id;
		}

		private static final long serialVersionUID = -496916831079906727L;

        /**
         * Each instance field below, device values included, becomes a key of the JSON body under
         * its own name. Renaming a field changes the key the server receives.
         */
        private String asset_id;
		
		
		private String other_user_id;
        
        private int pkg_id;
        
        private String user_id;

        private String token;
        
        private String platform;
        
        private int    quantity;
        
        private String simnum;
        
        private String channelid;
        
        private int user_type;

        private int paytype;
        
        private int simtype;
        
        private String imsi;
        
        private String imei;
        
        private int server_sign;
        
        /**
         * Starts as false, and no code in this class assigns it, so it is sent as false unless
         * changed elsewhere.
         */
        private boolean iswostore = false;
        
        private String deviceid;
        
        private String hostip;
        
        private String hostmac;
        
        /**
         * Package-private unlike its neighbours, but Gson still writes it into the body.
         */
        int sdkver;

        /**
         * Returns a fixed value, so every order from this class carries the same channelid.
         */
        private String getChannelID() {
        	return "00012243";
        }
        
        // first non-loopback address of any network interface
        public String getLocalIpAddress() {
			// Stays empty when no non-loopback address exists or when listing the interfaces
			// throws SocketException.
			String ipaddr = "";
			try {
				Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces();
				for (; en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							// The first match wins, which may be an IPv4 or an IPv6 address
							// depending on enumeration order.
							ipaddr = inetAddress.getHostAddress().toString();
							return ipaddr;
						}
					}
				}
			} catch (SocketException ex) {
			}

			return ipaddr;
		}
        
        public String getLocalMacAddress() {  
        	// Reaches the Wi-Fi service through the application context from MoplusApp rather than
        	// a passed Context.
        	WifiManager wifi = (WifiManager) MoplusApp.getAppContext()
        			.getSystemService(Context.WIFI_SERVICE);  
        	WifiInfo info = wifi.getConnectionInfo(); 
                        
        	return info.getMacAddress(); 
        }  


        public PurchaseOrderRequest()
		{
        	// All device values are captured once here. A packet reused after the network or SIM
        	// changes still sends the values from its construction.
        	paytype = AppUtils.getProtocolVersion();
        	simtype = AppUtils.getSimOperatorType();
        	// simnum and imsi both hold the IMSI.
        	simnum = AppUtils.getImsi();
        	channelid = getChannelID();
        	imsi = AppUtils.getImsi();
        	imei = AppUtils.getImei();
        	deviceid = AppLogicManager.getInstance().getDeviceId();
        	hostip = getLocalIpAddress();
        	hostmac = getLocalMacAddress();
        	sdkver = AppUtils.getSdkVersion();
        	commandId = 78;
		}
        
        public int getPaytype() {
        	return paytype;
        }
        
        public int getSimtype() {
        	return simtype;
        }
        

		public String getUser_id() {
			return user_id;
		}

		public String getOther_user_id() {
			return other_user_id;
		}

		public void setOther_user_id(String other_user_id) {
			this.other_user_id = other_user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		
		public int getPkg_id() {
			return pkg_id;
		}

		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public int getQuantity() {
			return quantity;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		
		public int getUser_type() {
			return user_type;
		}

		public void setUser_type(int user_type) {
			this.user_type = user_type;
		}

		public int getServer_sign() {
			return server_sign;
		}

		public void setServer_sign(int server_sign) {
			this.server_sign = server_sign;
		}
		
        @Override
        public String getRequestUrl()
        {
        	// Refreshes token from ProtocolHelper on each URL request, overwriting any value set
        	// earlier through setToken.
        	setToken(ProtocolHelper.getClientKey());
        	String url = ApiUrls.orderCreateUrl;
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, OrderResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
            int nResult = 0;
            if (oObject != null)
            {
                OrderResponse resp = (OrderResponse) oObject;
                // Any parsed reply starts at 1. ret "2" in any letter case gives 2, while ret "1",
                // any other value, or a missing ret leaves 1. Only an empty reply, which Gson
                // parses to null, gives 0.
                nResult = 1;
                if (resp.getRet() != null) {
	                if (resp.getRet().equalsIgnoreCase("1"))
	                	nResult = 1;
	                if (resp.getRet().equalsIgnoreCase("2"))
	                	nResult = 2;
                }
            }

            return nResult;
        }
		@Override
		public int getRequestMethod() {
			// 1 is paired with the JSON body from getHttpEntity. The packets in this package that
			// return 0 send a null body.
			return 1;
		}
		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			// Gson serializes this object's non-static fields, so serialVersionUID is left out
			// while imsi, imei, hostip, hostmac and token are included.
			String gs = gson.toJson(this);
			return gs;
			
			
		}
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
    }
}
