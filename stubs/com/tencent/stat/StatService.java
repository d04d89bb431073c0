// Stand-in for Tencent's statistics SDK (MTA, not served by any registry): a plain stand-in that records nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
