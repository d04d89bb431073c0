/*
 * Asks the server for the country code list and the deft value, using a fixed URL with no
 * parameters. CountryCodeReq sets the URL, method and content type, runs the base hook and
 * serializes itself. The JSON reply is mapped by Gson into CountryCodeResp and sent to
 * ResponseDispatcher, with success 1 only when ret is 0.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageCountryCode extends PackageBase{

	private static final long serialVersionUID = -9081271933380297923L;
	CountryCodeReq req;
	
	
	
	@Override
	public void setReq(Req req) {
		// The cast fails with ClassCastException for any Req that is not a CountryCodeReq.
		this.req = (CountryCodeReq)req;
	}

	@Override
	public Req getReq() {
		return req;
	}
	
	public static class CountryCodeReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 1186390320216469716L;
		
		public CountryCodeReq(){
			setCommandId(115);
		}

		@Override
		public byte[] makeClientToServerData() {
			setRequestUrl("http://api.service.example/v1/comm/getncodes");	
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String respContent) {
			super.makeServerToClientData(respContent);
			int success = 0;
			CountryCodeResp resp = null;
			// A null body dispatches success 0 with a null response.
			if (respContent != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(respContent, CountryCodeResp.class);
				if (resp.getRet() == 0) {
					success = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatchResponse(success, resp, this, getCommand(), getSeqID());
		}
		
	}
	
	public static class CountryCodeResp implements Serializable {
		
		private static final long serialVersionUID = -8724605803244332482L;
		
		int ret;
		/**
		 * Gson fills list from a JSON array of objects whose keys ncode, pname and lchar bind to
		 * CountryCode's public fields.
		 */
		CountryCode[] list;
		String deft;
		
		public String getDeft() {
			return deft;
		}
		public CountryCode[] getList() {
			return list;
		}
		public int getRet() {
			return ret;
		}
		public void setDeft(String deft) {
			this.deft = deft;
		}
		public void setList(CountryCode[] list) {
			this.list = list;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
	}
	
	/**
	 * Plain data holder whose field names must equal the JSON keys, because Gson binds by name.
	 */
	public static class CountryCode implements Serializable{		
		private static final long serialVersionUID = 6302150485755854264L;
		
		public String ncode;
		public String pname;
		public String lchar;

	}
	

}
