// Stand-in for the Sina Weibo sign-in and share service (a sign-in service that can't be had
// here): nothing is ever signed in, so every login, share or follower fetch fails at once.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.openapi.models.User;

public class WeiboManager extends SnsAccount {

	/** The SDK's answer to its sign-in screen; there is none while nothing signs in. */
	public static class SsoHandler {
		public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		}
	}

	public static class AccessToken {
		public String getToken() {
			return null;
		}
	}

	private static WeiboManager instance = null;

	public static synchronized WeiboManager getInstance() {
		if (instance == null) {
			instance = new WeiboManager();
		}
		return instance;
	}

	public static void clearLocalToken() {
	}

	public SsoHandler getSsoHandler() {
		return null;
	}

	public AccessToken getAccessToken() {
		return new AccessToken();
	}

	public User getSinaUser() {
		return null;
	}

	public int loginSso(Activity activity, SnsCallback callback) {
		return login(activity, callback);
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
			callback.onError(-1, "weibo unavailable");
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
