package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageAds$AdsReq extends ReqHttpHead implements Serializable {

	private static final long serialVersionUID = 9043006397669814160L;

	private int type;

	public PackageAds$AdsReq() {
		super();
		setCommandId(0X54);
	}

	public int getType() {
		return type;
	}

	@Override
	public byte[] makeClientToServerData() {
		// Gender defaults to 1 when no logged-in user info is available.
		int gender = (byte)1;
		UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
		if(info != null) {
			gender = info.getGender();
		}
		// The query carries the caller's own user id, the gender as text and the ad type.
		setRequestUrl(String.format("http://ads.service.example:80/v1/?user_id=%d&gender=%s&type=%d", MoplusApp.getMyUserId(), gender+"", type));
		setRequestMethod(0);
		setContentType("application/json");
		super.makeClientToServerData();
		byte[] buflen = getBytes(this);
		return buflen;
	}

	@Override
	public void makeServerToClientData(String json) {
		super.makeServerToClientData(json);
		int result = 0;
		PackageAds$AdsResp resp = null;
		if (json != null) {
			result = 1;
			Gson gson = new Gson();
			resp = gson.fromJson(json, PackageAds$AdsResp.class);
		}
		//分发消息
		ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
	}

	public void setType(int type) {
		this.type = type;
	}
}
