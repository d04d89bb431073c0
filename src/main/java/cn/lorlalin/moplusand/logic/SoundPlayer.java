/*
 * Plays one short sound resource at a time through a single-stream SoundPool. Each playSound stops
 * and unloads the previous sound, loads the new one, and starts it once loading is reported, or
 * after a 200 ms delay below SDK 8. Both paths start playback in PlayHandler, which reads the
 * shared instance.
 */
package cn.lorlalin.moplusand.logic;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;

import cn.lorlalin.moplusand.logic.base.MainThreadHandler;

class SoundPlayer {
	
	private static SoundPlayer instance;
	public static SoundPlayer getInstance() {
		if(instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}
	
	private SoundPlayer() {
	}
		
	private SoundPool soundPool;
	private int streamId = -1;
	private int soundId = -1;
	private PlayHandler playHandler = null;
	private LoadCompleteListener loadListener = null;
	
	private void ensureInitialized() {
		if(soundPool == null) {
			// maxStreams is 1, so a new play replaces the current stream.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			streamId = -1;
			soundId = -1;
		}

		if(playHandler == null) {
			playHandler = new PlayHandler();
		}
		
		if(loadListener == null) {
			loadListener = new LoadCompleteListener();
		}
	}
	
	public void playSound(int resId) {
		try {
			ensureInitialized();
			soundPool.stop(streamId);
			soundPool.unload(soundId);
			soundId = soundPool.load(AppUtils.getContext(), resId, 1);
			// Below API 8 there is no load-complete callback, so play is attempted after a fixed
			// 200 ms delay instead.
			if(Integer.parseInt(Build.VERSION.SDK) < 8) {
				playHandler.sendEmptyMessageDelayed(1, 200);
			} else {
				soundPool.setOnLoadCompleteListener(loadListener);
			}
		} catch (Exception e) {
			// Any failure drops the pool; the next playSound then creates a new one.
			soundPool.release();
			soundPool = null;
		}
	}
	
	public void stopSound() {
		if(soundPool != null) {
			soundPool.stop(streamId);
			soundPool.unload(soundId);
			streamId = -1;
		}
	}
	
	public void release() {
		stopSound();
		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
	
	static class PlayHandler extends MainThreadHandler {
		@Override
		public void handleMessage(Message msg) {
			// Checks that the pool still exists, since release may run between loading and this
			// message.
			if(instance != null && instance.soundPool != null) {
				instance.streamId = instance.soundPool.play(instance.soundId, 1f, 1f, 5, 0, 1f);
			}
		}
	}
	
	class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {

		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			playHandler.sendEmptyMessage(1);
		}		
	}
}
