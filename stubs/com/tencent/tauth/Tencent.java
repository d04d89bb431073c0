// Stand-in for the Tencent QQ SDK's entry class (sign-in and sharing service, not served by any registry). It keeps the
// session the way the callers use it. The QQ account signed in on this device is whatever setAccount names (a runner or
// a test sets it); without one, login, sharing and requests report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static String accountOpenId;
	private static String accountNickname;
	private static String accountGender;

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/** Names the QQ account signed in on this device; null signs it out. */
	public static void setAccount(String openId, String nickname, String gender) {
		accountOpenId = openId;
		accountNickname = nickname;
		accountGender = gender;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0;
	}

	/** Issues a new token for the device's account; the answer holds openid, access_token and expires_in. */
	public void login(Activity activity, String scope, IUiListener listener) {
		if (accountOpenId == null) {
			listener.onError(new UiError(-1, "no QQ account on this device"));
			return;
		}
		String expiresIn = "7776000";
		setOpenId(accountOpenId);
		setAccessToken(UUID.randomUUID().toString().replace("-", ""), expiresIn);
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("openid", openId);
			json.put("access_token", accessToken);
			json.put("expires_in", expiresIn);
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}

	public void reAuth(Activity activity, String scope, IUiListener listener) {
		login(activity, scope, listener);
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn is in seconds from now. */
	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresAt = 0;
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAppId() {
		return appId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(listener);
	}

	private void share(IUiListener listener) {
		if (accountOpenId == null) {
			listener.onError(new UiError(-1, "no QQ account on this device"));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}

	/**
	 * Answers at once on the calling thread. The only path the project asks for is the user's simple info; without a
	 * valid session for the device's account the answer is the re-authorisation code 100014.
	 */
	public void requestAsync(String path, Bundle params, String httpMethod, IRequestListener listener, Object state) {
		try {
			JSONObject json = new JSONObject();
			if (!isSessionValid() || !openId.equals(accountOpenId)) {
				json.put("ret", 100014);
				json.put("msg", "token invalid");
			} else if (!"user/get_simple_userinfo".equals(path)) {
				json.put("ret", -1);
				json.put("msg", "unknown path " + path);
			} else {
				json.put("ret", 0);
				json.put("msg", "");
				json.put("nickname", accountNickname);
				json.put("gender", accountGender);
			}
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onJSONException(e);
		}
	}

	/** The stand-in answers its listeners directly, so no activity result is its own. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
