// Stand-in for the TalkingData statistics SDK (not served by any registry): a plain stand-in that records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TCAgent {
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
	}
}
