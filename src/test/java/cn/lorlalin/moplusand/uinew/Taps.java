package cn.lorlalin.moplusand.uinew;

import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.VideoRecordManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Taps on what a screen shows, as the user does in the job tests. */
final class Taps {
	private Taps() {
	}

	/** Clicks the view (or its clickable parent) that shows the text, under root. */
	static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			View v = root;
			while (!v.isClickable()) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (clickText(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The first view of the type under root, or null. */
	static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Records a video of 2048 bytes, a second long, with the recorder's button; returns its file. */
	static String recordVideo(WndVideoRecorder rec) throws Exception {
		SurfaceView camera = (SurfaceView) rec.findViewById(R.id.surface_camera);
		// the system makes the camera's surface when the screen shows
		for (SurfaceHolder.Callback made : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
			made.surfaceCreated(camera.getHolder());
		}
		rec.findViewById(R.id.videorecord_control_btn).performClick();
		Field recorder = AudioRecorderBase.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		// what the camera writes while it records
		String recorded = shadowOf((android.media.MediaRecorder) recorder.get(VideoRecordManager.getInstance())).getOutputPath();
		Files.write(Paths.get(recorded), new byte[2048]);
		Thread.sleep(1100);
		rec.findViewById(R.id.videorecord_control_btn).performClick();
		return recorded;
	}
}
