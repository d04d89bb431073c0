// Stand-in for the WeChat sign-in and share service (a sign-in service that can't be had here):
// login signs in the account that the SDK stand-in names for this device (WXAPIFactory.setAccount);
// without one it fails at once, as do share and follower fetch.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinManager extends SnsStandIn {

	public static class WeixinUser {
		public String nickname;
	}

	private static WeixinManager instance = null;
	private WeixinUser user;
	private String openId;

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
	public int getPlatform() {
		return user == null ? -1 : bindSignedIn(8, openId, token, user.nickname);
	}

	@Override
	public int login(Activity activity, SnsCallback callback) {
		String[] account = WXAPIFactory.signedIn();
		if (account != null) {
			user = new WeixinUser();
			user.nickname = account[1];
			openId = account[0];
		}
		return signIn(account, "weixin", callback);
	}
}
