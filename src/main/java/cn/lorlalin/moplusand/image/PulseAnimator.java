/*
 * Runs a pulsing scale animation on one view at a time through a lazily created shared instance.
 * start binds the view and attaches the one reused ScaleAnimation, and stop clears it from the
 * last bound view.
 */
package cn.lorlalin.moplusand.image;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class PulseAnimator {
	
	/**
	 * Pivots sit at 0.5 of the view's own width and height, so the view shrinks toward its centre.
	 */
	private ScaleAnimation scaleAnimation = 
			new ScaleAnimation(1.0f,0.6f,1.0f,0.6f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	
	private View targetView;
	
	private static PulseAnimator instance;
	
	public static PulseAnimator getInstance(){
		if(instance == null){
			instance = new PulseAnimator();
		}
		return instance;
	}
	
	public void start( View view ){
		targetView = view;
		scaleAnimation.setDuration(600);
		// It repeats without end. REVERSE scales to 60% about the centre and back, 600 ms each
		// way.
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		targetView.setAnimation(scaleAnimation);
		scaleAnimation.start();
	}
	
	/**
	 * Does nothing if start was never called; the view stays bound afterwards, so getView still
	 * returns it.
	 */
	public void stop(){
		if( targetView != null ){
			targetView.clearAnimation();
			scaleAnimation.cancel();
		}
	}
	
	public View getView(){
		return targetView;
	}
}
