// Stand-in for the Alipay SDK (billing service, not served by any registry): every payment answers not paid, in the
// key={value};... form that the caller parses (any resultStatus but 9000 and 8000 is a failure to it).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={Alipay is not available};result={}";
	}
}
