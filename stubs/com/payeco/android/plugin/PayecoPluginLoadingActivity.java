// Stand-in for the PayEco payment plug-in (billing service, not served by any registry): it closes at once, as when the
// user leaves the plug-in, so nothing is paid and no payment broadcast is sent.
package com.payeco.android.plugin;

import android.app.Activity;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
