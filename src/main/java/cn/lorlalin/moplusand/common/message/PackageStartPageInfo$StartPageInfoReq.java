package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageStartPageInfo$StartPageInfoReq extends ReqHttpHead implements Serializable,Cloneable{
	private static final long serialVersionUID = 5043604918157831915L;
	public PackageStartPageInfo$StartPageInfoReq() {
		// Sets the field directly to 107 rather than through setCommandId.
		this.commandId = 107;
	}
	int userid;
	int screenWidth;
	int screenHeight;
	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getUserid() {
		return userid;
	}

	@Override
	public byte[] makeClientToServerData() {
		// For example, userid 5 at 720x1280 gives ".../startpage/5?width=720&height=1280".
		String urlstr = String.format("http://api.app.example/v1/comm/startpage/%d?width=%d&height=%d",this.getUserid(),this.getScreenWidth(),this.getScreenHeight());
		this.setRequestUrl(urlstr);
		this.setRequestMethod(0);
		
		this.setContentType("application/json");
		super.makeClientToServerData();
		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String msg) {
		super.makeServerToClientData(msg);
		boolean isSuccess = false;
		PackageStartPageInfo$StartPageInfoResp resp = null;
		if(msg != null){
			resp = new Gson().fromJson(msg, PackageStartPageInfo$StartPageInfoResp.class);
			// Success only when ret is 0. A reply without ret also yields 0 and so counts as
			// success.
			if(resp != null && resp.getRet() == 0) isSuccess = true;
		}
		// resp is null for a null message or an empty body.
		ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidht) {
		this.screenWidth = screenWidht;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
