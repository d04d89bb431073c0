package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Command 314: fetches a page of the current user's address list over HTTP GET, selected by
 * lastts, start and end.
 */
public class PackageGroupCanInviteMans$GroupCanInviteMansReq extends ReqHttpHead implements Serializable{
	
	private static final long serialVersionUID = -382840374313475217L;

	private String lastts;
	private int start;
	private int end;
	
	/**
	 * @Description 构造函数
	 */
	public PackageGroupCanInviteMans$GroupCanInviteMansReq() {
		commandId = 314;
	}
	
	public int getEnd() {
		return end;
	}

	public String getLastts() {
		return lastts;
	}

	public int getStart() {
		return start;
	}

	@Override
	public byte[] makeClientToServerData() {
		// A null lastts becomes empty. For example, user 1001 with start 0 and end 20 gives
		// ".../getaddresslist/1001?lastts=&start=0&end=20".
		String url = String.format("http://api.service.example/v1/friends/getaddresslist/%d?lastts=%s&start=%d&end=%d",MoplusApp.getMyUserId(),getLastts() == null?"":getLastts(),getStart(),getEnd());
		setRequestUrl(url);
		
		// GET
		setRequestMethod(0);
		setContentType("application/json");
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String str) {
		super.makeServerToClientData(str);
		PackageGroupCanInviteMans$GroupCanInviteMansResp resp = null;
		int res = 0;
		// Any non-null reply gives res 1, whatever its contents. A null reply gives res 0 with a
		// null resp.
		if (str != null) {
			res = 1;
			Gson gson = new Gson();
			resp = gson.fromJson(str, PackageGroupCanInviteMans$GroupCanInviteMansResp.class);
		}
		
		ResponseDispatcher.getInstance().dispatch(res, resp, PackageGroupCanInviteMans$GroupCanInviteMansReq.this, getCommand(), getSeqID());
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setLastts(String lastts) {
		this.lastts = lastts;
	}

	public void setStart(int start) {
		this.start = start;
	}
	
}
