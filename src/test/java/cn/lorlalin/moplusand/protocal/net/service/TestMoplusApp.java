package cn.lorlalin.moplusand.protocal.net.service;

import android.os.Environment;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.CacheDirManager;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the tests and the README's start run it (robolectric.properties names it): the device has an SD card,
 * as a phone does, mounted in Robolectric's own folders, so that what the app caches stays within the run. Each
 * test's application starts as a new process would, on its own card, not on the one that an earlier test's
 * application left in the cache's static root and the settings' handle.
 */
public class TestMoplusApp extends MoplusApp {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CacheDirManager.resetDirs();
		// and its settings, not the handle that an earlier test's application opened (which names that test's server)
		try {
			java.lang.reflect.Field prefs = AppPrefs.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
