// Stand-in for the Sina Weibo sign-in and share service (a sign-in service that can't be had
// here): login signs in the account that the SDK stand-in names for this device (User.setAccount);
// without one it fails at once, as do share and follower fetch.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.openapi.models.User;

public class WeiboManager extends SnsStandIn {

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
	public int getPlatform() {
		return sinaUser == null ? -1 : bindSignedIn(1, sinaUser.id, token, sinaUser.screen_name);
	}

	@Override
	public int login(Activity activity, SnsCallback callback) {
		User account = User.signedIn();
		if (account != null) {
			sinaUser = account;
		}
		return signIn(account, "weibo", callback);
	}
}
