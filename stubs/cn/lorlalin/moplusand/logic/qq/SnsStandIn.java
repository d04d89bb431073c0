// Stand-in part that WeiboManager and WeixinManager share (sign-in services that can't be had
// here): a sign-in with the device's account hands a new token on; logout and follower fetch do
// nothing.
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

abstract class SnsStandIn extends SnsAccount {

	String token;

	/** A new token for the device's account, or an error when it has none. */
	int signIn(Object account, String service, SnsCallback callback) {
		if (account == null) {
			if (callback != null) {
				callback.onError(-1, "no " + service + " account on this device");
			}
			return -1;
		}
		token = UUID.randomUUID().toString().replace("-", "");
		if (callback != null) {
			callback.onSuccess(token);
		}
		return 0;
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void setDebug(boolean isDebug) {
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
