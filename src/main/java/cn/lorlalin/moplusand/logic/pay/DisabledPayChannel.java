/*
 * Implements every PayChannel method as a no-op: init and startPay both return false, so a caller
 * checking the result sees that no payment was started.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;

public class DisabledPayChannel implements PayChannel {

	@Override
	public boolean init(Activity activity) {
		return false;
	}

	@Override
	public boolean startPay(Activity activity, OrderResponse response) {
		return false;
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

}
