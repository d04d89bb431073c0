/*
 * Sends an IMSI and MAC check to a gateway and dispatches the JSON reply. CheckUserReq puts imsi,
 * mac and a fixed seq into the query string. makeServerToClientData maps the reply onto
 * CheckUserResp, which holds ret and found, and calls ResponseDispatcher with an error flag
 * derived from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageCheckUser extends PackageBase {
	private static final long serialVersionUID = 6069767962965837780L;

	CheckUserReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		Gson gson=new Gson();
		// The given Req is round-tripped through JSON rather than cast, so req becomes a new
		// CheckUserReq built from the fields with matching names. Later changes to the passed
		// object do not reach it.
		this.req = gson.fromJson(gson.toJson(req),CheckUserReq.class);
	}
	
	public static class CheckUserResp implements Serializable {


		private static final long serialVersionUID = -5283513896214673926L;
		int ret;
		int	found;
		public CheckUserResp() {
			super();
		}
		public int getFound() {
			return found;
		}
		public int getRet() {
			return ret;
		}
		public void setFound(int found) {
			this.found = found;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
	}
	
	public static class CheckUserReq extends ReqHttpHead implements Serializable {


		private static final long serialVersionUID = -8184108844180735890L;
		String imsi;
		String mac;
		
		public CheckUserReq(){
			super();
			setCommandId(250);
		}
		public String getImsi() {
			return imsi;
		}
		
		public String getMac() {
			return mac;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			String imsiData = getImsi() == null?"":getImsi();
			String macData = getMac() == null?"":getMac();
			String httpUrl = "http://gateway.example/v1/conn/checkuser?";
			// For example, imsi "460" and mac "aa" give "imsi=460&mac=aa&seq=0". The seq parameter
			// is always 0 here, not the request's sequence id.
			httpUrl += String.format("imsi=%s&mac=%s&seq=%d", imsiData, macData, 0);
			setRequestUrl(httpUrl);
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			CheckUserResp resp = null;
			int errId = 0;
			if(data!=null){
			    Gson gson = new Gson();  
				resp = gson.fromJson(data, CheckUserResp.class);
				// Here the test runs the other way from the chat room packages: ret 0 sets errId
				// 1, and any other ret leaves errId 0.
				if(resp.getRet() == 0)
					errId = 1;
			}
			ResponseDispatcher.getInstance().dispatch(errId, resp, this, getCommand(), getSeqID());
		}

		public void setImsi(String imsi) {
			this.imsi = imsi;
		}


		public void setMac(String mac) {
			this.mac = mac;
		}
				
	}
}
