package cn.lorlalin.moplusand.uinew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The job tests' one wait on the app's answers. */
public final class Waits {
	private Waits() {
	}

	/**
	 * Runs the main looper in small steps, its clock going on no faster than the wall's for the screens' delayed posts,
	 * until the condition holds (at most 40 s of the app's clock: a loaded machine answers slowly).
	 */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out: " + what);
	}
}
