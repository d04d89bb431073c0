package cn.lorlalin.moplusand.uinew.widget;

/**
 * Runs a window's list callback while the window is started: start hands on to it once, stop
 * lets the next start do so again.
 */
public class ListHelper {
	public interface Callback {
		void onStart();
	}

	private Callback callback;
	private boolean started;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start() {
		if (!started && callback != null) {
			started = true;
			callback.onStart();
		}
	}

	public void stop() {
		started = false;
	}
}
