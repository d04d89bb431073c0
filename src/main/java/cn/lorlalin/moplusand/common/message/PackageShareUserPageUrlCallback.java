/*
 * Reports a shared page back to the server as an HTTP request under command id 252, passing a site
 * and a URL as query parameters. The JSON reply is parsed into ShareUserPageUrlCallbackResp and
 * handed, with a status of 1 or 0, to ResponseDispatcher along with this request, command and
 * sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageShareUserPageUrlCallback extends PackageBase{
	ShareUserPageUrlCallbackReq req;
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (ShareUserPageUrlCallbackReq) req;
	}

	private static final long serialVersionUID = -1890219126157445319L;

	public static class ShareUserPageUrlCallbackReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 5099870216818941583L;
		public ShareUserPageUrlCallbackReq() {
			setCommandId(252);
		}
		String site;
		String url;
		
		public String getSite() {
			return site;
		}

		public String getUrl() {
			return url;
		}

		@Override
		public byte[] makeClientToServerData() {
			// A null site or url is sent as an empty value, so site "abc" with no url ends the
			// query in site=abc&url=. Both values are inserted exactly as given.
			String urlstr = String.format("http://api.app.example/v1/share/report?site=%s&url=%s",this.getSite() == null ? "":this.getSite(),this.getUrl() == null ? "":this.getUrl());
			this.setRequestUrl(urlstr);
			this.setRequestMethod(0);
			
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String msg) {
			super.makeServerToClientData(msg);
			  // The status is 0, with a null resp, only when no body arrived. Otherwise it is 1
			  // unless status equals "error" ignoring case. So a reply with status "ERROR" gives
			  // 0, and a reply with no status field gives 1.
			  boolean isSuccess = false;
			  ShareUserPageUrlCallbackResp resp = null;
				if(msg != null){
					resp = new Gson().fromJson(msg, ShareUserPageUrlCallbackResp.class);
					isSuccess = true;
					if (resp != null && resp.getStatus() != null) {
						if(resp.getStatus().equalsIgnoreCase("error")) {
							isSuccess = false;
						}
					}
				}
				
				ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());

		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class ShareUserPageUrlCallbackResp extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = 1616212803848141578L;
		String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		
	}
}
