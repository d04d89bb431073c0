package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceInfoRequests {
	/**
	 * HTTP request, command 376, that reports device identifiers. It is the only request shown
	 * that uses method code 2.
	 */
	public static class DeviceInfoRequest extends
			cn.lorlalin.moplusand.channel.protocol.HttpPacket implements Serializable {
		private static final long serialVersionUID = 7569589804963028801L;
		private String device_id;
		private String mac;
		private String imsi;
		private String imei;
		private String ifa;
		private String ua;
		private String vendor_id;
		/**
		 * Gson writes this as the key "isFresh". A boolean is always present in the JSON, as false
		 * when it was never set.
		 */
		private boolean isFresh;

		public DeviceInfoRequest() {
			setCommandId(376);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		/**
		 * @return the isFresh
		 */
		public boolean isFresh() {
			return isFresh;
		}

		/**
		 * @param isFresh
		 *            the isFresh to set
		 */
		public void setFresh(boolean isFresh) {
			this.isFresh = isFresh;
		}

		/**
		 * @return the device_id
		 */
		public String getDevice_id() {
			return device_id;
		}

		/**
		 * @param device_id
		 *            the device_id to set
		 */
		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

		/**
		 * @return the mac
		 */
		public String getMac() {
			return mac;
		}

		/**
		 * @param mac
		 *            the mac to set
		 */
		public void setMac(String mac) {
			this.mac = mac;
		}

		/**
		 * @return the imsi
		 */
		public String getImsi() {
			return imsi;
		}

		/**
		 * @param imsi
		 *            the imsi to set
		 */
		public void setImsi(String imsi) {
			this.imsi = imsi;
		}

		/**
		 * @return the imei
		 */
		public String getImei() {
			return imei;
		}

		/**
		 * @param imei
		 *            the imei to set
		 */
		public void setImei(String imei) {
			this.imei = imei;
		}

		/**
		 * @return the ifa
		 */
		public String getIfa() {
			return ifa;
		}

		/**
		 * @param ifa
		 *            the ifa to set
		 */
		public void setIfa(String ifa) {
			this.ifa = ifa;
		}

		/**
		 * @return the ua
		 */
		public String getUa() {
			return ua;
		}

		/**
		 * @param ua
		 *            the ua to set
		 */
		public void setUa(String ua) {
			this.ua = ua;
		}

		/**
		 * @return the vendor_id
		 */
		public String getVendor_id() {
			return vendor_id;
		}

		/**
		 * @param vendor_id
		 *            the vendor_id to set
		 */
		public void setVendor_id(String vendor_id) {
			this.vendor_id = vendor_id;
		}

		@Override
		public String getRequestUrl() {
			// The device info string fills the first placeholder of devicesUrl.
			return String.format(cn.lorlalin.moplusand.constants.ApiUrls.devicesUrl, MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 2;
		}

		@Override
		public String getHttpEntity() {
			// Null identifier fields are left out of the JSON body rather than sent as null.
			Gson g = new Gson();
			return g.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, DeviceInfoResponse.class);
		}

		@Override
		public int getResult(Object parseObj) {
			// Returns 1 only for ret "0". device_id and is_guest are not read here.
			int nResult = 0;
			if (parseObj != null) {
				DeviceInfoResponse resp = (DeviceInfoResponse) parseObj;
				if (resp.getRet().equals("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}

	/**
	 * is_guest is kept as a string, exactly as the server sends it. It is not parsed into a
	 * boolean.
	 */
	static public class DeviceInfoResponse extends
			ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = -33848789149335685L;
		private String device_id;
		private String is_guest;
		/**
		 * @return the device_id
		 */
		public String getDevice_id() {
			return device_id;
		}
		/**
		 * @return the is_guest
		 */
		public String getIs_guest() {
			return is_guest;
		}
	}
}
