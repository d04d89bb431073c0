// Stand-in for China Unicom's payment SDK (billing service, not served by any registry): every payment answers failed
// (flag 2), so nothing is ever paid.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void payOnline(Context context, String code, String flag, String orderNo, UnipayPayResultListener listener) {
		listener.PayResult(code, 2, 0, "Unicom payment is not available");
	}
}
