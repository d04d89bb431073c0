/*
 * Defines command 283, an HTTPS request that registers device identifiers, and the JSON reply
 * carrying a ret code and an app device ID. The query is built from this request's deviceid and
 * mac together with the IMSI and IMEI read from DeviceInfo. The request is then marked for SSL
 * before the head prepares it. The reply is parsed with Gson and sent to the response dispatcher
 * with an error flag.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageInitDevice extends PackageBase{

	private static final long serialVersionUID = 6069767962965837780L;
	
	InitDeviceReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (InitDeviceReq) req;
	}

	public static class InitDeviceReq extends ReqHttpHead implements Serializable{ 

		private static final long serialVersionUID = -8184108844180735890L;
		
		String deviceid = "";
		/**
		 * These two fields are not read when the URL is built, because IMSI and IMEI are taken
		 * from DeviceInfo instead.
		 */
		String imsi = "";
		String imei = "";
		String mac = "";
		
		public String getDeviceid() {
			return deviceid;
		}

		public String getMac() {
			return mac;
		}
		
		public InitDeviceReq() {
			setCommandId(283);
		}

		@Override
		public byte[] makeClientToServerData() {

			// Each null becomes an empty string, so String.format never writes "null". For
			// example, deviceid "d1" with mac, IMSI and IMEI all null gives
			// deviceid=d1&mac=&imsi=&imei=. Values are inserted without URL encoding.
			String urlString = "https://secure.app.example/app/ssl/initdevice?"
				+ String.format("deviceid=%s&mac=%s&imsi=%s&imei=%s", getDeviceid() == null ? "" : getDeviceid(),
						getMac() == null ? "" : getMac(), DeviceInfo.getImsi() == null ? "" : DeviceInfo.getImsi(),
						DeviceInfo.getImei() == null ? "" : DeviceInfo.getImei());
			setRequestUrl(urlString);
			setRequestMethod(0);
			setContentType("application/json");
			// SSL is switched on before the head's preparation runs.
			setSSL(true);
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int err = 0;
			InitDeviceResp resp = null;
			if (data != null) {
				resp = new Gson().fromJson(data, InitDeviceResp.class);
				// err becomes 1 only when ret is 0, which the field comment marks as success. A
				// reply without a ret key also deserialises to 0.
				if (resp.getRet() == 0) {
					err = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(err, resp, this, 
					getCommand(), getSeqID());
		}
		
	    public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		} 
	}

	/**
	 * 响应
	 */
	public static class InitDeviceResp implements Serializable{ 

		private static final long serialVersionUID = -5283513896214673926L;
		
		int ret ; //返回 0成功
		String deviceid; //应用设备ID
		
		public String getDeviceid() {
			return deviceid;
		}
		public int getRet() {
			return ret;
		}
		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
	}

}
