package cn.lorlalin.moplusand.logic;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * One MediaRecorder recording at a time into a cache file named by the start time. Subclasses
 * set up the recorder; volume is the longest recording in ms and minLength the shortest one
 * that counts.
 */
public abstract class AudioRecorderBase {

	public interface RecordListener {
		/** The longest length was reached and the recording stopped by itself. */
		void onRecordFinished();
		void onRecordError();
		/** The loudness now, 0..7, a few times a second. */
		void onVolumeChanged(int volume);
	}

	protected MediaRecorder recorder = null;
	protected int volume = 0;
	protected int minLength = 0;
	protected String filePath = null;

	private RecordListener listener = null;
	private long startTime = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable levelTask = new Runnable() {
		@Override
		public void run() {
			if (recorder != null && listener != null) {
				listener.onVolumeChanged(Math.min(7, recorder.getMaxAmplitude() * 8 / 32768));
				handler.postDelayed(this, 200);
			}
		}
	};

	protected abstract void setupRecorder();

	protected abstract void releaseRecorder();

	protected abstract String buildFilePath(String filePath);

	protected abstract boolean isValidRecording(String filePath);

	public boolean isRecording() {
		return recorder != null;
	}

	public int getVolume() {
		return volume;
	}

	/** Returns false, and tells nobody, when the recorder can't start. */
	public synchronized boolean startRecord(RecordListener obs) {
		if (recorder != null) {
			return false;
		}
		listener = obs;
		filePath = "" + System.currentTimeMillis();
		recorder = new MediaRecorder();
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && listener != null) {
					listener.onRecordFinished();
				}
			}
		});
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				RecordListener obs = listener;
				stopRecord(true);
				if (obs != null) {
					obs.onRecordError();
				}
			}
		});
		try {
			setupRecorder();
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			AppUtils.logMessage("startRecord failed: ", e);
			recorder.release();
			recorder = null;
			releaseRecorder();
			listener = null;
			return false;
		}
		startTime = System.currentTimeMillis();
		handler.postDelayed(levelTask, 200);
		return true;
	}

	/**
	 * Ends the recording. Returns its file path, or "short" (under minLength), "no" (no file) or
	 * "other" (not recording, cancelled or failed).
	 */
	public synchronized String stopRecord(boolean isCancel) {
		if (recorder == null) {
			return "other";
		}
		handler.removeCallbacks(levelTask);
		long length = System.currentTimeMillis() - startTime;
		boolean stopped = true;
		try {
			recorder.stop();
		} catch (Exception e) {
			stopped = false;
		}
		recorder.release();
		recorder = null;
		releaseRecorder();
		listener = null;
		if (isCancel || !stopped) {
			AppUtils.deleteFile(buildFilePath(filePath));
			return "other";
		}
		if (length < minLength) {
			AppUtils.deleteFile(buildFilePath(filePath));
			return "short";
		}
		if (!isValidRecording(filePath)) {
			return "no";
		}
		return buildFilePath(filePath);
	}
}
