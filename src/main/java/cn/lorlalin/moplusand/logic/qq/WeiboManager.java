// Stand-in for the Sina Weibo sign-in and share service (a sign-in service that can't be had
// here): login signs in the account that the SDK stand-in names for this device (User.setAccount);
// without one it fails at once, as do share and follower fetch.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.UUID;

public class WeiboManager extends SnsAccount {

	/** The SDK's answer to its sign-in screen; there is none while nothing signs in. */
	public static class SsoHandler {
		public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		}
	}

	public static class AccessToken {
		private final String token;

		AccessToken(String token) {
			this.token = token;
		}

		public String getToken() {
			return token;
		}
	}

	private static WeiboManager instance = null;
	private User sinaUser;
	private String token;

	public static synchronized WeiboManager getInstance() {
		if (instance == null) {
			instance = new WeiboManager();
		}
		return instance;
	}

	public static void clearLocalToken() {
		getInstance().sinaUser = null;
		getInstance().token = null;
	}

	public SsoHandler getSsoHandler() {
		return null;
	}

	public AccessToken getAccessToken() {
		return new AccessToken(token);
	}

	public User getSinaUser() {
		return sinaUser;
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
		if (User.signedIn() == null) {
			if (callback != null) {
				callback.onError(-1, "no weibo account on this device");
			}
			return -1;
		}
		sinaUser = User.signedIn();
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
