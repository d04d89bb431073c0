// Stand-in for China Telecom's Typay payment screen (billing service, not served by any registry): it closes at once
// with RESULT_CANCELED, so nothing is paid.
package com.estore.sms.iap;

import android.app.Activity;
import android.os.Bundle;

public class TypaySdkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
