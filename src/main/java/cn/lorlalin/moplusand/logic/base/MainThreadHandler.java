/*
 * Handler that delivers its messages on the application's main looper.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.Looper;

public class MainThreadHandler extends MessageHandler{

	public MainThreadHandler() {
		super(Looper.getMainLooper());
	}

}
