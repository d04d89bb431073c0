// Stand-in for the WeChat sign-in and share service (a sign-in service that can't be had here):
// login signs in the account that the SDK stand-in names for this device (WXAPIFactory.setAccount);
// without one it fails at once, as do share and follower fetch.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WeixinManager extends SnsAccount {

	public static class WeixinUser {
		public String nickname;
	}

	private static WeixinManager instance = null;
	private WeixinUser user;
	private String openId;
	private String token;

	public static synchronized WeixinManager getInstance() {
		if (instance == null) {
			instance = new WeixinManager();
		}
		return instance;
	}

	public WeixinUser getUserInfo() {
		return user;
	}

	public String getStoredAccessToken() {
		return token;
	}

	public String getOpenId() {
		return openId;
	}

	public void logout() {
		user = null;
		openId = null;
		token = null;
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public int login(Activity activity, SnsCallback callback) {
		String[] account = WXAPIFactory.signedIn();
		if (account == null) {
			if (callback != null) {
				callback.onError(-1, "no weixin account on this device");
			}
			return -1;
		}
		user = new WeixinUser();
		user.nickname = account[1];
		openId = account[0];
		token = UUID.randomUUID().toString().replace("-", "");
		if (callback != null) {
			callback.onSuccess(token);
		}
		return 0;
	}

	@Override
	public void logout(SnsCallback callback) {
	}

	@Override
	public int getPlatform() {
		return 0;
	}

	@Override
	public int authorize(Activity activity, Bundle bundle, SnsCallback callback) {
		return login(activity, callback);
	}

	@Override
	public int fetchFollowers(long cursor, SnsCallback callback, boolean isfanslist) {
		return -1;
	}
}
