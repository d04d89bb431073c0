package cn.lorlalin.moplusand.uinew.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the frames of a game animation (dice, finger game) once and then calls
 * onAnimationFinished on the main thread.
 */
public abstract class GameAnimDrawable extends AnimationDrawable {

	private Handler handler = new Handler(Looper.getMainLooper());

	public GameAnimDrawable(AnimationDrawable source) {
		for (int i = 0; i < source.getNumberOfFrames(); i++) {
			addFrame(source.getFrame(i), source.getDuration(i));
		}
		setOneShot(true);
	}

	@Override
	public void start() {
		super.start();
		int total = 0;
		for (int i = 0; i < getNumberOfFrames(); i++) {
			total += getDuration(i);
		}
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			public void run() {
				onAnimationFinished();
			}
		}, total);
	}

	public abstract void onAnimationFinished();
}
