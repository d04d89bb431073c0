// Stand-in for the WeChat sign-in and share service (a sign-in service that can't be had here):
// nothing is ever signed in, so every login, share or follower fetch fails at once.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class WeixinManager extends SnsAccount {

	public static class WeixinUser {
		public String nickname;
	}

	private static WeixinManager instance = null;

	public static synchronized WeixinManager getInstance() {
		if (instance == null) {
			instance = new WeixinManager();
		}
		return instance;
	}

	public WeixinUser getUserInfo() {
		return null;
	}

	public String getStoredAccessToken() {
		return null;
	}

	public String getOpenId() {
		return null;
	}

	public void logout() {
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void setDebug(boolean isDebug) {
	}

	@Override
	public int login(Activity activity, SnsCallback callback) {
		if (callback != null) {
			callback.onError(-1, "weixin unavailable");
		}
		return -1;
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
