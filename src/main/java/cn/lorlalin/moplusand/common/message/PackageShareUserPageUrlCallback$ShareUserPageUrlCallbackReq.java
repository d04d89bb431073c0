package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackReq extends ReqHttpHead implements Serializable{
	private static final long serialVersionUID = 5099870216818941583L;
	public PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackReq() {
		// Every instance is fixed to command 252.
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
		// Values go into the query exactly as given. Null becomes an empty value, e.g.
		// "site=&url=".
		String urlstr = String.format("http://api.app.example/v1/share/report?site=%s&url=%s",this.getSite() == null ? "":this.getSite(),this.getUrl() == null ? "":this.getUrl());
		this.setRequestUrl(urlstr);
		this.setRequestMethod(0);
		
		this.setContentType("application/json");
		// URL, method and content type are set before the base call.
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String msg) {
		super.makeServerToClientData(msg);
		  boolean isSuccess = false;
		  PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackResp resp = null;
			// Success means a reply whose status is anything but "error", in any case. A missing
			// status counts as success, and so does an empty body that parses to null.
			if(msg != null){
				resp = new Gson().fromJson(msg, PackageShareUserPageUrlCallback$ShareUserPageUrlCallbackResp.class);
				isSuccess = true;
				if (resp != null && resp.getStatus() != null) {
					if(resp.getStatus().equalsIgnoreCase("error")) {
						isSuccess = false;
					}
				}
			}
			
			// resp may be null here. Malformed JSON throws from fromJson before this point.
			ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());

	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
